/*
 * Gson-mapped token variant with non-null fields, reading keys aegisTokenRefreshSeconds,
 * aegisToken and aegisCount into the shared AegisToken properties.
 */
package com.velbelix.persistence.entities

import com.google.gson.annotations.SerializedName

data class AegisV5(
    @SerializedName("aegisTokenRefreshSeconds")
    override val tokenRefreshSeconds: Int,
    @SerializedName("aegisToken")
    override val aegisToken: String,
    @SerializedName("aegisCount")
    override val aegisCount: Int
) : AegisToken
