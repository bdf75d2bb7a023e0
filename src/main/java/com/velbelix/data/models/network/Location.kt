package com.velbelix.data.models.network

/**
 * Where the location service places the device: at home on the provider's network, in the home
 * market, and the zip codes and state it reports.
 */
data class Location(
    val inHome: Boolean?,
    val inMarket: Boolean?,
    val geoZip: String?,
    val serviceZip: String?,
    val stateAbbr: String?
)
