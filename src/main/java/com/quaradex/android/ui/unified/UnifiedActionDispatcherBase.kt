package com.quaradex.android.ui.unified

import com.lanrofen.analytics.AnalyticsManager
import com.lanrofen.analytics.definitions.select.ElementDetails
import com.lanrofen.analytics.definitions.select.Section
import com.velbelix.data.models.PlaybackType
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.models.unified.UnifiedStream

/** The select analytics that the unified actions (play, restart ...) send. */
object UnifiedActionDispatcherBase {
    /** Playback of [stream] restarts from its beginning; a cloud recording reports as cDVR, any other as VOD. */
    @JvmStatic
    fun analyticsSendSelectRestartPlayback(event: UnifiedEvent?, stream: UnifiedStream?, fromPlayer: Boolean, section: Section, elementDetails: ElementDetails?) {
        val playbackType = if (stream?.type == UnifiedStream.UnifiedStreamType.CDVR) PlaybackType.CDVR else PlaybackType.VOD
        AnalyticsManager.getInstance().analyticsSelectController.selectActionPlayButtonClickedRestart(playbackType.value)
    }
}
