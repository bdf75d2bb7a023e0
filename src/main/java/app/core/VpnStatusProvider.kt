package app.core

/**
 * The connection's VPN state (observeReady: true when a VPN carries it) and the speed-test VPN
 * app's state (isReady, id, version), read by reports as a VpnDetector.
 */
interface VpnStatusProvider: ReadinessSource, Initializable, VpnDetector {
    override fun isSpeedtestVpn(): Boolean = isReady()

    override fun rxIsVpn() = observeReady()
}
