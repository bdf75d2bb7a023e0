/*
 * Reboot event whose JSON adds the shutdown time and boot count from PreferencesUtil. Both values
 * are read when toJson runs, not when the event is created.
 */
package com.velbelix.cm.analytics.event

import android.content.Context
import android.util.Log
import com.velbelix.cm.analytics.util.PreferencesUtil
import org.json.JSONException

internal class RebootEvent(private val context: Context) : GenericEvent(TYPE) {

    override fun toJson(): String? {
        try {
            val jsonObject = Event.Helper.getJsonObject(this)
            val preferencesUtil = PreferencesUtil
            jsonObject.put("shutdownTime", preferencesUtil.getShutdownTime(context))
            jsonObject.put("bootCount", preferencesUtil.getBootCount(context))
            return jsonObject.toString()
        } catch (e: JSONException) {
            Log.d(TAG, "Json exception", e)
            return null
        }
    }

    companion object {
        const val TYPE = "Reboot"
        private val TAG = RebootEvent::class.java.simpleName
    }

}
