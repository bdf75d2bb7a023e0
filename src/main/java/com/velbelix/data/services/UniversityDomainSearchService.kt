package com.velbelix.data.services

import com.velbelix.data.models.UniversityDomainSearchResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface UniversityDomainSearchService {
    @GET
    fun fetchSchoolFromDomain(@Url domainPath: String): Single<UniversityDomainSearchResponse>
}
