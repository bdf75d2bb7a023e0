package com.velbelix.data.services

import com.velbelix.data.models.rdvr.Recording
import com.velbelix.data.models.rdvr.RecordingList
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Recordings on the user's set-top box (named by its MAC address).
 */
interface RdvrService {
    @POST(URL_RECORDINGS)
    fun scheduleRecording(@Path("macAddress") macAddress: String, @Body recording: Recording): Single<Response<ResponseBody>>

    @PUT(URL_RECORDINGS)
    fun updateRecording(@Path("macAddress") macAddress: String, @Body recording: Recording): Single<Response<ResponseBody>>

    @HTTP(method = "DELETE", path = URL_RECORDINGS, hasBody = true)
    fun cancelRecording(
        @Path("macAddress") macAddress: String,
        @Body recording: Recording,
        @Query("series") isSeries: Boolean
    ): Single<Response<ResponseBody>>

    @GET(URL_RECORDINGS)
    fun getScheduledRecordings(@Path("macAddress") macAddress: String): Single<RecordingList>

    /** One list of the box (scheduled, completed or series), as a recording list response. */
    @GET(URL_RECORDING_LIST)
    fun getRecordingList(@Path("macAddress") macAddress: String, @Path("list") list: String): Single<Response<ResponseBody>>

    @HTTP(method = "DELETE", path = URL_COMPLETED, hasBody = true)
    fun deleteRecordings(@Path("macAddress") macAddress: String, @Body recordings: RecordingList): Single<Response<ResponseBody>>

    /** The box's series, highest priority first. */
    @PUT(URL_SERIES)
    fun updateSeriesPriorities(@Path("macAddress") macAddress: String, @Body series: RecordingList): Single<Response<ResponseBody>>

    companion object {
        const val URL_RECORDINGS = "ipvs/api/smarttv/rdvr/v1/{macAddress}/recordings"
        const val URL_RECORDING_LIST = "ipvs/api/smarttv/rdvr/v1/{macAddress}/recordings/{list}"
        const val URL_COMPLETED = "ipvs/api/smarttv/rdvr/v1/{macAddress}/recordings/completed"
        const val URL_SERIES = "ipvs/api/smarttv/rdvr/v1/{macAddress}/recordings/series"
    }
}
