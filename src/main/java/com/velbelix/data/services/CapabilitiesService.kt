/*
 * Fetches Capabilities by GET from a per-call URL, attaching the optional ClientLKGCache to the
 * OkHttp request as a tag keyed by its type.
 */
package com.velbelix.data.services

import com.velbelix.data.models.apiConfig.ClientLKGCache
import com.velbelix.persistence.entities.capabilities.Capabilities
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Tag
import retrofit2.http.Url

interface CapabilitiesService {
    @GET
    fun getCapabilities(@Url url: String, @Tag tag: ClientLKGCache?): Single<Capabilities>
}
