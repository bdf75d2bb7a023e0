@file:JvmName("VodPlayerActivity_RetryKt")

package com.quaradex.android.ui.vod.player

import android.os.Handler
import android.os.Looper
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.BackOffStrategy
import com.velbelix.data.models.errors.ErrorCodeKey
import com.quaradex.camp.common.CampPlayerException

/**
 * A stream that failed is tried again, with a fresh url from the last position, while the player
 * settings' policy allows: the start-up policy before the video started, the broken-stream policy
 * after. Each try waits the policy's delay (growing with the tries for a linear back-off). Past
 * the policy, the error shows and the player closes on it.
 */
fun VodPlayerActivity.playerRetry(isPlaybackStarted: Boolean, errorCode: ErrorCodeKey, exception: CampPlayerException?) {
    val playerData = PresentationFactory.getPlayerPresentationData()
    val settings = getPlayerConfigSettings()
    val policy = if (isPlaybackStarted) settings.brokenStreamRetryPolicy else settings.streamInitRetryPolicy
    val count = if (isPlaybackStarted) playerData.brokenStreamRetryCount else playerData.streamInitRetryCount
    if (count.get() >= policy.maxRetries) {
        showAndReportErrorForKey(errorCode, exception) { _, _ -> finish() }
        return
    }
    val attempt = count.incrementAndGet()
    VodPlayerActivity.setPlayerHasInitialError(this, !isPlaybackStarted)
    if (isPlaybackStarted) VodPlayerActivity.setSavedSeekPositionMsec(this, campPlayer.positionMsec.toInt())
    val delayMs = if (policy.backOffStrategy == BackOffStrategy.LINEAR) policy.retryDelayMs * attempt else policy.retryDelayMs
    val retry = Runnable {
        runRetryDialog = null
        retryStreamPlayback()
    }
    runRetryDialog = retry
    Handler(Looper.getMainLooper()).postDelayed(retry, delayMs)
}
