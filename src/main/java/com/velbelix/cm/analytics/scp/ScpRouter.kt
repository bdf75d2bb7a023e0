/*
 * Builds the HTTPS address of a router's info endpoint from an IPv4 address, then fetches that
 * endpoint and parses its JSON reply into ScpRouterInfo. getRouterUrl produces the URL that
 * getRouterInfo takes. Both log and return null on failure instead of throwing, so callers only
 * need a null check.
 */
package com.velbelix.cm.analytics.scp

import android.util.Log
import androidx.annotation.VisibleForTesting
import com.google.gson.Gson
import com.velbelix.cm.analytics.util.HttpUtils
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.HostnameVerifier

class ScpRouter {
    /**
     * Returns null for a null URL, for any exception while connecting or reading, and for a body
     * Gson cannot parse.
     */
    suspend fun getRouterInfo(url: URL?): ScpRouterInfo? {
        if (url == null) return null
        var response: String?
        try {
            val connection = url.openConnection() as HttpURLConnection
            val sslSocketFactory = HttpUtils.unsafeSocketFactory
            // the router serves its own certificate on a local address
            if (connection is HttpsURLConnection && sslSocketFactory != null) {
                connection.sslSocketFactory = sslSocketFactory
                connection.hostnameVerifier = HostnameVerifier { _, _ -> true }
            }
            response = HttpUtils.doGetCall(connection)
        } catch (e: Exception) {
            Log.w(TAG, "error calling router endpoint", e)
            return null
        }

        // Gson returns null for a null body, and JSON fields that are absent leave the matching
        // ScpRouterInfo properties null.
        return try {
            Gson().fromJson(response, ScpRouterInfo::class.java)
        } catch (e: Exception) {
            Log.w(TAG, "error calling router endpoint", e)
            null
        }
    }

    fun getRouterUrl(ipv4Address: String): URL? {
        return try {
            URL("https://$ipv4Address$CGI_PATH")
        } catch (e: MalformedURLException) {
            Log.w(TAG, "bad url for $ipv4Address")
            null
        }
    }

    companion object {
        private val TAG = ScpRouter::class.java.simpleName
        @VisibleForTesting
        internal const val CGI_PATH = "/cgi-bin/routerInfo.cgi"
    }
}
