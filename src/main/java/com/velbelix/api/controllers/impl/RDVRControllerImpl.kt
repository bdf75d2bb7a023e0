package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.RDVRController
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.api.presentation.models.RecordingListType
import com.velbelix.data.base.ServiceController
import com.velbelix.data.models.BroadcastShowKey
import com.velbelix.data.models.rdvr.Recording
import com.velbelix.data.models.rdvr.RecordingList
import com.velbelix.data.services.apiconfig.Service
import com.velbelix.logging.SystemLog
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Recordings on the default set-top box (remote DVR). Each action answers with the service's
 * response; the scheduled recordings are published to the DVR presentation data.
 */
class RDVRControllerImpl : RDVRController {

    private val service
        get() = ServiceController.newRdvrService(ServiceController.getServiceRequestConfig(Service.Ipvs()))

    private val macAddress: String
        get() = PresentationFactory.getStbPresentationData().defaultStb?.macAddressNormalized ?: ""

    private fun Single<Response<ResponseBody>>.answer(onResponse: (Response<ResponseBody>) -> Unit) {
        subscribeOn(Schedulers.io())
            .subscribe({ response ->
                onResponse(response)
                if (response.isSuccessful) updateScheduledRecordings(showProgress = false, force = true)
            }, { SystemLog.getLogger().e(LOG_TAG, "Recording request failed", it) })
    }

    override fun scheduleRecording(recording: Recording, onResponse: (Response<ResponseBody>) -> Unit) =
        service.scheduleRecording(macAddress, recording).answer(onResponse)

    override fun updateRecording(oldRecording: Recording?, newRecording: Recording?, onResponse: (Response<ResponseBody>) -> Unit) {
        service.updateRecording(macAddress, newRecording ?: oldRecording ?: return).answer(onResponse)
    }

    override fun cancelRecording(recording: Recording, isSeries: Boolean, onResponse: (Response<ResponseBody>) -> Unit) =
        service.cancelRecording(macAddress, recording, isSeries).answer(onResponse)

    override fun getRecordingList(type: RecordingListType, onResponse: (Response<ResponseBody>) -> Unit) {
        service.getRecordingList(macAddress, type.name.lowercase())
            .subscribeOn(Schedulers.io())
            .subscribe(onResponse) { SystemLog.getLogger().e(LOG_TAG, "Recording list request failed", it) }
    }

    override fun deleteRecordings(recordings: RecordingList, onResponse: (Response<ResponseBody>) -> Unit) =
        service.deleteRecordings(macAddress, recordings).answer(onResponse)

    override fun updateSeriesPriorities(series: RecordingList, onResponse: (Response<ResponseBody>) -> Unit) =
        service.updateSeriesPriorities(macAddress, series).answer(onResponse)

    /**
     * Fetches the scheduled recordings of the default box, unless a fetch is not forced and the
     * box has none known.
     */
    override fun updateScheduledRecordings(showProgress: Boolean, force: Boolean) {
        if (!force && macAddress.isEmpty()) return
        val publisher = PresentationFactory.getDvrPresentationData().scheduledRecordingsUpdatedPublisher
        service.getScheduledRecordings(macAddress)
            .subscribeOn(Schedulers.io())
            .subscribe({
                scheduledRecordings = it
                publisher.onNext(PresentationDataState.COMPLETE)
            }, { publisher.onNext(PresentationDataState.ERROR) })
    }

    @Volatile
    private var scheduledRecordings: List<Recording> = emptyList()

    override fun getCachedRecordingForShow(show: BroadcastShowKey): Recording? = scheduledRecordings.firstOrNull {
        it.tmsProgramId == show.tmsProgramId && it.startTimeUtcSeconds == show.startTimeUtcSeconds
    }

    private companion object {
        const val LOG_TAG = "RDVRControllerImpl"
    }
}
