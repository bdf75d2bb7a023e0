/*
 * Mutable holder for network registration strings, each defaulting to empty.
 */
package com.velbelix.cm.analytics.model

class NetworkRegInfo(
    var transportType: String = "",
    var accessNetworkTechnology: String = "",
    var availableServices: String = "",
    var nrState: String = "",
)
