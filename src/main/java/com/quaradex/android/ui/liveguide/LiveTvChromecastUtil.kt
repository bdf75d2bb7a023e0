package com.quaradex.android.ui.liveguide

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.isChannelAvailable

/**
 * The live channel a cast device plays: the cast media is named by the channel's entitlement id.
 */
object LiveTvChromecastUtil {

    /** The live channel whose stream the cast session plays, or null. */
    fun findChannelCasting(): SpectrumChannel? {
        val contentId = PresentationFactory.getChromecastPresentationData().remoteMediaClient?.mediaInfo?.contentId ?: return null
        return PresentationFactory.getChannelsPresentationData().liveChannels.firstOrNull { it.entitlementId == contentId }
    }

    fun isAssetAlreadyCasting(channel: SpectrumChannel?): Boolean =
        channel?.entitlementId != null && channel.entitlementId == findChannelCasting()?.entitlementId
}

/** Out of home, a channel that may not be watched there is blocked. */
fun channelIsBlockedWhileOutOfHome(channel: SpectrumChannel): Boolean =
    ControllerFactory.networkLocationController.isOutOfHome() && !channel.isChannelAvailable()
