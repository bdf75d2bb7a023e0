package com.quaradex.android.ui.flowcontroller.impl

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.velbelix.api.presentation.PresentationFactory
import com.quaradex.android.ui.flowcontroller.VpnFlowController
import java.net.NetworkInterface
import java.net.Socket

/**
 * Unless the settings allow video with a VPN, a VPN is allowed only with a split tunnel: the
 * app's own traffic must be able to leave on a network outside the VPN.
 */
class VpnFlowControllerImpl : VpnFlowController {

    private val connectivityManager: ConnectivityManager
        get() = PresentationFactory.getApplicationPresentationData().appContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private fun capabilities(network: Network): NetworkCapabilities? = connectivityManager.getNetworkCapabilities(network)

    private fun networkOutsideVpn(): Network? = connectivityManager.allNetworks.firstOrNull { network ->
        capabilities(network)?.let {
            !it.hasTransport(NetworkCapabilities.TRANSPORT_VPN) && it.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } == true
    }

    override fun isVpnConnected(): Boolean =
        connectivityManager.activeNetwork?.let { capabilities(it)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) } == true

    override fun isVpnStateNotAllowed(): Boolean = isVpnConnected() &&
        PresentationFactory.getConfigSettingsPresentationData().settings.isVideoAllowedWithVpn() != true &&
        networkOutsideVpn() == null

    /**
     * A tunnel interface (tun, ppp, ipsec) is the VPN's own; any other is a known good one.
     */
    override fun isKnownGood(networkInterface: NetworkInterface): Boolean =
        VPN_INTERFACE_PREFIXES.none { networkInterface.name.startsWith(it) }

    override fun bindSocketNoVpn(socket: Socket) {
        val network = networkOutsideVpn()
        if (network == null) {
            PresentationFactory.getApplicationPresentationData().encounteredVpnWithNoSplitTunnel.onNext(true)
        } else {
            network.bindSocket(socket)
        }
    }

    override fun getInterfaceNames(): List<String> =
        NetworkInterface.getNetworkInterfaces()?.toList()?.filter { it.isUp }?.map { it.name } ?: emptyList()

    private companion object {
        val VPN_INTERFACE_PREFIXES = listOf("tun", "ppp", "ipsec")
    }
}
