package com.velbelix.data.services

import com.velbelix.data.models.TvodPin
import io.reactivex.Single
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The purchase PIN of rentals; the answer codes say what happened (see the TVOD_PIN_* codes).
 */
interface TvodPinService {
    @GET
    fun isPinSet(@Url url: String): Single<Result<Void>>

    @POST
    fun setPin(@Url url: String, @Body pin: TvodPin): Single<Result<Void>>

    @POST
    fun validatePin(@Url url: String, @Body pin: TvodPin): Single<Result<Void>>
}
