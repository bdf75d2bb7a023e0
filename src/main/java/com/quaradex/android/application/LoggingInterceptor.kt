/*
 * Logs each response that passes through the OkHttp chain when network logging is enabled in the
 * config settings, then returns it unchanged. The request always proceeds first, and logging
 * happens only after a response arrives.
 */
package com.quaradex.android.application

import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.logging.SystemLog
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import kotlin.math.pow

class LoggingInterceptor : Interceptor {

    companion object {
        private val LOG_TAG = LoggingInterceptor::class.java.simpleName
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val result:Response = chain.proceed(request)
        // The setting is read on every call, so changing it takes effect on the next request. An
        // IOException from proceed skips logging and propagates to the caller.
        if (PresentationFactory.getConfigSettingsPresentationData().settings.enableNetworkLogging) {
            SystemLog.getLogger().d(LOG_TAG,
                    "Response received: ",
                    "url: ", request.url,
                    "\ncode: ", result.code,
                    "\ntime: ", (result.receivedResponseAtMillis - result.sentRequestAtMillis),
                    "\nbody: ", result.peekBody(2.0.pow(20.0).toLong()).string()
            )
        }
        return result
    }
}
