package com.quaradex.android.ui.flowcontroller.impl

import android.app.Activity
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.unified.UnifiedActionType
import com.velbelix.data.models.vod.VodInProgressEvent
import com.quaradex.android.ui.flowcontroller.AutoPlayFlowController
import com.quaradex.android.ui.vod.VodPlaybackStateType
import com.quaradex.android.ui.vod.player.VodPlayerActivity

/**
 * Watch next: when the episode reaches its last seconds, the player offers the next episode of
 * the series, and plays it.
 */
class AutoPlayFlowControllerImpl : AutoPlayFlowController {

    override fun playNextEpisode(activity: Activity) {
        val playerData = PresentationFactory.getPlayerPresentationData()
        val next = playerData.nextEpisode ?: return
        playerData.isWatchNextMode = false
        // the stream the episode plays: the one chosen, else its default (as a card's launch picks it)
        next.selectedStream = next.selectedStream ?: next.defaultStream
        VodPlayerActivity.launch(activity, next, next.title, VodPlaybackStateType.VOD_PLAYBACK_STATE_STARTED,
            UnifiedActionType.watchOnDemandIP, next.title, true, false)
        activity.finish()
    }

    override fun displayWatchNextIfRequired(activity: Activity, inProgressEvent: VodInProgressEvent) {
        val playerData = PresentationFactory.getPlayerPresentationData()
        if (playerData.isWatchNextMode || playerData.nextEpisode == null || inProgressEvent.durationSec <= 0) return
        // the prompt and its countdown take the episode's last seconds, as many as the settings give
        val countDownSec = PresentationFactory.getConfigSettingsPresentationData().settings.autoPlayCountDownSeconds
        if (inProgressEvent.positionSec >= inProgressEvent.durationSec - countDownSec) {
            playerData.isWatchNextMode = true
            playerData.watchNextPresentationUpdateSubject.onNext(true)
        }
    }
}
