/*
 * JSON helpers: reading a raw resource as a UTF-8 string, checking whether text parses as a JSON
 * object or array, measuring UTF-8 byte sizes, and turning a list into a JSON array literal.
 * Failures come back as an empty string or false rather than as exceptions.
 */
package quantum.charter.airlytics.utils

import android.content.Context
import android.content.res.Resources

import java.io.IOException

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import quantum.charter.airlytics.logging.called
import quantum.charter.airlytics.logging.Logger

class JsonUtils {
    companion object {
        fun getJsonFromResources(context: Context, resourceName: String): String {
            called()

            try {
                val resource = context.resources
                // getIdentifier returns 0 when no raw resource has that name. openRawResource(0)
                // then throws Resources.NotFoundException, which is caught below.
                val id = resource.getIdentifier(resourceName, "raw", context.packageName)
                val inputStream = context.resources.openRawResource(id)

                val size = inputStream.available()
                val buffer = ByteArray(size)
                inputStream.read(buffer)
                inputStream.close()

                return String(buffer, Charsets.UTF_8)
            } catch (ex: Resources.NotFoundException) {
                Logger.e(ex)
            } catch (ex: IOException) {
                Logger.e(ex)
            }

            return ""
        }

        fun isJsonValid(json: String): Boolean {
            called()

            try {
                // Parses as an object first, then as an array, so top-level text that is neither,
                // such as a bare number, returns false.
                JSONObject(json)
            } catch (e: JSONException) {
                try {
                    JSONArray(json)
                } catch (ex: JSONException) {
                    return false
                }
            }
            return true
        }
    }
}

fun JSONObject.byteSize() : Int {
    return this.toString().byteSize()
}

fun JSONArray.byteSize() : Int {
    return this.toString().byteSize()
}

fun JSONArray.isEmpty() : Boolean {
    return this.length() == 0
}

fun List<Any?>?.toJsonString() : String {
    val builder = StringBuilder()
    builder.append("[")
    // Strings are quoted and escaped with JSONObject.quote, and every other element, null
    // included, goes through toString(). The list ["a", 1, null] becomes ["a",1,null], and a null
    // list gives "[]".
    this?.forEachIndexed { index, element ->
        if (element is String) {
            builder.append(JSONObject.quote(element))
        } else {
            builder.append(element.toString())
        }
        // Adds a comma only between elements, so there is no trailing comma.
        if (index < this.size - 1) {
            builder.append(",")
        }
    }
    builder.append("]")

    return builder.toString()
}

fun String.byteSize() : Int {
    // Counts UTF-8 bytes rather than characters, so "é" is one character but two bytes.
    return this.toByteArray(Charsets.UTF_8).size
}
