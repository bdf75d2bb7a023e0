/*
 * Combines two sources into one VpnStatusProvider: observeReady comes from the ReadinessSource,
 * while initialize, id, version and isReady all come from the Initializable.
 */
package app.core

import io.reactivex.Single

class CombinedVpnStatus(
    private val vpnStatusProvider: ReadinessSource,
    private val speedtestVpnStatusProvider: Initializable
) : VpnStatusProvider {

    override fun initialize() {
        speedtestVpnStatusProvider.initialize()
    }

    override fun observeReady(): Single<Boolean> {
        return vpnStatusProvider.observeReady()
    }
    override val id: String? get() = speedtestVpnStatusProvider.id
    override val version: String? get() = speedtestVpnStatusProvider.version
    override fun isReady(): Boolean = speedtestVpnStatusProvider.isReady()
}
