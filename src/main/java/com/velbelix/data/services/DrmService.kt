/*
 * Fetches or refreshes a DRM session by GET from per-call URLs. URL_GET_DRM_SESSION has no leading
 * slash, so as a relative URL it resolves beneath the base URL's path.
 */
package com.velbelix.data.services

import com.velbelix.data.models.DrmSession
import com.velbelix.data.models.RefreshedDrm
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface DrmService {
    @GET
    fun getDrMSession(@Url url: String): Single<DrmSession>

    @GET
    fun refreshDrmSession(@Url path: String): Single<RefreshedDrm>

    companion object {
        const val URL_GET_DRM_SESSION = "api/smarttv/adobe/session"
    }
}
