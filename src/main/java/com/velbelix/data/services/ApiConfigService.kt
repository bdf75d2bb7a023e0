package com.velbelix.data.services

import com.velbelix.data.models.apiConfig.ApiConfig
import io.reactivex.Single
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiConfigService {
    /**
     * The api config at url; timestamp is the time, in seconds, of the config the app holds, and a
     * 304 answer means it is still current.
     */
    @GET
    fun fetchApiConfig(@Url url: String, @Query("timestamp") timestamp: String): Single<Result<ApiConfig>>
}
