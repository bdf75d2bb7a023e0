@file:JvmName("JsonFactory")

package com.dranenor.speedtestengine.reporting.models

import app.core.AutoValueBase
import app.core.ReportableLog
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Modifier
import kotlinx.serialization.json.Json
import org.json.JSONArray
import org.json.JSONObject

fun createStrictJson(pretty: Boolean = true): Json {
    return Json {
        encodeDefaults = false // omits default values from serialization
        // With the default true, parsing stays strict. False turns on lenient parsing.
        isLenient = !pretty // accepts relaxed, non-standard JSON input when set
    }
}

fun createLenientJson(includeDefaultValues: Boolean = true): Json {
    return Json {
        encodeDefaults = includeDefaultValues // whether default values are serialized
        isLenient = true // accepts relaxed, non-standard JSON input
    }
}

fun ReportableLog?.toJsonObject(): JSONObject {
  return when (this) {
      // A null receiver yields an empty object rather than throwing.
      null -> JSONObject()
      else -> JSONObject(this.toJson())
  }
}

/**
 * Keeps list order. An empty list gives an empty array.
 */
fun List<ReportableLog>.toJsonArray(): JSONArray {
    var result = JSONArray()
    for (log in this) {
        result = result.put(JSONObject(log.toJson()))
    }
    return result
}

/**
 * Serializes report models through the type adapter each model declares (a static
 * typeAdapter(Gson) or createTypeAdapter(Gson) on the model class or one of its supertypes).
 */
private object ModelTypeAdapters : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        var cls: Class<*>? = type.rawType
        while (cls != null && cls != Any::class.java) {
            for (name in arrayOf("typeAdapter", "createTypeAdapter", "createAdapter")) {
                val method = try {
                    cls.getDeclaredMethod(name, Gson::class.java)
                } catch (e: NoSuchMethodException) {
                    null
                }
                if (method != null && Modifier.isStatic(method.modifiers)) {
                    method.isAccessible = true
                    @Suppress("UNCHECKED_CAST")
                    return method.invoke(null, gson) as TypeAdapter<T>
                }
            }
            cls = cls.superclass
        }
        return null
    }
}

private val modelGson: Gson = GsonBuilder().registerTypeAdapterFactory(ModelTypeAdapters).create()

fun AutoValueBase?.toJsonObject(): JSONObject {
    return if (this == null) JSONObject() else JSONObject(modelGson.toJson(this))
}
