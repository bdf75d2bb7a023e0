/*
 * Fetches a HomeConfig by GET from a URL given per call.
 */
package com.velbelix.data.services

import com.velbelix.data.models.home.HomeConfig
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface HomeService {
    @GET
    fun getHomeInfo(@Url url: String): Single<HomeConfig>
}
