package com.dranenor.speedtest.sdk.model

/** A server selection of the results, under the name the model package uses. */
typealias ServerSelection = com.dranenor.speedtest.sdk.result.ServerSelection
