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
        /**
         * Returns "" when the resource is missing or cannot be read.
         */
        fun getJsonFromResources(context: Context, resourceName: String): String {
            called()

            try {
                val resource = context.resources
                // getIdentifier returns 0 for an unknown name. openRawResource(0) then throws
                // NotFoundException, which is caught below.
                val id = resource.getIdentifier(resourceName, "raw", context.packageName)
                val inputStream = context.resources.openRawResource(id)

                // The buffer is sized from available() and filled with a single read call.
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
                // Valid if the text parses as either a JSON object or a JSON array. Anything else
                // returns false.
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
