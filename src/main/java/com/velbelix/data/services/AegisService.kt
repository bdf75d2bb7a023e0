/*
 * Declares Retrofit calls that create, refresh and delete a token against a URL supplied per call,
 * resolved against the base URL when relative. Create and refresh return the raw Response so
 * status and headers stay readable, while delete reports only completion or error.
 */
package com.velbelix.data.services

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface AegisService {
    @GET
    fun createAegisToken(@Url url: String): Single<Response<Any>>

    @DELETE
    fun deleteAegisToken(@Url url: String, @QueryMap params: Map<String, String>): Completable

    @GET
    fun refreshAegisToken(@Url url: String, @QueryMap params: Map<String, String>): Single<Response<Any>>

    /**
     * Relative path constants; each leading slash makes the path resolve from the host root.
     */
    companion object {
        const val URL_CREATE_AEGIS_TOKEN = "/ipvs/api/smarttv/aegis/v1/create"
        const val URL_DELETE_AEGIS_TOKEN = "/ipvs/api/smarttv/aegis/v1"
        const val URL_REFRESH_AEGIS_TOKEN = "/ipvs/api/smarttv/aegis/v1/refresh"
    }
}
