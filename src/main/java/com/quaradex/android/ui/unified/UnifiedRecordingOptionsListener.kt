package com.quaradex.android.ui.unified

import com.velbelix.data.models.rdvr.Recording
import com.velbelix.data.models.rdvr.RecordingList

/**
 * What a screen hosting the recording options hears of their outcome.
 */
interface UnifiedRecordingOptionsListener {
    fun recordingScheduled()
    fun recordingUpdated()
    fun recordingCancelled()
    fun recordingError()
    fun recordingConflict(recording: Recording?, conflicts: RecordingList?)
}
