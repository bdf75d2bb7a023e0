package com.velbelix.data.models.buyFlow

/**
 * The taxes that the store estimates for an order.
 */
data class BuyFlowEstimatedTaxesResponse(val totalTax: Double? = null)
