package app.core

import android.content.Context
import android.telephony.TelephonyDisplayInfo
import android.telephony.TelephonyManager

/**
 * The connectivity monitor for API 31 and later: StorageInfo, also following the display info,
 * whose 5G override (NR NSA or advanced) is sent as a subtype override to this same monitor.
 */
class SurveyResponseBase(
    context: Context,
    private val overrideDispatcher: LocalBroadcaster,
    connectedNetworkFactory: ConnectedNetworkFactory,
    serviceStateReceiver: ServiceStateMonitor,
    private val displayInfoMonitor: TelephonyDisplayInfoMonitor,
    displayInfoOverrideDispatcher: NetworkInfoMapper
) : StorageInfo(context, overrideDispatcher, connectedNetworkFactory, serviceStateReceiver, displayInfoOverrideDispatcher) {

    override fun initialize() {
        super.initialize()
        displayInfoMonitor.observe()
            .map { it.overrideNetworkType.let { type ->
                type == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA ||
                    type == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED
            } }
            .distinctUntilChanged()
            .subscribe { nr -> overrideDispatcher.sendSubtypeOverride(if (nr) TelephonyManager.NETWORK_TYPE_NR else -1) }
    }
}
