package com.dranenor.speedtest.sdk.model

/** The connection type of the results, under the name the model package uses. */
typealias ConnectionType = com.dranenor.speedtest.sdk.result.ConnectionType
