package com.velbelix.data.services

import com.velbelix.data.models.vod.VodMediaList
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface PersonalizedService {
    @GET
    fun getPersonalized(@Url url: String, @QueryMap params: Map<String, String>): Single<VodMediaList>
}
