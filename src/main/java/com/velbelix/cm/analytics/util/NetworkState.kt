/*
 * Holds one network's latest capabilities and link properties. Equality and hash code depend only
 * on the network, so updates never change identity.
 */
package com.velbelix.cm.analytics.util

import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities

class NetworkState(val network: Network, var networkCapabilities: NetworkCapabilities) {

   var linkProperties: LinkProperties? = null

    override fun equals(other: Any?): Boolean {
        return if (super.equals(other)) {
            true
        } else other is NetworkState && network == other.network
    }

    override fun hashCode(): Int {
        return network.hashCode()
    }

}
