package com.velbelix.listeners

import com.velbelix.data.utils.NetworkStatus

/**
 * Receives the network status as it changes, and the user's acknowledgement of it.
 */
interface NetworkStatusListener {
    fun networkStateChanged(newState: NetworkStatus, prevConnectedState: NetworkStatus)
    fun userAcknowledgeNetworkState(newState: NetworkStatus, prevConnectedState: NetworkStatus)
}
