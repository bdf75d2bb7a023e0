package com.velbelix.data.services

import com.velbelix.data.models.network.Location
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface LocationService {
    @GET
    fun getLocation(@Url url: String): Single<Location>
}
