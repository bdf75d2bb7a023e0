package com.velbelix.data.models.oauth2

import com.google.gson.annotations.SerializedName

/**
 * The OAuth 2 tokens; expiresIn is in seconds.
 */
data class TokenResponse(
    @SerializedName("access_token") val accessToken: String?,
    @SerializedName("refresh_token") val refreshToken: String?,
    @SerializedName("expires_in") val expiresIn: Long
)
