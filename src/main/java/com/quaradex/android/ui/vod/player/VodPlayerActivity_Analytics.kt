@file:JvmName("VodPlayerActivity_AnalyticsKt")

package com.quaradex.android.ui.vod.player

import com.lanrofen.analytics.AnalyticsManager
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.data.models.errors.ErrorCodeKey
import com.velbelix.data.models.errors.SpectrumErrorCode
import com.velbelix.logging.SystemLog
import com.quaradex.camp.common.CampPlayerException

/** The VOD player's error as reported: the error code's entry with the player's data and extras. */
private fun playerError(errorCodeKey: ErrorCodeKey, exception: CampPlayerException?): SpectrumErrorCode =
    ControllerFactory.errorCodesController.getErrorCode(errorCodeKey).apply {
        playerError = exception?.data?.toString()
        exception?.errorExtras?.let { errorExtras = it }
    }

/** Playback of this item ends before its video started, with the error that ended it if any. */
@JvmOverloads
fun VodPlayerActivity.registerPlaybackExitBeforeStartEvent(errorCodeKey: ErrorCodeKey?, exception: CampPlayerException? = null) {
    AnalyticsManager.getInstance().analyticsPlaybackController
        .playbackExitBeforeStartTrack(getPlaybackType(), errorCodeKey?.let { playerError(it, exception) })
}

fun VodPlayerActivity.reportDrmSessionManagerError(errorCodeKey: ErrorCodeKey, exception: CampPlayerException?) {
    AnalyticsManager.getInstance().analyticsPlaybackController.playerOperationErrorTrack(playerError(errorCodeKey, exception))
}

/** Thumbnails that fail to load leave the seek bar without sprites; the failure is logged. */
fun VodPlayerActivity.spriteSheetErrorHandler(url: String?): (Throwable) -> Unit = { error ->
    SystemLog.getLogger().w(VodPlayerActivity.LOG_TAG, "sprite sheet fetch failed for $url", error)
}
