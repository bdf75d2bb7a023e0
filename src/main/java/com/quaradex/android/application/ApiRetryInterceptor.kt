package com.quaradex.android.application

import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.logging.SystemLog
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Tries an API read again, as the settings' api retry policy says, when it fails to connect or
 * the server answers with a 5xx. Requests that change data (not GET or HEAD) are sent once.
 */
class ApiRetryInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val policy = PresentationFactory.getConfigSettingsPresentationData().settings.apiRetryPolicy
        val retries = if (request.method == "GET" || request.method == "HEAD") policy.maxRetries else 0
        var attempt = 0
        while (true) {
            try {
                val response = chain.proceed(request)
                if (response.code < 500 || attempt >= retries) {
                    return response
                }
                response.close()
            } catch (e: IOException) {
                if (attempt >= retries) throw e
            }
            attempt++
            SystemLog.getLogger().w(LOG_TAG, "retry ", attempt, " of ", retries, ": ", request.url)
            if (policy.retryDelayMs > 0) Thread.sleep(policy.retryDelayMs)
        }
    }

    private companion object {
        const val LOG_TAG = "ApiRetryInterceptor"
    }
}
