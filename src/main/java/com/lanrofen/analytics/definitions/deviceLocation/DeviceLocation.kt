/*
 * Gives device location strings, and derives a location from the flags of a stream fetch's
 * InitLocation.
 */
package com.lanrofen.analytics.definitions.deviceLocation

import com.velbelix.data.models.StreamingUrl

enum class DeviceLocation(val value: String) {
    IN_HOME("inHome"),
    IN_MARKET("inMarket"),
    OUT_OF_MARKET("outOfMarket"),
    UNKNOWN("unknown");

    companion object {
        fun getDeviceLocationFromStreamFetch(initLocation: StreamingUrl.InitLocation): DeviceLocation {
            // The flags are checked in order, so the first true one wins: a device both behind its
            // own modem and in market is IN_HOME, and no true flag gives UNKNOWN.
            return when {
                initLocation.isBehindOwnModem -> DeviceLocation.IN_HOME
                initLocation.isInMarket -> DeviceLocation.IN_MARKET
                initLocation.isInUS || initLocation.isInUsOrTerritory -> DeviceLocation.OUT_OF_MARKET
                else -> DeviceLocation.UNKNOWN
            }
        }
    }
}
