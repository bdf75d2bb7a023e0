/*
 * Maps between JSON text and plain objects by reflection over declared fields, and wraps org.json
 * getters so they return null instead of throwing. encode builds a fresh instance, then copies
 * each field whose name appears in the JSON. On the way it turns arrays, or array text, into lists
 * through encodeArrayDataToList and widens numbers whose parsed type differs. decode walks the
 * same fields the other way with a JSONStringer and writes each Serializable list item as its
 * toString text. Errors are logged and become null or an empty string.
 */
package quantum.charter.airlytics.utils

import java.io.Serializable
import java.lang.reflect.Field
import kotlin.reflect.KClass
import kotlin.reflect.full.createInstance
import kotlin.reflect.jvm.kotlinProperty
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONStringer
import quantum.charter.airlytics.events.CoreSerializable
import quantum.charter.airlytics.logging.Logger

@Suppress("UNCHECKED_CAST")
internal fun <T : Serializable> String.encode(clazz: Class<T>): T? {
  try {
    // Needs an accessible no-argument constructor. Otherwise the exception lands in the outer
    // catch and encode returns null.
    val instance = Class.forName(clazz.name).newInstance() as T
    val json = this.toJSONObject()
    clazz.declaredFields.forEach {
      if (!it.isAccessible) {
        it.isAccessible = true
      }

      val property: Any? = try {
        // JSONObject.get throws for a missing name, so that field keeps its constructor default.
        // Invalid JSON makes json null, and every field is then skipped.
        json?.get(it.name)
      } catch (e: Exception) {
        return@forEach
      }

      // JSONObject.NULL prints as "null", so explicit JSON nulls are skipped, as is the literal
      // string "null".
      if (property == null || property.toString() == "null") {
        return@forEach
      }

      when {
        property.javaClass == (it.type) -> {
          it.set(instance, property)
        }
        it.type == List::class.java && property.javaClass == JSONArray::class.java -> {
          val list = it.encodeArrayDataToList(property as JSONArray)
          if (list != null) {
            it.set(instance, list)
          }
        }
        // Covers lists stored as array text, for example the string "[\"a\",\"b\"]", which is
        // parsed first. decode writes nested items this way.
        it.type == List::class.java && property.javaClass == String::class.java -> {
          val arr = (property as String).toJSONArray()
          if (arr != null) {
            val list = it.encodeArrayDataToList(arr)
            if (list != null) {
              it.set(instance, list)
            }
          }
        }
        // check for different types that can be of type number
        it.type == Long::class.javaObjectType && property.javaClass == Int::class.javaObjectType -> {
          // A JSON 5 parses as Integer, so a boxed Long field receives 5L.
          it.set(instance, (property as Int).toLong())
        }
        it.type == Float::class.javaObjectType && property.javaClass == Int::class.javaObjectType -> {
          it.set(instance, (property as Int).toFloat())
        }
        // A JSON 1.5 parses as Double, so a boxed Float field receives 1.5f.
        it.type == Float::class.javaObjectType && property.javaClass == Double::class.javaObjectType -> {
          it.set(instance, (property as Double).toFloat())
        }
        else -> {
          try {
            // For primitive fields, Field.set unboxes and widens, so an Integer value fits a long
            // field.
            it.set(instance, property)
          } catch (e: Exception) {
            // ignore values that the declared field type does not accept
          }
        }
      }
    }

    return instance
  } catch (e: Exception) {
    Logger.e(e, "Could not make serializable from json string")
  }
  return null
}

/**
 * Returns null unless the field is declared as List. The element class comes from the Kotlin
 * property's first type argument.
 */
