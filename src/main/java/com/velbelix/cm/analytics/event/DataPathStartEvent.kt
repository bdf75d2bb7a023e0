/*
 * Describes the start of a data path session as an event of type "DataPathStart". Callers set the
 * public nullable fields one by one after construction, and only code in this module can construct
 * it. toJsonObject takes the object built by GenericEvent and then merges in location data and
 * link data through their own helpers.
 */
package com.velbelix.cm.analytics.event

import com.velbelix.cm.analytics.model.LinkInfo
import com.velbelix.cm.analytics.model.LocationInfo
import com.velbelix.cm.analytics.util.JsonUtil
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import org.json.JSONException
import org.json.JSONObject

open class DataPathStartEvent internal constructor(timeStamp: Long) :
    GenericEvent("DataPathStart", timeStamp) {
    @JvmField
    @ScreenState
    var screenState: String? = null

    var locationInfo: LocationInfo? = null
    @JvmField
    var uBandwidth: Int? = null
    @JvmField
    var dBandwidth: Int? = null
    @JvmField
    var sessionId: String? = null
    @JvmField
    var activeVpnDetected: Boolean? = null
    @JvmField
    var previousDataPathSessionID: String? = null
    @JvmField
    var dataSessionId: String? = null
    @JvmField
    var ossDuration: Long? = null
    @JvmField
    var networkType: String? = null
    var linkInfo: LinkInfo? = null
    @JvmField
    var plmn: String? = null

    @Throws(JSONException::class)
    override fun toJsonObject(): JSONObject {
        // The base object has to be built first, because the location and link helpers add their
        // keys to this same object.
        val eventObject = super.toJsonObject()

        JsonUtil.checkToCopyLocationData(locationInfo, eventObject)
        // When linkInfo is null, no link keys are written.
        if (linkInfo != null) {
            linkInfo!!.addToJson(eventObject)
        }
        return eventObject
    }

    /**
     * SOURCE retention drops the annotation at compile time, so screenState values are never
     * checked at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ScreenState

    companion object {
        /**
         * Each value pairs a lock state with an on or off state, giving four allowed screenState
         * strings.
         */
        const val PHONE_UNLOCKED_ON: String = "PhoneUnlockedOn"
        const val PHONE_UNLOCKED_OFF: String = "PhoneUnlockedOff"
        const val PHONE_LOCKED_ON: String = "PhoneLockedOn"
        const val PHONE_LOCKED_OFF: String = "PhoneLockedOff"
    }
}
