package com.quaradex.android.service.rdvr2

import com.google.gson.Gson
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.models.RecordingListCache
import com.velbelix.api.presentation.models.RecordingListResponse
import com.velbelix.api.presentation.models.RecordingListType
import com.velbelix.data.gson.GsonUtil
import com.velbelix.data.models.BroadcastShowKey
import com.velbelix.data.models.rdvr.Recording
import com.velbelix.data.models.rdvr.RecordingList
import com.quaradex.android.service.rdvr2.model.ConflictResponse
import com.quaradex.android.service.rdvr2.model.RdvrResponse
import okhttp3.ResponseBody
import retrofit2.Response
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import javax.inject.Provider

/**
 * The set-top box DVR for the requests that run on a background thread: each call waits for the
 * DVR controller's answer. A scheduling or change that is refused carries its conflicts in the
 * error body.
 */
class Rdvr2Service {

    fun scheduleRecording(recording: Recording?): ConflictResponse = conflictAnswer { answer ->
        recording?.let { ControllerFactory.rdvrController.scheduleRecording(it, answer) }
    }

    fun updateRecording(oldRecording: Recording?, newRecording: Recording?): ConflictResponse = conflictAnswer { answer ->
        ControllerFactory.rdvrController.updateRecording(oldRecording, newRecording, answer)
    }

    fun cancelRecording(recording: Recording?, cancelSeries: Boolean): RdvrResponse = RdvrResponse().apply {
        responseCode = await { answer ->
            recording?.let { ControllerFactory.rdvrController.cancelRecording(it, cancelSeries, answer) }
        }?.code() ?: 0
    }

    fun updateScheduledRecordings(showProgress: Boolean, force: Boolean) =
        ControllerFactory.rdvrController.updateScheduledRecordings(showProgress, force)

    fun getCachedRecordingForShow(show: BroadcastShowKey): Recording? = ControllerFactory.rdvrController.getCachedRecordingForShow(show)

    private val recordingListCaches = RecordingListType.values().associateWith { RecordingListCache(it) }

    fun getRecordingListCache(type: RecordingListType): RecordingListCache = recordingListCaches.getValue(type)

    /**
     * The box's list of that type: fetched anew when refresh is set, else the cached one. A copy
     * is handed out, so the caller may change it; null when the fetch failed (the cache keeps its
     * state and list).
     */
    fun getRecordingListResponse(type: RecordingListType, refresh: Boolean): RecordingListResponse? {
        val cache = getRecordingListCache(type)
        if (refresh) {
            val response = await { ControllerFactory.rdvrController.getRecordingList(type, it) }
            val body = response?.takeIf { it.isSuccessful }?.body()?.charStream() ?: return null
            val list = body.use { GsonUtil.getGson().fromJson(it, RecordingListResponse::class.java) }
            list.responseCode = response.code()
            cache.refreshCompleted(list)
        }
        return RecordingListResponse(cache.recordingListResponse)
    }

    /** Deleted recordings leave the completed list; the box needs a while before it lists anew. */
    fun deleteRecordings(recordings: RecordingList?): RdvrResponse = RdvrResponse().apply {
        responseCode = await { answer ->
            recordings?.let { ControllerFactory.rdvrController.deleteRecordings(it, answer) }
        }?.code() ?: 0
        if (isSuccess) getRecordingListCache(RecordingListType.COMPLETED).dirtied()
    }

    /** The series in their new order, highest priority first; the box then schedules anew. */
    fun updateSeriesPriorities(series: RecordingList): RdvrResponse = RdvrResponse().apply {
        responseCode = await { ControllerFactory.rdvrController.updateSeriesPriorities(series, it) }?.code() ?: 0
        if (isSuccess) {
            getRecordingListCache(RecordingListType.SERIES).dirtied()
            getRecordingListCache(RecordingListType.SCHEDULED).dirtied()
        }
    }

    /**
     * Null when the controller gave no answer in time (it answers failures of the call itself
     * only in its log).
     */
    private fun await(call: ((Response<ResponseBody>) -> Unit) -> Unit): Response<ResponseBody>? {
        val answers = ArrayBlockingQueue<Response<ResponseBody>>(1)
        call { answers.offer(it) }
        return answers.poll(ANSWER_TIMEOUT_SEC, TimeUnit.SECONDS)
    }

    private fun conflictAnswer(call: ((Response<ResponseBody>) -> Unit) -> Unit): ConflictResponse {
        val response = await(call)
        val body = response?.takeUnless { it.isSuccessful }?.errorBody()?.charStream()
        val answer = body?.let { runCatching { Gson().fromJson(it, ConflictResponse::class.java) }.getOrNull() }
            ?: ConflictResponse()
        answer.responseCode = response?.code() ?: 0
        return answer
    }

    companion object {
        private const val ANSWER_TIMEOUT_SEC = 30L

        private val service by lazy { Rdvr2Service() }

        @JvmField
        val instance: Provider<Rdvr2Service> = Provider { service }
    }
}
