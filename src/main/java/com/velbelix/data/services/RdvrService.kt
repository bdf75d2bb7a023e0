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

    companion object {
        const val URL_RECORDINGS = "ipvs/api/smarttv/rdvr/v1/{macAddress}/recordings"
    }
}
