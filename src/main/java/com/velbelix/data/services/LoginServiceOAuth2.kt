package com.velbelix.data.services

import com.velbelix.data.models.oauth2.AuthResponse
import com.velbelix.data.models.oauth2.RendezvousPollResponse
import com.velbelix.data.models.oauth2.RendezvousResponse
import com.velbelix.data.models.oauth2.TokenResponse
import com.velbelix.data.models.oauth2.ValidateSessionResponse
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * OAuth 2 sign-in: rendezvous (code shown on the TV, entered elsewhere), auto access, token and session.
 */
interface LoginServiceOAuth2 {
    @FormUrlEncoded
    @POST
    fun getSpecURendezvousCode(
        @Url url: String,
        @Field("client_id") clientId: String,
        @Field("device_id") deviceId: String,
        @Field("code_challenge") codeChallenge: String,
        @Field("code_challenge_method") codeChallengeMethod: String,
        @Field("nonce") nonce: String?
    ): Single<RendezvousResponse>

    @FormUrlEncoded
    @POST
    fun getSpecuRendezvousPoll(
        @Url url: String,
        @Field("rendezvous_code") rendezvousCode: String,
        @Field("client_type") clientType: String
    ): Single<RendezvousPollResponse>

    @FormUrlEncoded
    @POST
    fun getAccessToken(
        @Url url: String,
        @Field("client_id") clientId: String,
        @Field("code") authCode: String,
        @Field("code_verifier") codeVerifier: String?,
        @Field("nonce") nonce: String?
    ): Single<TokenResponse>

    /** Auto access: an authorization code for this device, granted in home by the network. */
    @FormUrlEncoded
    @POST
    fun getAutoAccessCode(
        @Url url: String,
        @Field("client_id") clientId: String,
        @Field("device_id") deviceId: String,
        @Field("code_challenge") codeChallenge: String,
        @Field("code_challenge_method") codeChallengeMethod: String
    ): Single<AuthResponse>

    /** The tokens for a username and password (the password grant). */
    @FormUrlEncoded
    @POST
    fun getAccessTokenForCredentials(
        @Url url: String,
        @Field("client_id") clientId: String,
        @Field("grant_type") grantType: String,
        @Field("username") username: String,
        @Field("password") password: String
    ): Single<TokenResponse>

    @FormUrlEncoded
    @POST
    fun validateSession(
        @Url url: String,
        @Field("client_id") clientId: String,
        @Field("access_token") accessToken: String?
    ): Single<ValidateSessionResponse>
}
