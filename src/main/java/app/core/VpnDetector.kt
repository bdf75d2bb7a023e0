package app.core

import io.reactivex.Single

/**
 * What a report says about VPNs: whether the speed-test VPN app is running, and whether the
 * connection goes through a VPN.
 */
interface VpnDetector {
    fun isSpeedtestVpn(): Boolean

    fun rxIsVpn(): Single<Boolean>
}
