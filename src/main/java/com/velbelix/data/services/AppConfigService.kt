package com.velbelix.data.services

import com.velbelix.data.models.TDCSReinitVersion
import com.velbelix.data.models.settings.TDCSConfigRoot
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The TDCS app configuration documents.
 */
interface AppConfigService {
    @GET
    fun getConfig(@Url url: String, @QueryMap params: Map<String, String>): Single<TDCSConfigRoot>

    /** The configuration generation; a higher one than the app's asks it to start over. */
    @GET(URL_REINIT_VERSION)
    fun getReinitVersion(): Single<TDCSReinitVersion>

    companion object {
        const val URL_REINIT_VERSION = "tdcs/reinit/version"
    }
}
