package com.velbelix.data.models.errors

/**
 * One entry of the error-code database (ECDB): its code and the texts shown for it.
 */
data class ErrorCode(
    val errorCode: String? = null,
    val title: String? = null,
    val customerMessage: String? = null
)
