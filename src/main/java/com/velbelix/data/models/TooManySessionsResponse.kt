/*
 * Pairs a non-null failure string with NetworkLimits, which may be null.
 */
package com.velbelix.data.models

import com.velbelix.data.gson.GsonMappedWithToString

data class TooManySessionsResponse(
        val failure: String,
        val networkLimits: NetworkLimits?
) : GsonMappedWithToString()
