/*
 * Chooses the connectivity monitor for the running Android version and returns it as the common
 * ObservableInitializer type, so callers don't depend on which class was built.
 */
package app.core

import android.content.Context
import android.os.Build

object NetworkMonitorFactory {
    fun create(
        context: Context,
        overrideDispatcher5G: LocalBroadcaster,
        connectedNetworkFactory: ConnectedNetworkFactory,
        serviceStateMonitor: ServiceStateMonitor,
        telephonyDisplayInfoMonitor: TelephonyDisplayInfoMonitor,
        telephonyNetworkTypeOverride: NetworkInfoMapper
    ): ObservableInitializer {
        // The checks run from the oldest API level upward, so the first match wins. Below N it is
        // ConnectivityReceiver, then NetworkChangeListener below Q, StorageInfo below S, and
        // SurveyResponseBase from S onward.
        return when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.N -> {
                ConnectivityReceiver(
                    context = context,
                    overrideDispatcher = overrideDispatcher5G,
                    connectedNetworkFactory = connectedNetworkFactory
                )
            }
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> {
                NetworkChangeListener(context, overrideDispatcher5G, connectedNetworkFactory)
            }
            Build.VERSION.SDK_INT < Build.VERSION_CODES.S -> {
                // From Q on, the service-state monitor and the network-type mapper are passed in
                // as well. Only the branch for S and later also gets the telephony display-info
                // monitor.
                StorageInfo(
                    context = context,
                    overrideDispatcher = overrideDispatcher5G,
                    connectedNetworkFactory = connectedNetworkFactory,
                    serviceStateReceiver = serviceStateMonitor,
                    displayInfoOverrideDispatcher = telephonyNetworkTypeOverride
                )
            }
            else -> {
                SurveyResponseBase(
                    context = context,
                    overrideDispatcher = overrideDispatcher5G,
                    connectedNetworkFactory = connectedNetworkFactory,
                    serviceStateReceiver = serviceStateMonitor,
                    displayInfoMonitor = telephonyDisplayInfoMonitor,
                    displayInfoOverrideDispatcher = telephonyNetworkTypeOverride
                )
            }
        }
    }
}
