package com.quaradex.android.ui.liveguide.player

import com.lanrofen.analytics.AnalyticsManager
import com.lanrofen.analytics.definitions.pageView.AppSection
import com.lanrofen.analytics.definitions.pageView.PageName
import com.lanrofen.analytics.definitions.select.Section
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.RetryPolicy
import com.velbelix.data.models.SpectrumChannel
import com.quaradex.android.ui.player.sharedPlayer.SharedPlayerDetails

/**
 * The analytics of the live TV tab: its page view, and the playback it starts.
 */
class LiveTvAnalytics {

    fun pageCreated() = AnalyticsManager.pageViewController.pageViewStartTrack(PageName.PLAYER_LIVE_TV, AppSection.LIVE_TV, null)

    fun pageViewUpdateTrack() = AnalyticsManager.pageViewController.pageViewUpdateStatusTrack(PageName.PLAYER_LIVE_TV)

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
