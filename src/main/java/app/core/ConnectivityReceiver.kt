/*
 * Publishes the current network and VPN connection as a stream of ConnectionState values. The
 * stream is refreshed on each system connectivity broadcast, and a local override broadcast can
 * mark a cellular network as NR. initialize must run first, because it registers both receivers
 * and pushes the first snapshot. The override branch then reads that snapshot back through a
 * blocking first read of the cache. Subclasses can filter system broadcasts through shouldHandle
 * and reuse refreshState, notifyState and currentState.
 */
package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import io.reactivex.Observable

open class ConnectivityReceiver(
    context: Context,
    private val overrideDispatcher: LocalBroadcaster,
    protected val connectedNetworkFactory: ConnectedNetworkFactory
) : BroadcastReceiver(), ObservableInitializer {
    private val appContext = context.applicationContext
    private val monitor = ConnectivitySource(context, connectedNetworkFactory)

    private val cache = StateSubject<ConnectionState>()

    protected val connectivityManager get() =
        appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * The default accepts every connectivity broadcast; subclasses override it to skip some.
     */
    protected open fun shouldHandle(intent: Intent): Boolean {
        return true
    }

    protected fun refreshState() {
        monitor.snapshot().let { (network, vpn) ->
            notifyState(network, vpn)
        }
    }

    override fun initialize() {
        val cf = IntentFilter().apply { addAction(ConnectivityManager.CONNECTIVITY_ACTION) }
        appContext.registerReceiver(this, cf)
        overrideDispatcher.registerReceiver(this)
        // Pushes a snapshot at once, so observers and the override branch have a state before any
        // broadcast arrives.
        refreshState()
    }

    final override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            ConnectivityManager.CONNECTIVITY_ACTION -> {
                if (shouldHandle(intent)) {
                    refreshState()
                }
            }
            "com.dranenor.speedtest.app.net.override.ACTION_CHANGE" -> {
                val state = cache.observe().blockingFirst()
                val network = state.network
                val vpn = state.vpn
                val overriddenSubtype =
                    intent.getIntExtra("extra_overridden_subtype", -1)
                if (network != null && network.transport == TransportType.TRANSPORT_CELLULAR) {
                    val isOverridden =
                        overriddenSubtype == TelephonyManager.NETWORK_TYPE_NR
                    // No override subtype, yet the cached network reports NR: re-read the snapshot
                    // so an NR subtype from an earlier override is replaced by the monitor's
                    // value.
                    if (overriddenSubtype == -1 && network.networkSubType == TelephonyManager.NETWORK_TYPE_NR) {
                        refreshState()
                    }
                    // The override asks for NR on a cellular network that is not NR yet. A copy
                    // with the NR subtype and the same VPN is published without taking a new
                    // snapshot.
                    if (isOverridden && network.networkSubType != TelephonyManager.NETWORK_TYPE_NR) {
                        notifyState(
                            network.withSubtype(TelephonyManager.NETWORK_TYPE_NR),
                            vpn
                        )
                    }
                }
            }
        }
    }

    override fun observe(): Observable<ConnectionState> {
        return cache.observe()
    }

    /** The latest published state; null before initialize. */
    protected fun currentState(): ConnectionState? = cache.current()

    protected fun notifyState(network: NetworkInfo2?, vpn: NetworkInfo2?) {
        cache.push(ConnectionState(network, vpn))
    }
}
