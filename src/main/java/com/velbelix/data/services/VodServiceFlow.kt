package com.velbelix.data.services

import com.velbelix.data.models.vod.VodCategoryList
import com.velbelix.data.models.vod.VodCategoryRoot
import com.velbelix.data.models.vod.VodMediaList
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The on-demand catalogue for coroutine callers.
 */
interface VodServiceFlow {
    @GET
    suspend fun getCategoriesRoot(@Url url: String, @QueryMap params: Map<String, String>): VodCategoryRoot

    @GET
    suspend fun getCategoryList(@Url url: String, @QueryMap params: Map<String, String>): VodCategoryList

    @GET
    suspend fun getDynamicSwimlane(@Url url: String, @QueryMap params: Map<String, String>): VodMediaList
}
