/*
 * BroadcastReceiver that register() subscribes through context to Wi-Fi network state changes. It
 * forwards each such broadcast to networkListener as a Wi-Fi connected or disconnected call. Only
 * the Wi-Fi callbacks are invoked here, and nothing is sent while networkListener is null.
 */
package quantum.charter.airlytics.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import quantum.charter.airlytics.logging.Logger
import quantum.charter.airlytics.logging.called

internal class NetworkReceiver(val context: Context) : BroadcastReceiver() {

    var networkListener: NetworkListener? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        var isConnected = false

        when (intent?.action) {
            WifiManager.NETWORK_STATE_CHANGED_ACTION -> {
                val info = intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)
                if (info != null) {
                    // Counts as connected only when the NetworkInfo extra is connected, of Wi-Fi
                    // type and in the CONNECTED detailed state; a missing extra counts as
                    // disconnected.
                    isConnected = info.isConnected && info.type == ConnectivityManager.TYPE_WIFI && info.detailedState == NetworkInfo.DetailedState.CONNECTED
                }
                if (isConnected) {
                    networkListener?.onWifiConnected()
                } else {
                    networkListener?.onWifiDisconnected()
                }
            }
        }

        Logger.d("Is wifi connected = $isConnected ")
    }

    fun register() {
        called()
        val filter = IntentFilter()
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)

        context.registerReceiver(this, filter)
    }
}
