package com.quaradex.android.ui.flowcontroller.impl

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.velbelix.api.domain.DomainFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.logging.SystemLog
import com.quaradex.android.ui.flowcontroller.DeepLinkFlowController
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory

/**
 * Deep links open the app at a screen: the main screen hands its link to [handleUri], which opens
 * the screen that the launcher shortcuts name (live TV, the guide, a channel on live TV). This
 * build has no install-attribution SDK, so an attribution link is handled as a plain link and
 * there is never a deferred one.
 */
class DeepLinkFlowControllerImpl : DeepLinkFlowController {

    /**
     * Routes the links of ShortcutsFlowControllerImpl: <scheme>://<host>/livetv, /guide and
     * /livetv/channel/<tmsGuideId>; any other link leaves the screen as it is.
     */
    override fun handleUri(uri: Uri?, activity: AppCompatActivity) {
        uri ?: return
        reportDeepLinkStart(uri)
        val navigation = FlowControllerFactory.navigationFlowController
        val path = uri.pathSegments
        when {
            path == listOf(LIVE_TV) -> navigation.launchLiveTv(activity, null, null)
            path == listOf(GUIDE) -> navigation.launchGuide(activity)
            path.size == 3 && path[0] == LIVE_TV && path[1] == CHANNEL -> navigation.launchLiveTv(activity, path[2], null)
            else -> return reportDeepLinkStopFailure("no screen for $uri")
        }
        reportDeepLinkStopSuccess()
    }

    override fun processDeepLinkWithKochava(launchUriString: String?, context: Context) {
        launchUriString?.let { DomainFactory.getDeepLinkDomainData().deepLinkUri = Uri.parse(it) }
        updateDeepLinkProcessingState()
    }

    override fun isKochavaLink(intentData: String, context: Context): Boolean =
        Uri.parse(intentData).host?.endsWith(ATTRIBUTION_HOST) == true

    override fun reportDeepLinkStopSuccess() = SystemLog.getLogger().i(LOG_TAG, "deep link handled")

    override fun reportDeepLinkStopFailure(errorMessage: String) = SystemLog.getLogger().w(LOG_TAG, "deep link failed: ", errorMessage)

    override fun reportDeepLinkStart(uri: Uri) = SystemLog.getLogger().i(LOG_TAG, "deep link ", uri)

    override fun updateDeepLinkProcessingState() {
        val applicationData = PresentationFactory.getApplicationPresentationData()
        applicationData.deepLinkProcessedState = PresentationDataState.COMPLETE
        applicationData.deepLinkProcessedSubject.onNext(PresentationDataState.COMPLETE)
    }

    override fun checkForDeferredDeepLink(context: Context) = updateDeepLinkProcessingState()

    override fun configureKochava(context: Context) = SystemLog.getLogger().i(LOG_TAG, "no attribution SDK in this build")

    private companion object {
        const val LOG_TAG = "DeepLinkFlow"
        const val ATTRIBUTION_HOST = "kochava.com"
        const val LIVE_TV = "livetv"
        const val GUIDE = "guide"
        const val CHANNEL = "channel"
    }
}
