package com.velbelix.data.services

import com.velbelix.data.models.errors.ErrorCode
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * The error-code database (ECDB) and the client-side error codes.
 */
interface ErrorCodesService {
    @GET
    fun getErrorCodes(@Url url: String): Single<List<ErrorCode>>

    @GET
    fun getClientErrorCodes(@Url url: String): Single<Map<String, String>>
}
