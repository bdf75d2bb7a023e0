package com.quaradex.android.ui.liveguide.player

import android.view.View
import com.lanrofen.analytics.AnalyticsManager
import com.lanrofen.analytics.definitions.displayChange.DisplayChangeOperation
import com.lanrofen.analytics.definitions.pageView.AppSection
import com.lanrofen.analytics.definitions.pageView.PageName
import com.lanrofen.analytics.definitions.select.Section
import com.lanrofen.analytics.definitions.select.StandardizedName
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.PlaybackType
import com.velbelix.data.models.RetryPolicy
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.errors.ErrorCodeKey
import com.velbelix.logging.SystemLog
import com.quaradex.android.extensions.analytics
import com.quaradex.android.ui.player.sharedPlayer.SharedPlayerDetails
import com.quaradex.android.util.TwcLog

/**
 * The analytics of the live TV tab: its page view, and the playback it starts.
 */
class LiveTvAnalytics {

    fun pageCreated() = AnalyticsManager.pageViewController.pageViewStartTrack(PageName.PLAYER_LIVE_TV, AppSection.LIVE_TV, null)

    fun pageViewUpdateTrack() = AnalyticsManager.pageViewController.pageViewUpdateStatusTrack(PageName.PLAYER_LIVE_TV)

    /** The page is gone: a page view still open is reported. */
    fun pageDestroyed() = pageViewUpdateTrack()

    /** The page's view exists: once it is laid out the page counts as rendered for its page view. */
    fun trackPartialRender(view: View) {
        view.post { AnalyticsManager.pageViewController.setFullyRendered(PageName.PLAYER_LIVE_TV) }
    }

    /** A mode change that left the live player in picture-in-picture is reported as live TV to PiP. */
    fun trackInPip() {
        if (PresentationFactory.getPictureInPicturePresentationData().pipActiveSubject.value == true) {
            AnalyticsManager.getInstance().analyticsDisplayChangeController.displayChangePip(DisplayChangeOperation.LiveTvToPip)
        }
    }

    /** The user chose the channel to watch on the live TV tab. */
    fun trackChannelClick(channel: SpectrumChannel) =
        AnalyticsManager.getInstance().analyticsPlaybackController.linearPlayClickedTrack(
            channel.tmsGuideId, Section.PLAYER_LIVE_TV, null, StandardizedName.LIVE_TV_WATCH, -1, -1, -1, -1
        )

    /** Live playback left before its video started; nothing is reported once it had stopped or started. */
    fun trackPlaybackExitBeforeStart(isVideoStopped: Boolean, didVideoStart: Boolean) {
        if (!isVideoStopped && !didVideoStart) {
            AnalyticsManager.getInstance().analyticsPlaybackController.playbackExitBeforeStartTrack(PlaybackType.LINEAR, null)
        }
    }

    /** The channel's stream failed to start and is fetched again. */
    fun trackStreamInitRetry(channel: SpectrumChannel, errorCodeKey: ErrorCodeKey) =
        SystemLog.getLogger().analytics(TwcLog.LogLevel.INFO, "Stream init retry ${channel.tmsGuideId}", errorCodeKey.name)

    companion object {
        /** What the shared player reports a live channel's playback and errors with. */
        @JvmStatic
        fun buildSharedPlayerDetails(channel: SpectrumChannel): SharedPlayerDetails {
            val settings = PresentationFactory.getConfigSettingsPresentationData().settings?.linearPlayerConfigSettings
            return SharedPlayerDetails.LivePlayerDetails(
                channel, Section.PLAYER_LIVE_TV, channel.networkName ?: channel.callSign ?: "",
                settings?.streamInitRetryPolicy ?: RetryPolicy(), settings?.brokenStreamRetryPolicy ?: RetryPolicy()
            )
        }

        /**
         * A (re)start of live playback: a forced tune is reported as such, any other as a linear
         * playback from the section.
         */
        @JvmStatic
        fun analyticsSendSelectRestartPlayback(
            channel: SpectrumChannel?,
            isForceTune: Boolean,
            isInitialLaunch: Boolean,
            section: Section?,
            displayType: String?,
            isUserTriggered: Boolean
        ) {
            val playback = AnalyticsManager.getInstance().analyticsPlaybackController
            if (isForceTune) {
                playback.selectLinearForceTuneTrack(channel, displayType)
            } else {
                playback.selectLinearPlaybackTrack(channel, section, isInitialLaunch, displayType)
            }
        }
    }
}
