package quantum.charter.airlytics.network

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager

/**
 * The device's current connection as the reporting rules see it.
 */
@SuppressLint("MissingPermission")
internal class NetworkUtils(context: Context) {
    private val appContext = context.applicationContext
    private val connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    private val wifiManager = appContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
    private val telephonyManager = appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?

    private fun hasTransport(transport: Int): Boolean = try {
        val network = connectivityManager?.activeNetwork
        connectivityManager?.getNetworkCapabilities(network)?.hasTransport(transport) == true
    } catch (e: SecurityException) {
        false
    }

    val isConnectedToNetwork: Boolean
        get() = isConnectedToWifi || isConnectedToCellular || hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)

    val isConnectedToWifi: Boolean
        get() = hasTransport(NetworkCapabilities.TRANSPORT_WIFI)

    val isConnectedToCellular: Boolean
        get() = hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)

    /** RSSI in dBm of the connected Wi-Fi network, or null without one. */
    val currentWifiSignalStrength: Int?
        get() = if (isConnectedToWifi) wifiManager?.connectionInfo?.rssi else null

    /** Strength in dBm of the first cell the modem reports, or null without one. */
    val currentCellSignalStrength: Int?
        get() = try {
            telephonyManager?.signalStrength?.cellSignalStrengths?.firstOrNull()?.dbm
        } catch (e: SecurityException) {
            null
        }
}
