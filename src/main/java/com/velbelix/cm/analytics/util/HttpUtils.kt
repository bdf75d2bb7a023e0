package com.velbelix.cm.analytics.util

import android.annotation.SuppressLint
import android.util.Log
import java.net.HttpURLConnection
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The plain HTTP calls of the SDK, run on the IO dispatcher.
 */
object HttpUtils {
    private val TAG = HttpUtils::class.java.simpleName

    /**
     * Accepts any certificate: for the home router, which serves its own certificate on a local
     * address. Null if TLS cannot be set up.
     */
    val unsafeSocketFactory: SSLSocketFactory? by lazy {
        try {
            val trustAll = @SuppressLint("CustomX509TrustManager") object : X509TrustManager {
                @SuppressLint("TrustAllX509TrustManager")
                override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) = Unit

                @SuppressLint("TrustAllX509TrustManager")
                override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) = Unit

                override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
            }
            SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustAll), SecureRandom()) }.socketFactory
        } catch (e: Exception) {
            Log.w(TAG, "Could not set up TLS", e)
            null
        }
    }

    /** The response body of a GET, or null for an error status. */
    suspend fun doGetCall(connection: HttpURLConnection): String? = withContext(Dispatchers.IO) {
        connection.requestMethod = "GET"
        readResponse(connection)
    }

    /** Posts body as JSON; the response body, or null for an error status. */
    suspend fun doPostCall(connection: HttpURLConnection, body: String): String? = withContext(Dispatchers.IO) {
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8")
        connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
        readResponse(connection)
    }

    private fun readResponse(connection: HttpURLConnection): String? =
        if (connection.responseCode in 200..299) {
            connection.inputStream.bufferedReader().use { it.readText() }
        } else {
            Log.w(TAG, "${connection.url} answered ${connection.responseCode}")
            null
        }
}
