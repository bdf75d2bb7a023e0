package com.velbelix.data.utils

/**
 * Where the device is connected from: not at all, on the provider's network at home, or outside
 * it, in or out of the home market; until the location is checked only "connected" is known.
 */
enum class NetworkStatus(val isOutOfHome: Boolean) {
    NOT_CONNECTED(false),
    CONNECTED_LOCATION_UNCHECKED(false),
    ON_NETWORK(false),
    IN_HOME(false),
    OUT_OF_HOME(true),
    OUT_OF_HOME_IN_MARKET(true),
    OUT_OF_HOME_OO_MARKET(true),
    OUT_OF_HOME_GEO_BLOCKED(true),
    LOCATION_CHECK_FAILED(false);

    val isConnected: Boolean get() = this != NOT_CONNECTED

    /** None of the statuses places the device outside the US. */
    val isOutOfUS: Boolean get() = false

    /** At home every status allows the same video; out of home each status has its own allowance. */
    fun allowsSameVideoAs(other: NetworkStatus): Boolean = isOutOfHome == other.isOutOfHome && (!isOutOfHome || this == other)
}
