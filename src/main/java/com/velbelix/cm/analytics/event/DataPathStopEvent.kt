/*
 * Marks the end of a data path session. It carries the current, previous and data session ids and
 * an app-death flag. toJsonObject adds the rx and tx byte usage only when a Usage is given.
 */
package com.velbelix.cm.analytics.event

import com.velbelix.cm.analytics.usage.Usage
import org.json.JSONException
import org.json.JSONObject

class DataPathStopEvent(
    @JvmField val sessionId: String?,
    @JvmField val previousDataPathSessionID: String?,
    val usage: Usage?,
    @JvmField val dataSessionId: String?,
    @JvmField val isInterruptedByAppDeath: Boolean,
) : GenericEvent("DataPathStop") {
    @JvmField
    var plmn: String? = null

    @Throws(JSONException::class)
    override fun toJsonObject(): JSONObject {
        val eventObject = super.toJsonObject()

        // With a null usage, the usageRx and usageTx keys are left out rather than written as
        // zero.
        usage?.let {
            eventObject.put("usageRx", it.rx)
            eventObject.put("usageTx", it.tx)
        }

        return eventObject
    }
}
