/*
 * Reports a time zone change, adding the new zone name to the base JSON.
 */
package com.velbelix.cm.analytics.event

class TimeZoneChangedEvent(val timeZone: String) : GenericEvent(TYPE) {

    override fun toJson(): String {
        // Starts from the base object and adds "timeZone".
        val jsonObject = toJsonObject()
        jsonObject.put("timeZone", timeZone)
        return jsonObject.toString()
    }

    companion object {
        const val TYPE = "TimeZoneChanged"
    }


}
