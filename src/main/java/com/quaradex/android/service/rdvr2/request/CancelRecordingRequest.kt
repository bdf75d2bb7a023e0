/*
 * Cancels a recording, or its series when cancelSeries is true, by starting a pooled background
 * task from the constructor that calls the rdvr2 service and yields its response.
 */
package com.quaradex.android.service.rdvr2.request

import com.velbelix.data.models.rdvr.Recording
import com.quaradex.android.service.rdvr2.Rdvr2Service
import com.quaradex.android.service.rdvr2.model.RdvrResponse
import com.quaradex.android.util.request.ExceptionTrappingAsyncTask

abstract class CancelRecordingRequest(
        recording: Recording?,
        cancelSeries: Boolean
) : ExceptionTrappingAsyncTask<RdvrResponse>() {

    private val recording: Recording? = recording
    private val cancelSeries: Boolean = cancelSeries

    /**
     * Runs after both fields are assigned, so the background call reads the given values.
     */
    init {
        executeWithThreadPool()
    }

    override fun executeInBackground(): RdvrResponse = Rdvr2Service.instance.get().cancelRecording(recording, cancelSeries)
}
