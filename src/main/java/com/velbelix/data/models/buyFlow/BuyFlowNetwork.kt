package com.velbelix.data.models.buyFlow

/**
 * A network that a buy flow offer includes; its logo path is relative to the buy flow image server.
 */
data class BuyFlowNetwork(val name: String? = null, val logoUrl: String = "")
