/*
 * Schedules a recording through the rdvr2 service on a pooled background task started from the
 * constructor, returning the service's ConflictResponse as the task result.
 */
package com.quaradex.android.service.rdvr2.request

import com.velbelix.data.models.rdvr.Recording
import com.quaradex.android.service.rdvr2.Rdvr2Service
import com.quaradex.android.service.rdvr2.model.ConflictResponse
import com.quaradex.android.util.request.ExceptionTrappingAsyncTask

abstract class ScheduleRecordingRequest(recording: Recording?) : ExceptionTrappingAsyncTask<ConflictResponse>() {
    private val recording: Recording?

    init {
        this.recording = recording
        // Starts only after recording is assigned, so the task schedules the given recording.
        executeWithThreadPool()
    }

    override fun executeInBackground(): ConflictResponse {
        return Rdvr2Service.instance.get().scheduleRecording(recording)
    }
}
