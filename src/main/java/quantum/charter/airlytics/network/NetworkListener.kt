/*
 * Callbacks for Wi-Fi and cellular connection changes; each defaults to doing nothing.
 */
package quantum.charter.airlytics.network

internal interface NetworkListener {
    fun onWifiConnected() {}
    fun onCelluarConnected() {}
    fun onWifiDisconnected() {}
    fun onCelluarDisconnected() {}
}
