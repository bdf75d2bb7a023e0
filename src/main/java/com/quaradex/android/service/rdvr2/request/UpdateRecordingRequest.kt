package com.quaradex.android.service.rdvr2.request

import com.velbelix.data.models.rdvr.Recording
import com.quaradex.android.service.rdvr2.Rdvr2Service
import com.quaradex.android.service.rdvr2.model.ConflictResponse
import com.quaradex.android.util.request.ExceptionTrappingAsyncTask

abstract class UpdateRecordingRequest(oldRecording: Recording?, newRecording: Recording?) :
    ExceptionTrappingAsyncTask<ConflictResponse>() {

    private val oldRecording: Recording? = oldRecording
    private val newRecording: Recording? = newRecording

    init {
        executeWithThreadPool()
    }

    override fun executeInBackground(): ConflictResponse =
        Rdvr2Service.instance.get().updateRecording(oldRecording, newRecording)
}
