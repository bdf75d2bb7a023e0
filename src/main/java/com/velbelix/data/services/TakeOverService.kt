package com.velbelix.data.services

import com.velbelix.data.models.featureAlerts.TakeOver
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface TakeOverService {
    /** The promotion details at path (relative to the CMS root). */
    @GET
    fun getPromotionData(@Url path: String): Single<TakeOver>
}
