/*
 * Cell signal-strength event that implements Event directly rather than extending GenericEvent.
 * Its timestamp and location info are fixed at construction. toJson builds the common Event
 * fields, adds CellUtil's signal attributes using the newRadio flag, then the cell session id,
 * then location data when JsonUtil copies it.
 */
package com.velbelix.cm.analytics.event

import android.location.Location
import android.telephony.SignalStrength

import androidx.annotation.VisibleForTesting

import com.velbelix.cm.analytics.model.LocationInfo
import com.velbelix.cm.analytics.util.CellUtil
import com.velbelix.cm.analytics.util.JsonUtil

import org.json.JSONException

class CellSignalChangedEvent(
    @get:VisibleForTesting val signalStrength: SignalStrength,
    private val sessionId: String, location: Location?,
    isNewRadio: Boolean
) : Event {
    override fun getType(): String = TYPE
    /**
     * Captured when the object is created, so getTimestamp reports creation time, not
     * serialization time.
     */
    private val timestamp: Long = System.currentTimeMillis()

    override fun getTimestamp(): Long = timestamp
    private val locationInfo: LocationInfo? = Event.Helper.getLocationInfo(location)
    private val newRadio: Boolean = isNewRadio

    @Throws(JSONException::class)
    override fun toJson(): String {
        val json = Event.Helper.getJsonObject(this)
        CellUtil.putSignalAttributes(signalStrength, json, newRadio)
        json.put("cellSessionId", sessionId)
        JsonUtil.checkToCopyLocationData(locationInfo, json)
        return json.toString()
    }

    companion object {
        const val TYPE = "CellSignalChanged"
    }
}
