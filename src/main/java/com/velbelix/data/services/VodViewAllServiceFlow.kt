package com.velbelix.data.services

import com.velbelix.data.models.vod.VodCategoryList
import com.velbelix.data.models.vod.VodMinorCategoryList
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * "View all" lists for coroutine callers; paged lists take offset and limit in params.
 */
interface VodViewAllServiceFlow {
    @GET
    suspend fun getViewAllList(@Url url: String, @QueryMap params: Map<String, String>): VodCategoryList

    @GET
    suspend fun getPagedViewAllList(@Url url: String, @QueryMap params: Map<String, String>): VodMinorCategoryList
}
