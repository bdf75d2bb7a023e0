package app.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import org.json.JSONArray
import org.json.JSONObject

/**
 * On Samsung devices, records default-network changes (available, lost) with their wall time, for
 * the connectivity events of reports. Listening starts on the first read the policy allows.
 */
class SamsungConnectivityListener(
    context: Context,
    private val clock: Clock,
    private val policy: DeviceSpecificConnectivityListenerPolicy
) : ConnectivityManager.NetworkCallback() {
    private val appContext = context.applicationContext
    private val events = JSONArray()
    private var registered = false

    @Synchronized
    fun getEvents(): JSONArray {
        if (!registered && policy.shouldListen("samsung")) {
            val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            if (cm != null) {
                cm.registerDefaultNetworkCallback(this)
                registered = true
            }
        }
        return JSONArray(events.toString())
    }

    override fun onAvailable(network: Network) = record("available")

    override fun onLost(network: Network) = record("lost")

    @Synchronized
    private fun record(type: String) {
        events.put(JSONObject().put("type", type).put("timestamp", clock.wallTimeMillis))
    }
}
