/*
 * Fetches a list of TrendingLive entries by GET from a per-call URL.
 */
package com.velbelix.data.services

import com.velbelix.data.models.datum.TrendingLive
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface DatumService {
    @GET
    fun fetchTrendingLive(@Url url: String): Single<List<TrendingLive>>
}
