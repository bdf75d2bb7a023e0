package com.quaradex.android.analytics

import com.lanrofen.analytics.AnalyticsManager
import com.lanrofen.analytics.definitions.error.ErrorType
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.errors.ErrorCodeKey

/**
 * Analytics checks shared by the screens.
 */
object AnalyticsUtil {

    /**
     * Reports a live TV error when the guide lists channels but none of them can be watched where
     * the device is now (location permission aside).
     */
    @JvmStatic
    fun analyticsCheckAvailableChannels(channels: List<SpectrumChannel>?) {
        if (channels.isNullOrEmpty() || channels.any { ControllerFactory.channelsController.isChannelAvailableWithCurrentUserPermissions(it, true) }) return
        AnalyticsManager.getInstance().analyticsErrorController.errorTrack(
            ErrorType.INTERNAL_ERROR.value, ErrorCodeKey.LIVE_TV_UNAVAILABLE.key(),
            mapOf("channelCount" to channels.size), "No available channels", null
        )
    }
}
