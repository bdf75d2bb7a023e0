package com.velbelix.api.presentation.models

import com.google.android.gms.cast.CastDevice
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.streaming.ChannelShow
import com.velbelix.data.models.unified.UnifiedActionType
import com.velbelix.data.models.unified.UnifiedEvent
import org.json.JSONObject

/**
 * The custom data that the app sends with a cast load and reads back from the receiver: what is
 * cast, for which device and account, and how the receiver may play it.
 */
class ChromecastCustomData(private val customData: JSONObject) {

    val isCdvr: Boolean
        get() = customData.optBoolean(KEY_IS_CDVR)

    companion object {
        private const val KEY_ANALYTICS = "analytics"
        private const val KEY_TMS_GUIDE_ID = "tmsGuideId"
        private const val KEY_TITLE = "title"
        private const val KEY_PROVIDER_ASSET_ID = "providerAssetId"
        private const val KEY_ACTION_TYPE = "actionType"
        private const val KEY_IS_CDVR = "isCdvr"
        private const val KEY_SEEK_DISABLED = "seekDisabled"
        private const val KEY_DEVICE_NAME = "deviceName"
        private const val KEY_USE_CUSTOM_URL = "useCustomUrl"
        private const val KEY_DEVICE_ID = "deviceId"
        private const val KEY_PARENTAL_CONTROLS_PIN = "parentalControlsPin"

        /**
         * True when the event plays a cloud DVR recording.
         */
        fun isCDVRStream(event: UnifiedEvent): Boolean = event.selectedStream?.streamProperties?.cdvrRecording != null

        fun buildCustomData(
            analytics: String,
            channel: SpectrumChannel? = null,
            cachedNowShow: ChannelShow? = null,
            event: UnifiedEvent? = null,
            actionType: UnifiedActionType? = null,
            seekDisabled: Boolean = false,
            device: CastDevice?,
            chromecastUseCustomUrl: Boolean?,
            deviceId: String?,
            parentalControlsPin: String?
        ): JSONObject = JSONObject().apply {
            put(KEY_ANALYTICS, analytics)
            put(KEY_TMS_GUIDE_ID, channel?.tmsGuideId ?: event?.tmsGuideServiceId)
            put(KEY_TITLE, cachedNowShow?.title ?: event?.title)
            put(KEY_PROVIDER_ASSET_ID, event?.providerAssetId)
            put(KEY_ACTION_TYPE, actionType?.name)
            put(KEY_IS_CDVR, event?.let { isCDVRStream(it) } ?: false)
            put(KEY_SEEK_DISABLED, seekDisabled)
            put(KEY_DEVICE_NAME, device?.friendlyName)
            put(KEY_USE_CUSTOM_URL, chromecastUseCustomUrl == true)
            put(KEY_DEVICE_ID, deviceId)
            put(KEY_PARENTAL_CONTROLS_PIN, parentalControlsPin)
        }
    }
}
