/*
 * Declares the Retrofit calls for cloud DVR: fetching recordings, episodes, recorded programs and
 * quota by caller-supplied URL, and scheduling, editing, cancelling, deleting and bookmarking
 * recordings through path templates. Each action call takes a base path from the *_PATH constants
 * plus identifiers, and the path is substituted into the template unescaped. Actions return
 * Result<Void>, so HTTP and network failures arrive as values to inspect rather than as Single
 * errors. The nested enums name the status codes worth reading from those results.
 */
package com.velbelix.data.services

import com.velbelix.data.models.CDvrRecordSeriesOptions
import com.velbelix.data.models.CDvrRecordShowOptions
import com.velbelix.data.models.CDvrUpdateRecordedSeriesOptions
import com.velbelix.data.models.CdvrBookmark
import com.velbelix.data.models.guide.cdvr.CDvrRecordedPrograms
import com.velbelix.data.models.unified.UnifiedSeries
import com.velbelix.data.models.vod.VodCategoryList
import com.velbelix.persistence.entities.SubscriberQuota
import io.reactivex.Single
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface CDvrService {

    @GET
    fun fetchCdvrRecordedEpisodes(
            @Url url: String,
            @QueryMap params: Map<String, String>
    ): Single<UnifiedSeries>

    @GET
    fun fetchCdvrRecordings(
            @Url url: String,
            @QueryMap params: Map<String, String>
    ): Single<VodCategoryList>

    /**
     * Takes the full URL, so URL_FETCH_SUBSCRIBER_QUOTA or another address must be passed in.
     */
    @GET
    fun fetchSubscriberQuota(
            @Url url: String
    ): Single<SubscriberQuota>


    /**
     * encoded = true keeps the slashes in path, so it spans several segments; for example path
     * "/ipvs/api/smarttv/action/dvr/v1/show" and recordingId "42" give
     * "/ipvs/api/smarttv/action/dvr/v1/show/42".
     */
    @DELETE(URL_DELETE_SHOW_RECORDING)
    fun deleteShowRecording(
            @Path(value = "path", encoded = true) path: String,
            @Path("recordingId") recordingId: String
    ): Single<Result<Void>>


    /**
     * Shares its template with schedule and edit series; only the HTTP method, DELETE here, tells
     * the server which action is meant.
     */
    @DELETE(URL_CANCEL_SERIES_RECORDING)
    fun cancelSeriesRecording(
            @Path(value = "path", encoded = true) path: String,
            @Path("tmsGuideId") tmsGuideId: String,
            @Path("tmsSeriesId") tmsSeriesId: String
    ): Single<Result<Void>>

    /**
     * The service and program ids fill two segments after path, and the options go as the body.
     */
    @POST(URL_SCHEDULE_SHOW_RECORDING)
    fun scheduleShowRecording(
            @Path(value = "path", encoded = true) path: String,
            @Path("tmsGuideServiceId") tmsGuideServiceId: String,
            @Path("tmsProgramId") tmsProgramId: String,
            @Body body: CDvrRecordShowOptions
    ): Single<Result<Void>>

    /**
     * PUT on the same template shape as delete show, so the options body and method carry the
     * difference.
     */
    @PUT(URL_EDIT_CDVR_SHOW_RECORDING)
    fun editCDvrShowRecording(
            @Path(value = "path", encoded = true) path: String,
            @Path("recordingId") recordingId: String,
            @Body cdvrRecordingOption: CDvrRecordShowOptions
    ): Single<Result<Void>>

    @PUT(URL_EDIT_CDVR_SERIES_RECORDING)
    fun editCDvrSeriesRecording(
            @Path(value = "path", encoded = true) path: String,
            @Path("tmsGuideId") tmsGuideId: String,
            @Path("tmsSeriesId") tmsSeriesId: String,
            @Body cdvrUpdateRecordingOption: CDvrUpdateRecordedSeriesOptions
    ): Single<Result<Void>>

    @POST(URL_SCHEDULE_SERIES_RECORDING)
    fun scheduleSeriesRecording(
            @Path(value = "path", encoded = true) path: String,
            @Path("tmsGuideId") tmsGuideId: String,
            @Path("tmsSeriesId") tmsSeriesId: String,
            @Body body: CDvrRecordSeriesOptions
    ): Single<Result<Void>>

    @GET
    fun fetchCDvrRecordedPrograms(
            @Url url: String
    ): Single<CDvrRecordedPrograms>

    /**
     * The bookmark is posted as the body to the bookmark path plus the recording id.
     */
    @POST(URL_SET_BOOKMARK)
    fun setBookmark(
            @Path(value = "path", encoded = true) path: String,
            @Path("recordingId") recordingId: String,
            @Body body: CdvrBookmark
    ): Single<Result<Void>>

    /**
     * Templates begin with {path}, so a path value starting with "/" makes the final URL resolve
     * from the host root.
     */
    companion object {

        const val URL_DELETE_SHOW_RECORDING = "{path}/{recordingId}"
        const val URL_SCHEDULE_SHOW_RECORDING = "{path}/{tmsGuideServiceId}/{tmsProgramId}"
        const val URL_CANCEL_SERIES_RECORDING = "{path}/{tmsGuideId}/{tmsSeriesId}"
        const val URL_SCHEDULE_SERIES_RECORDING = "{path}/{tmsGuideId}/{tmsSeriesId}"
        const val URL_FETCH_SUBSCRIBER_QUOTA = "/kumodvr/api/cdvr/v2/subscribers/quota"
        const val URL_EDIT_CDVR_SERIES_RECORDING = "{path}/{tmsGuideId}/{tmsSeriesId}"
        const val URL_EDIT_CDVR_SHOW_RECORDING = "{path}/{recordingId}"

        const val URL_FETCH_CDVR_RECORDED_PROGRAMS = "/ipvs/api/smarttv/cdvr/v1/programs"
        const val URL_SET_BOOKMARK = "{path}/{recordingId}"

        // Base paths for the {path} placeholder; show and series actions share a path and differ
        // by HTTP method.
        const val URL_DELETE_SHOW_RECORDING_PATH = "/ipvs/api/smarttv/action/dvr/v1/show"
        const val URL_SCHEDULE_SHOW_RECORDING_PATH = "/ipvs/api/smarttv/action/dvr/v1/show"
        const val URL_CANCEL_SERIES_RECORDING_PATH = "/ipvs/api/smarttv/action/dvr/v1/series"
        const val URL_SCHEDULE_SERIES_RECORDING_PATH = "/ipvs/api/smarttv/action/dvr/v1/series"
        const val URL_EDIT_CDVR_SERIES_RECORDING_PATH = "/ipvs/api/smarttv/action/dvr/v1/series"
        const val URL_EDIT_CDVR_SHOW_RECORDING_PATH = "/ipvs/api/smarttv/action/dvr/v1/show"
        const val URL_SET_BOOKMARK_PATH = "/ipvs/api/smarttv/action/dvr/v1/bookmark"
    }

    /**
     * HTTP statuses for a series schedule result: 409 read as already recorded, 412 as storage
     * full.
     */
    enum class SCHEDULE_SERIES_RECORDINGS_RESPONSE_CODE(val code: Int) {
        ALREADY_RECORDED(409),
        STORAGE_FULL(412);
    }

    /**
     * For a show schedule result, 409 is read as already recorded.
     */
    enum class SCHEDULE_SHOW_RECORDINGS_RESPONSE_CODE(val code: Int) {
        ALREADY_RECORDED(409);
    }

    /**
     * For a series cancel result, 409 is read as already cancelled.
     */
    enum class CANCEL_SERIES_RECORDING_RESPONSE_CODES(val code: Int) {
        ALREADY_CANCELLED(409);
    }
}
