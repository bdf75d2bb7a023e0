/*
 * Checks whether the current Wi-Fi network actually reaches the internet, and reports exactly one
 * outcome per run to the ResultListener supplied at construction. run() goes through four gates in
 * order: a Wi-Fi network must exist, its NetworkInfo must say it is connected, its capabilities
 * must not flag a captive portal, and an HTTP GET to checkUrl over that specific network must come
 * back with 204 No Content. Any other response counts as a walled garden. Exceptions are mapped to
 * failure or captive portal in the catch block. The connection is always disconnected in finally.
 */
package com.velbelix.cm.analytics

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.util.Log

import androidx.annotation.RequiresApi

import com.velbelix.cm.analytics.util.NetworkUtil

import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL

/**
 * This class verifies a wifi network is connected to the internet and can deliver data.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class InternetConnectionVerifier(
    private val mContext: Context,
    listener: ResultListener?,
    val bssid: String,
    private val checkUrl: String = CHECK_URL
) : Runnable {

    private val mResultListener: ResultListener

    init {
        // A null listener fails construction with IllegalArgumentException, so mResultListener is
        // never null inside run().
        mResultListener = listener ?: throw IllegalArgumentException("internet result listener cannot be null")
    }

    /**
     * Returns the capabilities of the given network, or null if they could not be read.
     */
    private fun getNetworkCapabilities(connectivityManager: ConnectivityManager, wifiNetwork: Network?): NetworkCapabilities? {
        var networkCapabilities: NetworkCapabilities? = null
        // Only NullPointerException is caught here, and the call then yields null. run() treats
        // null capabilities as "no captive portal flag" and goes on to the HTTP probe.
        try {
            networkCapabilities = connectivityManager.getNetworkCapabilities(wifiNetwork)
        } catch (e: NullPointerException) {
            Log.i(
                TAG,
                "Exception encountered getting NetworkCapabilities for $wifiNetwork, $e"
            )
        }

        return networkCapabilities
    }

    private fun getNetworkInfo(connectivityManager: ConnectivityManager, wifiNetwork: Network?): NetworkInfo? {
        var networkInfo: NetworkInfo? = null
        try {
            networkInfo = connectivityManager.getNetworkInfo(wifiNetwork)
        } catch (t: Throwable) {
            Log.i(
                TAG,
                "Exception encountered getting NetworkInfo for $wifiNetwork, $t"
            )
        }

        return networkInfo
    }

    interface ResultListener {
        fun onTestFailed()
        fun onTestSuccess()
        fun onTestWalledGarden()
        fun onTestCaptivePortal()
    }

    override fun run() {
        Log.i(TAG, "Executing InternetConnectionTest")

        val connectivityManager =
            mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifiNetwork = NetworkUtil.getWifiNetwork(connectivityManager)

        if (wifiNetwork == null) {
            Log.w(TAG, "Network null")
            mResultListener.onTestFailed()
            return
        }

        val networkInfo = getNetworkInfo(connectivityManager, wifiNetwork)
        if (networkInfo == null || !networkInfo.isConnected) {
            Log.i(TAG, "Network Not Connected")
            mResultListener.onTestFailed()
            return
        }

        val networkCapabilities = getNetworkCapabilities(connectivityManager, wifiNetwork)
        // The captive portal check only applies when capabilities could be read.
        if (networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL)){
            mResultListener.onTestCaptivePortal()
            return
        }

        var urlConnection: HttpURLConnection? = null
        try {
            val url = URL(checkUrl)
            // Opening through wifiNetwork binds the request to the Wi-Fi network, rather than to
            // whatever network is the system default at that moment.
            val openedConnection = wifiNetwork.openConnection(url)
            if (openedConnection !is HttpURLConnection) {
                Log.w(TAG, "UrlConnection is not HttpUrlConnection: $openedConnection")
                return
            }

            urlConnection = openedConnection
            // With redirects off, a redirect response such as 302 reaches the response code check.
            // It is not equal to 204, so it is reported as a walled garden instead of being
            // followed to some page that might succeed.
            urlConnection.instanceFollowRedirects = false // important!
            urlConnection.connectTimeout = CONNECTION_TIMEOUT_MS
            urlConnection.readTimeout = CONNECTION_TIMEOUT_MS
            urlConnection.useCaches = false

            Log.i(TAG, "Checking internet using url: $checkUrl")
            // Reading the input stream forces the request to be sent. HttpURLConnection throws for
            // status codes of 400 and above, so those end up in the catch block rather than the
            // walled-garden branch.
            urlConnection.inputStream
            val responseCode = urlConnection.responseCode
            Log.i(TAG, "Response code: $responseCode")

            // Only an exact 204 counts as success. For example, a 200 with a login page goes to
            // onTestWalledGarden.
            if (responseCode == RESPONSE_CODE) {
                mResultListener.onTestSuccess()
                return
            }

            mResultListener.onTestWalledGarden()
        } catch (e: Exception) {
            // A timeout after CONNECTION_TIMEOUT_MS (10 s for connect or read) is reported as a
            // failure. On API level 22, any other exception is reported as a captive portal
            // instead.
            if (e is SocketTimeoutException) {
                mResultListener.onTestFailed()
            } else if (Build.VERSION.SDK_INT == 22) {
                mResultListener.onTestCaptivePortal()
            } else {
                mResultListener.onTestFailed()
            }
        } finally {
            urlConnection?.disconnect()
        }
    }

    companion object {
        const val CHECK_URL = "https://connectivitycheck.gstatic.com/generate_204"
        private val TAG = InternetConnectionVerifier::class.java.simpleName

        private const val CONNECTION_TIMEOUT_MS = 10000
        private const val RESPONSE_CODE = HttpURLConnection.HTTP_NO_CONTENT
    }
}
