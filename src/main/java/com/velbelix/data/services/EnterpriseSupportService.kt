/*
 * Fetches EnterpriseInfo by GET from a URL supplied with each call.
 */
package com.velbelix.data.services

import com.velbelix.data.models.enterpriseInfo.EnterpriseInfo
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface EnterpriseSupportService {
    @GET
    fun getEnterpriseInfo(@Url url: String): Single<EnterpriseInfo>
}
