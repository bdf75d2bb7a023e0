/*
 * Fetches an event or a series by GET from a per-call URL and nullable query map. fetchSeriesById
 * and fetchUnifiedSeriesById share a signature and a UnifiedSeries result, so the URL passed in
 * alone decides which data is returned.
 */
package com.velbelix.data.services

import com.velbelix.data.models.unified.UnifiedProduct
import com.velbelix.data.models.unified.UnifiedSeries
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface FetchMediaByIdService {
    @GET
    fun fetchEventById(
            @Url url: String,
            @QueryMap params: Map<String, String>?
    ): Single<UnifiedProduct>

    @GET
    fun fetchSeriesById(
            @Url url: String,
            @QueryMap params: Map<String, String>?
    ): Single<UnifiedSeries>


    @GET
    fun fetchUnifiedSeriesById(
            @Url url: String,
            @QueryMap params: Map<String, String>?
    ): Single<UnifiedSeries>
}
