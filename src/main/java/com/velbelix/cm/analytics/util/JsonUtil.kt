/*
 * Builds org.json objects by reflection, writing each public, non-static, non-transient field of
 * an object under its own name. toJsonObject adds an event's type and timestamp first and then
 * copies the fields. The other helpers turn optional JSON strings, quoted SSIDs and string arrays
 * into null-aware values.
 */
package com.velbelix.cm.analytics.util

import android.util.Log
import com.velbelix.cm.analytics.event.Event
import com.velbelix.cm.analytics.event.EventConstants
import com.velbelix.cm.analytics.model.LocationInfo
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object JsonUtil {

    private val TAG = JsonUtil::class.java.simpleName
    const val EMPTY = ""

    /**
     * Values are read with Field.get. A null value makes JSONObject.put remove the key, so null
     * fields do not appear.
     */
    private fun copyPublicField(field: Field, `object`: Any, `object2Set`: JSONObject) {
        val modifiers = field.modifiers
        if (Modifier.isTransient(modifiers) ||
                Modifier.isStatic(modifiers) ||
                !Modifier.isPublic(modifiers)) {
            return

        }
        `object2Set`.put(field.name, field[`object`])
    }

    @JvmStatic
    fun checkToCopyLocationData(locationInfo: LocationInfo?, `object2Set`: JSONObject) {
        locationInfo?.let {
            // Both coordinates must be nonzero: latitude 0.0 with longitude 12.5 copies nothing.
            if (it.longitude != 0.0 && it.latitude != 0.0) {
                copyPublicFields(it, `object2Set`)
            }
        }


    }

    @JvmStatic
    fun copyPublicFields(`object`: Any?, `object2Set`: JSONObject) {
        if (`object` == null) return
        // getFields returns public fields, including inherited ones.
        val fieldList = `object`.javaClass.fields
        // An exception stops the loop and leaves the fields copied so far in the object.
        try {
            for (field in fieldList) {
                JsonUtil.copyPublicField(field, `object`, `object2Set`)
            }
        } catch (iae: IllegalAccessException) {
            Log.e(JsonUtil.TAG, "IllegalAccessException caught trying to parse " + `object`, iae)
        } catch (je: JSONException) {
            Log.e(JsonUtil.TAG, "JSONException caught trying to set JSONObject field", je)
        }
    }

    @JvmStatic
    fun optString(key: String?, jsonObject: JSONObject?): String? {
        if (jsonObject != null) {
            val valueStr = jsonObject.optString(key, EMPTY)
            // A missing key and a value equal to EMPTY both come back as null.
            return if (EMPTY != valueStr) valueStr else null
        }
        return null
    }

    @JvmStatic
    fun stripQuotes(ssid: String?): String? {
        var result = ssid
        // Quotes are removed only when they sit at both ends: "lab" in quotes becomes lab, while a
        // one-character string is returned unchanged.
        if (ssid != null && ssid.length >= 2 &&
                '"' == ssid[0] && '"' == ssid[ssid.length - 1]
        ) {
            result = ssid.substring(1, ssid.length - 1)
        }
        return result
    }


    @JvmStatic
    fun toJson(event: Event): String {
        return JsonUtil.toJsonObject(event).toString()
    }

    @JvmStatic
    fun toJsonArray(array: Array<String?>?): JSONArray? {
        if (array == null) return null
        val listStr = ArrayList<String>()
        // Null entries are dropped. An array of only nulls, or an empty one, yields null rather
        // than an empty JSONArray.
        for (str in array) if (str != null) {
            listStr.add(str)
        }
        return if (listStr.isEmpty()) null else JSONArray(listStr)
    }

    @JvmStatic
    fun toJsonObject(event: Event): JSONObject {
        return JsonUtil.toJsonObject(event, event.type, event.timestamp)
    }

    @JvmStatic
    fun toJsonObject(`object`: Any?, type: String?, timestamp: Long): JSONObject {
        val json = JSONObject()
        try {
            // Type and timestamp are written only when type is non-null. Fields copied afterwards
            // replace these keys if their names clash.
            if (type != null) {
                json.put(EventConstants.TYPE, type)
                json.put(EventConstants.TIMESTAMP, timestamp)
            }
        } catch (ignore: JSONException) {
            // type is non-null String, can't happen
        }

        JsonUtil.copyPublicFields(`object`, json)
        return json
    }

}
