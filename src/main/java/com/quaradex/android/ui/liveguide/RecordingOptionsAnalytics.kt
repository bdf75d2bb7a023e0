package com.quaradex.android.ui.liveguide

import com.lanrofen.analytics.definitions.recording.RecordingOptions
import com.lanrofen.analytics.definitions.recording.RecordingScheduleType
import com.velbelix.api.presentation.models.LiveGuideRecordingOptions
import com.velbelix.api.presentation.models.RecordingEpisodeType
import com.velbelix.api.presentation.models.RecordingSaveTimeFrame
import com.velbelix.data.models.streaming.ChannelShow
import com.velbelix.data.models.unified.UnifiedEvent

/**
 * The recording options reported with a recording request from the live guide.
 */
object RecordingOptionsAnalytics {

    fun getAnalyticsRecordingOptions(
        event: UnifiedEvent,
        channelShow: ChannelShow,
        options: LiveGuideRecordingOptions?,
        isSeries: Boolean
    ): Map<String, String> = buildMap {
        put(RecordingOptions.RECORDING_SCHEDULE_TYPE.value, (if (isSeries) RecordingScheduleType.SERIES else RecordingScheduleType.SINGLE).value)
        put(RecordingOptions.PROGRAM_ID.value, channelShow.tmsProgramId)
        put(RecordingOptions.TMS_GUIDE_ID.value, channelShow.tmsGuideId ?: "")
        channelShow.tmsSeriesId?.let { put(RecordingOptions.SERIES_ID.value, it) }
        put(RecordingOptions.START_TIME.value, channelShow.startTimeUtcSeconds.toString())
        put(RecordingOptions.END_TIME.value, channelShow.endTimeUtcSeconds.toString())
        options?.let {
            put(RecordingOptions.RECORD_ONLY_NEW.value, (it.episodeType == RecordingEpisodeType.NEW_ONLY).toString())
            put(RecordingOptions.DELETE_WHEN_SPACE_IS_NEEDED.value, (it.saveTimeFrame == RecordingSaveTimeFrame.SAVE_UNTIL_SPACE_NEEDED).toString())
            put(RecordingOptions.START_ADJUST_MINUTES.value, (it.startTime ?: 0).toString())
            put(RecordingOptions.STOP_ADJUST_MINUTES.value, (it.stopTime ?: 0).toString())
        }
    }
}
