package com.quaradex.android.ui.flowcontroller.impl

import android.app.Activity
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.unified.UnifiedActionType
import com.velbelix.data.models.vod.VodInProgressEvent
import com.quaradex.android.ui.flowcontroller.AutoPlayFlowController
import com.quaradex.android.ui.vod.VodPlaybackStateType
import com.quaradex.android.ui.vod.player.VodPlayerActivity

/**
 * Watch next: when the episode reaches its end credits, the player offers the next episode of
 * the series, and plays it.
 */
class AutoPlayFlowControllerImpl : AutoPlayFlowController {

    override fun playNextEpisode(activity: Activity) {
        val playerData = PresentationFactory.getPlayerPresentationData()
        val next = playerData.nextEpisode ?: return
        playerData.isWatchNextMode = false
        VodPlayerActivity.launch(activity, next, next.title, VodPlaybackStateType.VOD_PLAYBACK_STATE_STARTED,
            UnifiedActionType.watchOnDemandIP, next.title, true, false)
        activity.finish()
    }

    override fun displayWatchNextIfRequired(activity: Activity, inProgressEvent: VodInProgressEvent) {
        val playerData = PresentationFactory.getPlayerPresentationData()
        if (playerData.isWatchNextMode || playerData.nextEpisode == null || inProgressEvent.durationSec <= 0) return
        val creditsStartSec = inProgressEvent.entertainmentPlayMarkerSeconds.takeIf { it > 0 }
            ?: (inProgressEvent.durationSec - DEFAULT_CREDITS_SEC)
        if (inProgressEvent.positionSec >= creditsStartSec) {
            playerData.isWatchNextMode = true
            playerData.watchNextPresentationUpdateSubject.onNext(true)
        }
    }

    private companion object {
        const val DEFAULT_CREDITS_SEC = 30L
    }
}
