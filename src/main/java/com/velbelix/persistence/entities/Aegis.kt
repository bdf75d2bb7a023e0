/*
 * Gson-mapped holder of an aegis token, its refresh interval and count, exposed through
 * AegisToken; tokenRefreshSeconds defaults to -1 when constructed without it.
 */
package com.velbelix.persistence.entities

import com.google.gson.annotations.SerializedName

data class Aegis(@SerializedName("aegis") override val aegisToken: String?,
                 /**
                  * @return value of field "token_refresh_seconds" in the embedded object
                  */
                 @SerializedName("token_refresh_seconds")
                 override val tokenRefreshSeconds: Int =  -1,
                 @SerializedName("aegisCount")
                 override val aegisCount: Int?): AegisToken
