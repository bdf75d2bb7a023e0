/*
 * Fetches an EntryPointsMap by GET from a per-call URL plus query parameters; the companion keeps
 * a root-relative path for it.
 */
package com.velbelix.data.services

import com.velbelix.data.models.entryPoint.EntryPointsMap
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface EntryPointService {
    @GET
    fun getEntryPoints(@Url url: String, @QueryMap params: Map<String, String>): Single<EntryPointsMap>

    companion object {
        const val URL_GET_ENTRY_POINT = "/nns/V1/entrypoint"
    }
}
