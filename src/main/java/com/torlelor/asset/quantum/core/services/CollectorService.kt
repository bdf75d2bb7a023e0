package com.torlelor.asset.quantum.core.services

import com.torlelor.asset.quantum.core.model.Bulk
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The clickstream collector: a bulk is posted as JSON to the endpoint of the settings.
 */
interface CollectorService {
    @POST
    fun track(@Url endpoint: String, @Header("Authorization") authorization: String?, @Body bulk: Bulk): Call<Void>
}
