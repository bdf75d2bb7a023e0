/*
 * Fetches CurrentPackages by GET from a fixed path resolved against the base URL's host root.
 */
package com.velbelix.data.services

import com.velbelix.data.models.CurrentPackages
import io.reactivex.Single
import retrofit2.http.GET

interface CurrentPackageService {
    @GET(URL_BUYFLOW_CURRENT_PACKAGE)
    fun fetchCurrentPackages(): Single<CurrentPackages>

    companion object {
        const val URL_BUYFLOW_CURRENT_PACKAGE = "/buyflow/v1/currentPackage"
    }
}
