package com.velbelix.data.services

import com.velbelix.data.models.AuthRequestBody
import com.velbelix.data.models.AuthResponseModel
import com.velbelix.data.models.AutoAccessAuthorizeBody
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * OAuth 1.0a device sign-in (requests are signed by the app's interceptor).
 */
interface LoginService {
    /** Authorizes the request token with a stored device verifier. */
    @FormUrlEncoded
    @POST
    fun getAuthorization(
        @Url url: String,
        @Field("oauth_token") oauthToken: String,
        @Field("xoauth_device_type") deviceType: String,
        @Field("xoauth_device_id") deviceId: String,
        @Field("xoauth_device_verifier") deviceVerifier: String,
        @Field("xoauth_app_version") appVersion: String
    ): Observable<ResponseBody>

    /** Authorizes the request token with the user's credentials. */
    @FormUrlEncoded
    @POST
    fun getAuthorization(
        @Url url: String,
        @Field("oauth_token") oauthToken: String,
        @Field("xoauth_device_type") deviceType: String,
        @Field("xoauth_device_id") deviceId: String,
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("xoauth_app_version") appVersion: String
    ): Observable<ResponseBody>

    /** Authorizes without credentials where the network identifies the customer (in home). */
    @POST
    fun getAutoAuthorization(@Url url: String, @Body body: AutoAccessAuthorizeBody): Observable<AuthResponseModel>

    @FormUrlEncoded
    @POST
    fun deauthorizeDeviceSync(@Url url: String, @Field("xoauth_device_verifier") deviceVerifier: String): Single<ResponseBody>

    @POST
    fun getSpecuAuthorization(@Url url: String, @Body body: AuthRequestBody): Single<AuthResponseModel>
}
