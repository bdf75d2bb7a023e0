package app.core

import android.content.Context

/**
 * The connectivity monitor for API 29 and 30: NetworkChangeListener, also re-reading the
 * connection whenever a service state changes, so a 5G subtype read from the service state
 * (through the connected network factory's override) is published.
 */
open class StorageInfo(
    context: Context,
    overrideDispatcher: LocalBroadcaster,
    connectedNetworkFactory: ConnectedNetworkFactory,
    private val serviceStateReceiver: ServiceStateMonitor,
    private val displayInfoOverrideDispatcher: NetworkInfoMapper
) : NetworkChangeListener(context, overrideDispatcher, connectedNetworkFactory) {

    override fun initialize() {
        super.initialize()
        serviceStateReceiver.getStateObservable().skip(1).subscribe { refreshState() }
    }
}
