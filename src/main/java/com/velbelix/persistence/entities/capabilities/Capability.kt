package com.velbelix.persistence.entities.capabilities

import androidx.room.ColumnInfo
import com.google.gson.annotations.SerializedName

/**
 * One feature of the capabilities payload, embedded in the capabilities row as four columns.
 */
data class Capability(
    @ColumnInfo(name = "authorized") @SerializedName("authorized") val isAuthorized: Boolean,
    val code: Int,
    val msg: String?,
    val hide: Boolean
)
