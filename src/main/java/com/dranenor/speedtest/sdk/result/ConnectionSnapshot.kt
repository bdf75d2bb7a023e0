package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.Serializable

/**
 * A snapshot of the connection taken during a throughput stage. The engine writes its fields; the SDK only carries it.
 */
@Serializable
class ConnectionSnapshot
