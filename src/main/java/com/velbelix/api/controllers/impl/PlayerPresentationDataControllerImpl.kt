package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.PlayerPresentationDataController
import com.velbelix.api.presentation.PresentationFactory

/**
 * Keeps the player's retry and auto-play counters.
 */
class PlayerPresentationDataControllerImpl : PlayerPresentationDataController {

    private val playerData
        get() = PresentationFactory.getPlayerPresentationData()

    /**
     * Starts the shared player state over, as after leaving playback; the count of auto-plays in a row goes on
     * (the player resets it when the user acts), so that the idle check can come.
     */
    override fun resetPresentationData() {
        resetStreamInitRetryCount()
        resetBrokenStreamRetryCount()
        playerData.attemptRestartTimestamp.set(0)
        playerData.nextEpisode = null
        playerData.isWatchNextMode = false
    }

    override fun resetStreamInitRetryCount() = playerData.streamInitRetryCount.set(0)

    override fun resetBrokenStreamRetryCount() = playerData.brokenStreamRetryCount.set(0)

    override fun incrementConsecutiveAutoPlayCount() {
        playerData.consecutiveAutoPlayCount = playerData.consecutiveAutoPlayCount + 1
    }

    override fun resetConsecutiveAutoPlayCount() {
        playerData.consecutiveAutoPlayCount = 0
    }
}
