/*
 * Records a low cell-signal reading for a cell session, optionally with the location where it
 * occurred. toJsonObject starts from the Event.Helper base object and adds signal attributes
 * through CellUtil, passing the isNewRadio flag on. It then adds the session id and, through
 * checkToCopyLocationData, any location data.
 */
package com.velbelix.cm.analytics.event

import android.location.Location
import android.telephony.SignalStrength
import com.velbelix.cm.analytics.model.LocationInfo
import com.velbelix.cm.analytics.util.CellUtil
import com.velbelix.cm.analytics.util.JsonUtil
import org.json.JSONObject

internal class LowCellSignalEvent(
    private val signalStrength: SignalStrength,
    private val sessionId: String,
    location: Location?,
    private val isNewRadio: Boolean,
) :
    GenericEvent(TYPE) {
    private var locationInfo: LocationInfo? = null

    init {
        // Without a location, locationInfo stays null and is handed to checkToCopyLocationData as
        // null.
        if (location != null) {
            locationInfo = Event.Helper.getLocationInfo(location)
        }
    }

    override fun toJsonObject(): JSONObject {
        val jsonObject = Event.Helper.getJsonObject(this)
        CellUtil.putSignalAttributes(signalStrength, jsonObject, isNewRadio)
        jsonObject.put("cellSessionId", sessionId)
        JsonUtil.checkToCopyLocationData(locationInfo, jsonObject)
        return jsonObject
    }

    companion object {
        const val TYPE = "LowCellSignal"
    }

}
