/*
 * Names the three kinds of connection change, covering type, network status and device location,
 * with camel-case strings in value.
 */
package com.lanrofen.analytics.definitions.connectionchange

enum class ConnectionChangeOperation(val value: String) {
    CONNECTION_TYPE_CHANGE("connectionTypeChange"),
    CONNECTION_NETWORK_STATUS_CHANGE("connectionNetworkStatusChange"),
    CONNECTION_DEVICE_LOCATION_CHANGE("connectionDeviceLocationChange")
}
