package com.velbelix.util

import com.velbelix.data.models.errors.ErrorCodeKey

/**
 * A value that is loading, loaded, or failed to load.
 */
sealed class Resource<out T> {
    /** The loaded value; null while loading or after a failure. */
    open val data: T? get() = null

    data class Loading<out T>(val loadingMessage: String? = null) : Resource<T>()
    data class Success<out T>(override val data: T) : Resource<T>()
    data class Error<out T>(val errorCodeKey: ErrorCodeKey? = null) : Resource<T>()
}
