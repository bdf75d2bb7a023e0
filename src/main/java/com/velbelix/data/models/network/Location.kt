package com.velbelix.data.models.network

/**
 * Where the location service places the device: whether its location is known, whether it is
 * behind a subscriber's own modem (a qualified MAC address, i.e. in home) and inside the
 * provider's market (geozone).
 */
data class Location(
    val latitude: Double? = null,
    val isKnownLocation: Boolean? = null,
    val hasQualifiedMacAddress: Boolean? = null,
    val includedInGeozone: Boolean? = null,
    val divisions: List<String>? = null,
    val isMDUBulkEligible: Boolean? = null,
    val geoZip: String? = null,
    val serviceZip: String? = null,
    val stateAbbr: String? = null
)
