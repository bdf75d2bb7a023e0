/*
 * Wraps an Android Location as a location-update event tagged with a random id, GPS flags and
 * session ids. The Wi-Fi and cell session ids stay null until setSessionIds is called after
 * construction. toJson merges this event's reflected fields with the public fields of its
 * LocationInfo, then writes the session ids explicitly.
 */
package com.velbelix.cm.analytics.event

import android.location.Location
import android.util.Log
import com.velbelix.cm.analytics.model.LocationInfo
import com.velbelix.cm.analytics.util.JsonUtil
import java.util.UUID
import kotlin.jvm.JvmField
import org.json.JSONException

internal class LocationUpdateEvent(
    val location: Location,
    gpsPresent: Boolean,
    gpsUsable: Boolean
) : GenericEvent(TYPE) {

    val locationInfo: LocationInfo = LocationInfo(location)
    @JvmField
    var gpsPresent: Boolean = gpsPresent
    @JvmField
    var gpsUsable: Boolean = gpsUsable
    var cellSessionIds: Array<String>? = null
        private set
    var wifiSessionId: String? = null
        private set

    @JvmField
    val locationUpdateId = UUID.randomUUID().toString()

    /**
     * Only the first cell session id is exposed here. It is null when setSessionIds was never
     * called or was given no cell ids.
     */
    val cellSessionId: String?
        get() = cellSessionIds?.firstOrNull()

    val locationProvider: String?
        get() {
            val provider = locationInfo.locationProvider
            // A missing provider is reported as the string "None" instead of null.
            return if (provider != null) provider else "None"
        }

    fun setSessionIds(wifiSessionId: String?, vararg cellSessionIds: String) {
        this.wifiSessionId = wifiSessionId
        // The spread builds a new array from the varargs.
        this.cellSessionIds = arrayOf(*cellSessionIds)
    }

    override fun toJson(): String {
        val jsonObject = JsonUtil.toJsonObject(this)
        JsonUtil.copyPublicFields(locationInfo, jsonObject)
        try {
            jsonObject.put("wifiSessionId", wifiSessionId)
            // If setSessionIds ran with no cell ids, this is an empty array rather than null.
            jsonObject.put("cellSessionIds", JsonUtil.toJsonArray(this.cellSessionIds as Array<String?>?))
            jsonObject.put("cellSessionId", this.cellSessionId)
        } catch (e: JSONException) {
            Log.w(TAG, "Exception updating jsonObject.", e)
        }

        return jsonObject.toString()
    }

    override fun toString(): String {
        return "LocationUpdateEvent{" +
                ", gpsPresent=" + gpsPresent +
                ", gpsUsable=" + gpsUsable +
                ", cellSessionId='" + cellSessionIds?.asList() + '\''.toString() +
                ", wifiSessionId='" + wifiSessionId + '\''.toString() +
                ", .locationInfo=" + locationInfo +
                '}'.toString()
    }

    companion object {
        const val TYPE = "LocationUpdate"
        private val TAG = LocationUpdateEvent::class.java.simpleName
    }
}
