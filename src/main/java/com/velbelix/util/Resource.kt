package com.velbelix.util

import com.velbelix.data.models.errors.ErrorCodeKey

/**
 * A value that is loading, loaded, or failed to load.
 */
sealed class Resource<out T> {
    data class Loading<out T>(val loadingMessage: String? = null) : Resource<T>()
    data class Success<out T>(val data: T) : Resource<T>()
    data class Error<out T>(val errorCodeKey: ErrorCodeKey? = null) : Resource<T>()
}
