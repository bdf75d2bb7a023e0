/*
 * Fetches a VodMediaList by GET from a per-call URL, with every map entry sent as a query
 * parameter.
 */
package com.velbelix.data.services

import com.velbelix.data.models.vod.VodMediaList
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface CategoryService {
    @GET
    fun getCategory(@Url url: String, @QueryMap params: Map<String, String>): Single<VodMediaList>
}
