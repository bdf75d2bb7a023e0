package com.quaradex.android.ui.flowcontroller

import android.app.Activity
import android.net.Uri
import com.lanrofen.analytics.definitions.select.AnalyticsSwimlaneDetails
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.uiNode.dataModels.Action
import com.velbelix.data.models.streaming.ChannelShow
import com.velbelix.data.models.unified.UnifiedActionContext
import com.velbelix.data.models.unified.UnifiedEvent

interface NavigationFlowController {
    fun launchPostLoginActivity(activity: Activity)
    fun launchPostLoginActivityFromDeepLink(activity: Activity, uri: Uri?)
    fun launchLogoutActivity(activity: Activity)
    fun launchSettings(activity: Activity)
    fun launchLiveTv(activity: Activity?, tmsGuideId: String?, channelNumber: Int?)
    fun launchHome(activity: Activity)
    fun launchGuide(activity: Activity)
    fun launchRecordings(activity: Activity)
    fun launchOnDemand(activity: Activity)
    fun launchPortalPage(activity: Activity, cmsEndpoint: String?, action: Action)
    /**
     * onComplete runs once the product page has opened.
     */
    fun launchProductPage(
        activity: Activity?,
        event: UnifiedEvent?,
        actionContext: UnifiedActionContext? = null,
        onComplete: (() -> Unit)? = null
    )
    fun launchProductPage(activity: Activity?, event: UnifiedEvent?, actionContext: UnifiedActionContext?) =
        launchProductPage(activity, event, actionContext, null)
    fun launchVodPlayer(activity: Activity?, event: UnifiedEvent)
    fun launchPlayerFromCard(
        activity: Activity?,
        event: UnifiedEvent,
        analyticsSwimlaneDetails: AnalyticsSwimlaneDetails,
        swimlaneSize: Int,
        isFromMiniPlayer: Boolean
    )
    fun launchLivePlayerFromCard(
        activity: Activity?,
        event: UnifiedEvent,
        analyticsSwimlaneDetails: AnalyticsSwimlaneDetails,
        swimlaneSize: Int,
        isFromMiniPlayer: Boolean
    )
    fun launchLivePlayerFromUnifiedEvent(activity: Activity?, unifiedEvent: UnifiedEvent)
    fun launchOutOfHomeDialog(activity: Activity?, networkLogoUri: String?)
    fun playVodAssetFromLiveChannelShow(activity: Activity?, show: ChannelShow)
    /**
     * Loads the channel on the cast device once the connection being made completes.
     */
    fun observeChromecastStateAndLoadChannel(channel: SpectrumChannel?)
    /**
     * The app returns to the home tab when it comes back after staying in the background longer
     * than the settings allow.
     */
    fun updateReturnToHomeTime()
    fun resetReturnToHomeTime()
    fun shouldLaunchHome(): Boolean
}
