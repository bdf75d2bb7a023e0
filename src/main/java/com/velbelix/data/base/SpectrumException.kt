package com.velbelix.data.base

import java.io.IOException

/**
 * Wraps whatever failed in a service call or an Rx chain; the original error is sourceThrowable.
 * It is an IOException so that OkHttp interceptors may throw it.
 */
class SpectrumException(val sourceThrowable: Throwable?) : IOException(sourceThrowable?.message, sourceThrowable)
