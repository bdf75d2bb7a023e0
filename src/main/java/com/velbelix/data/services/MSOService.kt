package com.velbelix.data.services

import com.velbelix.data.models.MSO
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface MSOService {
    /** The cable operator of the user. */
    @GET
    fun getUserMSO(@Url url: String): Single<MSO>
}
