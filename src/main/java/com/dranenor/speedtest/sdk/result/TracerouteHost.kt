package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.Serializable

/**
 * One probed host of a traceroute hop. The engine writes its fields; the SDK only carries it.
 */
@Serializable
class TracerouteHost