internal fun Field.encodeArrayDataToList(jsonArray: JSONArray): List<*>? {
  if (this.type != List::class.java) {
    return null
  }

  val list = mutableListOf<Any>()
  (0 until jsonArray.length())
    .forEach {
      // A new placeholder is created for every index. If createInstance throws, the exception
      // reaches encode's catch and the whole object comes back null.
      val listItem = (this.kotlinProperty?.returnType?.arguments?.get(0)?.type?.classifier as KClass<*>?)?.createInstance()

      // For a String element type, the placeholder only selects this branch. The stored value is
      // read from the array.
      when (listItem) {
        is String -> {
          val value = try {
            jsonArray.getString(it)
          } catch (e: Exception) {
            return@forEach
          }
          list.add(value)
          return@forEach
        }
        is CoreSerializable<*> -> {
          // An element may be a nested object or JSON text. It is deserialized into the
          // placeholder, which is added below.
          val item = jsonArray[it] ?: return@forEach
          @Suppress("IMPLICIT_CAST_TO_ANY") val json = when (item) {
            is String -> item.toJSONObject()
            is JSONObject -> item
            else -> null
          }

          (json as? JSONObject)?.let { nonNullJson ->
            listItem.deserialize(nonNullJson)
          } ?: return@forEach
        }
        else -> {
        }
      }

      // Reached for CoreSerializable items that were deserialized, and for any other element type,
      // where the new instance is added unchanged.
      if (listItem != null) {
        list.add(listItem)
      }
    }

  return list
}

/**
 * This helper and each OrNull helper below turn any getter exception into null: a missing key, a
 * wrong type or a bad index.
 */
internal fun JSONArray.getStringOrNull(position: Int): String? {
  return try {
    this.getString(position)
  } catch (e: Exception) {
    null
  }
}

internal fun JSONArray.getObjectOrNull(position: Int): JSONObject? {
  return try {
    this.getJSONObject(position)
  } catch (e: Exception) {
    null
  }
}

internal fun String.toJSONArray(): JSONArray? {
  return try {
    JSONArray(this)
  } catch (e: JSONException) {
    null
  }
}

internal fun JSONObject.getStringOrNull(name: String): String? {
  return try {
    this.getString(name)
  } catch (e: Exception) {
    null
  }
}

internal fun JSONObject.getIntOrNull(name: String): Int? {
  return try {
    this.getInt(name)
  } catch (e: Exception) {
    null
  }
}

internal fun JSONObject.getLongOrNull(name: String): Long? {
  return try {
    this.getLong(name)
  } catch (e: Exception) {
    null
  }
}

internal fun JSONObject.getDoubleOrNull(name: String): Double? {
  return try {
    this.getDouble(name)
  } catch (e: Exception) {
    null
  }
}

internal fun JSONObject.getBooleanOrNull(name: String): Boolean? {
  return try {
    this.getBoolean(name)
  } catch (e: Exception) {
    null
  }
}

internal fun JSONObject.getArrayOrNull(name: String): JSONArray? {
  return try {
    this.getJSONArray(name)
  } catch (e: Exception) {
    null
  }
}

internal fun JSONObject.getObjectOrNull(name: String): JSONObject? {
  return try {
    this.getJSONObject(name)
  } catch (e: Exception) {
    null
  }
}

/**
 * Returns null for text that is not a JSON object, such as an array or an empty string.
 */
internal fun String.toJSONObject(): JSONObject? {
  return try {
    JSONObject(this)
  } catch (e: JSONException) {
    null
  }
}

/**
 * Depends on toString producing JSON. Null-valued entries are stripped before parsing.
 */
internal fun Serializable.toJSONObject(): JSONObject? {
  return this.toString()
    .removeNullNodes()
    .toJSONObject()
}

internal fun Serializable.decode(): String {
  return try {
    val json = JSONStringer()
    json.`object`()
    javaClass.declaredFields.forEach { innerField ->
      if (!innerField.isAccessible) {
        innerField.isAccessible = true
      }

      val key = innerField.name
      val value = innerField.get(this)

      // Matches any java.util.List at runtime. Other values, null included, are written through
      // JSONStringer.value.
      if (value is MutableList<*>) {
        json.key(key)
        json.array()

        value.forEach {
          when {
            it is Serializable -> {
              // Writes the item's toString as a quoted string. This is why encode also accepts
              // string entries inside lists.
              json.value(it.toString())
            }
            else -> {
              json.value(it)
            }
          }
        }
        json.endArray()
      } else {
        json.key(key)
        json.value(value)
      }
    }
    json.endObject()
    json.toString()
  } catch (e: JSONException) {
    Logger.e(e, "Could not make json string from serializable")
    ""
  }
}
