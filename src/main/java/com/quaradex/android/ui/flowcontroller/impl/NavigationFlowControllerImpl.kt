package com.quaradex.android.ui.flowcontroller.impl

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.RenbeVik.R
import com.lanrofen.analytics.AnalyticsManager
import com.lanrofen.analytics.definitions.select.AnalyticsSwimlaneDetails
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.controllers.PortalConfiguration
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.CastConnection
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.api.presentation.models.SelectedNavigationItem
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.streaming.ChannelShow
import com.velbelix.data.models.uiNode.dataModels.Action
import com.velbelix.data.models.unified.UnifiedActionContext
import com.velbelix.data.models.unified.UnifiedActionType
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.models.unified.UnifiedStream
import com.velbelix.data.utils.UnifiedEventFactory
import com.quaradex.android.ui.base.LogoutActivity
import com.quaradex.android.ui.base.MainActivity
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory
import com.quaradex.android.ui.flowcontroller.NavigationFlowController
import com.quaradex.android.ui.liveguide.LiveTvTabModel
import com.quaradex.android.ui.portal.PortalFragment
import com.quaradex.android.ui.productpage.ProductPageActivity
import com.quaradex.android.ui.settings.SettingsActivity
import com.quaradex.android.ui.vod.VodPlaybackStateType
import com.quaradex.android.ui.vod.player.VodPlayerActivity
import io.reactivex.disposables.Disposable

/**
 * Moves between the app's screens: the main screen with its tabs after login, the players, the
 * logout.
 */
class NavigationFlowControllerImpl : NavigationFlowController {

    private var castDisposable: Disposable? = null

    override fun launchPostLoginActivity(activity: Activity) = launchPostLoginActivityFromDeepLink(activity, null)

    override fun launchPostLoginActivityFromDeepLink(activity: Activity, uri: Uri?) {
        activity.startActivity(Intent(activity, MainActivity::class.java).setData(uri))
        activity.finish()
    }

    override fun launchLogoutActivity(activity: Activity) {
        activity.startActivity(Intent(activity, LogoutActivity::class.java))
    }

    override fun launchSettings(activity: Activity) {
        activity.startActivity(Intent(activity, SettingsActivity::class.java))
    }

    /**
     * The main screen, at the tab.
     */
    private fun launchTab(activity: Activity, tab: SelectedNavigationItem) {
        PresentationFactory.getNavigationPresentationData().selectedNavigationItem.setValue(tab)
        if (activity !is MainActivity) {
            activity.startActivity(Intent(activity, MainActivity::class.java))
        }
    }

    override fun launchHome(activity: Activity) = launchTab(activity, SelectedNavigationItem.HOME)

    override fun launchGuide(activity: Activity) = launchTab(activity, SelectedNavigationItem.GUIDE)

    override fun launchRecordings(activity: Activity) = launchTab(activity, SelectedNavigationItem.DVR)

    override fun launchOnDemand(activity: Activity) = launchTab(activity, SelectedNavigationItem.ON_DEMAND)

    override fun launchLiveTv(activity: Activity?, tmsGuideId: String?, channelNumber: Int?) {
        activity ?: return
        val channel = tmsGuideId?.let { PresentationFactory.getChannelsPresentationData().channelTmsIdMap[it] }
        // a tab on screen tunes the channel now; one that opens tunes it as its model loads
        if (channel != null && LiveTvTabModel.isModelLoaded) LiveTvTabModel.playChannelIfAllowed(channel)
        else LiveTvTabModel.setStreamTmsGuideIdFromIntent(tmsGuideId)
        launchTab(activity, SelectedNavigationItem.LIVE)
    }

    override fun launchLivePlayerFromCard(
        activity: Activity?,
        event: UnifiedEvent,
        analyticsSwimlaneDetails: AnalyticsSwimlaneDetails,
        swimlaneSize: Int,
        isFromMiniPlayer: Boolean
    ) = launchLivePlayerFromUnifiedEvent(activity, event)

    override fun launchLivePlayerFromUnifiedEvent(activity: Activity?, unifiedEvent: UnifiedEvent) =
        launchLiveTv(activity, unifiedEvent.tmsGuideServiceId, unifiedEvent.channelNumber)

