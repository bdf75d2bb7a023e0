/*
 * Sends new series priorities for a list of series recordings to the rdvr2 service on a pooled
 * background task, then resets or pings the set-top box controller depending on the outcome.
 */
package com.quaradex.android.service.rdvr2.request

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.rdvr.RecordingList
import com.quaradex.android.service.rdvr2.Rdvr2Service
import com.quaradex.android.service.rdvr2.model.RdvrResponse
import com.quaradex.android.util.request.ExceptionTrappingAsyncTask

abstract class UpdateSeriesPriorityRequest(seriesRecordings: RecordingList) : ExceptionTrappingAsyncTask<RdvrResponse>() {
    private val seriesRecordings: RecordingList = seriesRecordings

    init {
        executeWithThreadPool()
    }

    override fun executeInBackground(): RdvrResponse {
        val stbController = ControllerFactory.stbController
        // Read before the update so the default box is at hand if the ping branch is taken.
        val stbData = PresentationFactory.getStbPresentationData()
        val response = Rdvr2Service.instance.get().updateSeriesPriorities(seriesRecordings)

        // Success clears the controller state; failure runs a blocking ping of the default box
        // with the response code, and the response is returned either way.
        if (response.isSuccess) {
            stbController.resetState()
        } else {
            stbController.blockingPingStb(response.responseCode, stbData.defaultStb)
        }

        return response
    }
}
