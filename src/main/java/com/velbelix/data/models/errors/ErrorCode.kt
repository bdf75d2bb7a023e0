package com.velbelix.data.models.errors

/**
 * One entry of the error-code database (ECDB): its code and the texts shown for it.
 */
data class ErrorCode(
    val name: String? = null,
    val header: String? = null,
    val testMessage: String? = null,
    val altTextMessage: String? = null,
    val errorCode: String? = null,
    val errorMessage: String? = null
)
