/*
 * Declares two overloads for an exchange-token POST. One sends no body and returns
 * Result<ResponseBody>, so failures arrive as values. The other sends form fields and parses an
 * AuthResponse.
 */
package com.velbelix.data.services

import com.velbelix.data.models.oauth2.AuthResponse
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

interface ChromecastService {

    @POST
    fun getExchangeToken(@Url url: String): Single<Result<ResponseBody>>

    /**
     * Form-encoded body with client_id, response_type and initiator_client_id fields.
     */
    @FormUrlEncoded
    @POST
    fun getExchangeToken(@Url url: String, @Field(
            "client_id") clientId: String, @Field("response_type") responseType:
                                String, @Field("initiator_client_id") initiatorClientId: String
    ):
            Single<AuthResponse>
}
