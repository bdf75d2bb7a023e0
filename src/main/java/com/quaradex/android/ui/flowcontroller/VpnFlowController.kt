package com.quaradex.android.ui.flowcontroller

import java.net.NetworkInterface
import java.net.Socket

interface VpnFlowController {
    fun isVpnConnected(): Boolean
    /**
     * true while a VPN carries the app's traffic and no network outside it can be used.
     */
    fun isVpnStateNotAllowed(): Boolean
    fun isKnownGood(networkInterface: NetworkInterface): Boolean
    fun bindSocketNoVpn(socket: Socket)
    fun getInterfaceNames(): List<String>
}
