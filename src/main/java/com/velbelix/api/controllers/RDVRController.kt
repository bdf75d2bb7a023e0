package com.velbelix.api.controllers

import com.velbelix.api.presentation.models.RecordingListType
import com.velbelix.data.models.BroadcastShowKey
import com.velbelix.data.models.rdvr.Recording
import com.velbelix.data.models.rdvr.RecordingList
import okhttp3.ResponseBody
import retrofit2.Response

interface RDVRController {
    fun scheduleRecording(recording: Recording, onResponse: (Response<ResponseBody>) -> Unit)
    fun updateRecording(oldRecording: Recording?, newRecording: Recording?, onResponse: (Response<ResponseBody>) -> Unit)
    fun cancelRecording(recording: Recording, isSeries: Boolean, onResponse: (Response<ResponseBody>) -> Unit)
    fun updateScheduledRecordings(showProgress: Boolean, force: Boolean)
    fun getRecordingList(type: RecordingListType, onResponse: (Response<ResponseBody>) -> Unit)
    fun deleteRecordings(recordings: RecordingList, onResponse: (Response<ResponseBody>) -> Unit)
    fun updateSeriesPriorities(series: RecordingList, onResponse: (Response<ResponseBody>) -> Unit)

    /** The scheduled recording of the airing, from the last fetched list; null when none. */
    fun getCachedRecordingForShow(show: BroadcastShowKey): Recording?
}
