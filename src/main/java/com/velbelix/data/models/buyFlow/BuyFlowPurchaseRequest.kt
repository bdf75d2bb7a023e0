package com.velbelix.data.models.buyFlow

/**
 * The order: the plan (base offer and level of service) and its add-ons.
 */
data class BuyFlowPurchaseRequest(
    val baseOfferId: String,
    val levelOfServiceId: String,
    val addOnIds: List<String>
)
