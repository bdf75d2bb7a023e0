package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.Serializable

/**
 * The packet loss part of a result. The engine writes its fields; the SDK only carries it.
 */
@Serializable
class PacketLoss
