package com.velbelix.data.base

import retrofit2.HttpException
import java.io.IOException

/**
 * Wraps whatever failed in a service call or an Rx chain; the original error is sourceThrowable.
 * It is an IOException so that OkHttp interceptors may throw it.
 */
class SpectrumException(val sourceThrowable: Throwable?) : IOException(sourceThrowable?.message, sourceThrowable) {
    /** The HTTP status of a failed call, or 0 when the failure was not an HTTP answer. */
    val httpResponseCode: Int
        get() = (sourceThrowable as? HttpException)?.code() ?: 0
}
