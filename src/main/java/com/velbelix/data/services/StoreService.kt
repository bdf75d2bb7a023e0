package com.velbelix.data.services

import com.velbelix.data.models.vod.VodCategoryList
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface StoreService {
    @GET
    fun getVodStoreContents(@Url url: String, @QueryMap params: Map<String, String>): Single<VodCategoryList>
}
