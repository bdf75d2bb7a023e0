/*
 * Fetches guide grid data as a map from string keys to lists of ChannelShow, using either a GET
 * with ids in the query or a POST with a request body. URL_GUIDE_V4 is a root-relative grid path,
 * and the query names stay private to this interface.
 */
package com.velbelix.data.services

import com.velbelix.data.models.guide.GuideRequestBody
import com.velbelix.data.models.streaming.ChannelShow
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface GuideService {

    /**
     * tmsIds is sent unescaped, so separators such as commas pass through as written; hours 4 and
     * ids "1,2" produce "?hours=4&startDateTime=…&tmsIds=1,2".
     */
    @GET
    fun fetchGuideData(@Url url: String,
                       @Query(HOURS_PERIOD) hours: Int,
                       @Query(START_DATE_TIME) startDateTime: Long,
                       @Query(value = TMS_IDS, encoded = true) tmsIds: String)
            : Single<Map<String, List<ChannelShow>>>


    /**
     * Same result as the GET overload, but the ids travel in the body; note startDateTime comes
     * before hours here.
     */
    @POST
    fun fetchGuideData(@Url url: String,
                       @Query(START_DATE_TIME) startDateTime: Long,
                       @Query(HOURS_PERIOD) hours: Int,
                       @Body guideRequestBody: GuideRequestBody)
            : Single<Map<String, List<ChannelShow>>>

    companion object {
        const val URL_GUIDE_V4 = "/epgs/api/smarttv/guide/v4/twctv/grid"
        private const val HOURS_PERIOD = "hours"
        private const val START_DATE_TIME = "startDateTime"
        private const val TMS_IDS = "tmsIds"
    }
}
