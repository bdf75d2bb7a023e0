/*
 * Deletes a single recording by wrapping it in a one-item RecordingList and passing that list to
 * the rdvr2 service's delete call, on a pooled background task started from the constructor.
 */
package com.quaradex.android.service.rdvr2.request

import com.velbelix.data.models.rdvr.Recording
import com.velbelix.data.models.rdvr.RecordingList
import com.quaradex.android.service.rdvr2.Rdvr2Service
import com.quaradex.android.service.rdvr2.model.RdvrResponse
import com.quaradex.android.util.request.ExceptionTrappingAsyncTask

abstract class DeleteRecordingsRequest(recording: Recording) : ExceptionTrappingAsyncTask<RdvrResponse>() {

    val recording: Recording
    private var recordingList: RecordingList? = null

    init {
        this.recording = recording
        RecordingList().also {
            it.add(recording)
            recordingList = it
        }
        // Started last, once recordingList holds the recording, so the background call gets the
        // filled list rather than null.
        executeWithThreadPool()
    }

    override fun executeInBackground(): RdvrResponse = Rdvr2Service.instance.get().deleteRecordings(recordingList)
}