    /**
     * The portal that a Route action names (its path at the CMS) over the activity's content, built from its UI nodes.
     */
    override fun launchPortalPage(activity: Activity, cmsEndpoint: String?, action: Action) {
        val manager = (activity as? FragmentActivity)?.supportFragmentManager ?: return
        PortalConfiguration.Dynamic.routeUrl = cmsEndpoint.orEmpty() + action.path.orEmpty()
        // a new route: the node and state of the one shown before (or of the start's refresh) are dropped
        PresentationFactory.getPortalPresentationData().map[PortalConfiguration.Dynamic.hashCode()]?.apply {
            portalNode = null
            state = PresentationDataState.NOT_UPDATED
        }
        manager.beginTransaction().replace(R.id.content_frame, PortalFragment.newInstance(PortalConfiguration.Dynamic))
            .addToBackStack(PortalConfiguration.Dynamic.name).commit()
    }

    override fun launchProductPage(activity: Activity?, event: UnifiedEvent?, actionContext: UnifiedActionContext?, onComplete: (() -> Unit)?) {
        if (activity == null || event == null) {
            onComplete?.invoke()
            return
        }
        ProductPageActivity.launch(activity, event, actionContext, onComplete)
    }

    override fun launchVodPlayer(activity: Activity?, event: UnifiedEvent) {
        activity ?: return
        // the stream the card plays: the one chosen, else the event's first (as the action navigation picks it)
        event.selectedStream = event.selectedStream ?: event.streamList?.firstOrNull()
        // a cloud recording plays as the DVR tab plays it (its resume point goes to the cloud DVR)
        val actionType = if (event.selectedStream?.type == UnifiedStream.UnifiedStreamType.CDVR) UnifiedActionType.cdvrPlayRecording
            else UnifiedActionType.watchOnDemandIP
        VodPlayerActivity.launch(activity, event, event.title, VodPlaybackStateType.VOD_PLAYBACK_STATE_STARTED,
            actionType, event.title, false, false)
    }

    /**
     * A card of a show on air tunes its channel; any other card plays on demand.
     */
    override fun launchPlayerFromCard(
        activity: Activity?,
        event: UnifiedEvent,
        analyticsSwimlaneDetails: AnalyticsSwimlaneDetails,
        swimlaneSize: Int,
        isFromMiniPlayer: Boolean
    ) {
        if ((event.selectedStream ?: event.streamList?.firstOrNull())?.type == UnifiedStream.UnifiedStreamType.LINEAR) {
            launchLivePlayerFromUnifiedEvent(activity, event)
        } else {
            launchVodPlayer(activity, event)
        }
    }

    override fun launchOutOfHomeDialog(activity: Activity?, networkLogoUri: String?) =
        FlowControllerFactory.locationFlowController.showInHomeModal(activity, null)

    override fun playVodAssetFromLiveChannelShow(activity: Activity?, show: ChannelShow) =
        launchVodPlayer(activity, UnifiedEventFactory.from(show))

    override fun observeChromecastStateAndLoadChannel(channel: SpectrumChannel?) {
        channel ?: return
        val chromecastData = PresentationFactory.getChromecastPresentationData()
        castDisposable?.dispose()
        castDisposable = chromecastData.castConnectionObservable
            .filter { it == CastConnection.CONNECTED }
            .take(1)
            .subscribe {
                ControllerFactory.chromecastController.loadChannel(channel,
                    AnalyticsManager.getInstance().analyticsChromecastController.getSenderDataLive(channel))
                chromecastData.channelLoaded = channel
            }
    }

    override fun updateReturnToHomeTime() {
        val intervalSec = PresentationFactory.getConfigSettingsPresentationData().settings.returnToHomeOnForegroundIntervalSec
        PresentationFactory.getNavigationPresentationData().returnToHomeTime =
            System.currentTimeMillis() + intervalSec * 1000L
    }

    override fun resetReturnToHomeTime() {
        PresentationFactory.getNavigationPresentationData().returnToHomeTime = Long.MAX_VALUE
    }

    override fun shouldLaunchHome(): Boolean =
        System.currentTimeMillis() >= PresentationFactory.getNavigationPresentationData().returnToHomeTime
}
