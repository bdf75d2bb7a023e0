package com.velbelix.data.models.buyFlow

/**
 * What the taxes are estimated for: the plan (base offer and level of service) and its changes.
 */
data class BuyFlowEstimatedTaxesRequest(
    val baseOfferId: String,
    val levelOfServiceId: String,
    val addOnIds: List<String>,
    val productIdsToRemove: List<String>,
    val stackableOfferIds: List<String>
)
