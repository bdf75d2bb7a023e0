package com.velbelix.data.models.buyFlow

/**
 * The offers that the store has for the account, or the store's (otto) error.
 */
data class BuyFlowOffersResponse(
    val offers: List<BuyFlowOffer> = emptyList(),
    val ottoErrorCode: String? = null,
    val ottoErrorMessage: String? = null
)

data class BuyFlowOffer(val baseOffer: BuyFlowOfferItem? = null, val levelsOfService: List<BuyFlowOfferItem>? = null)

data class BuyFlowOfferItem(val id: String? = null, val name: String? = null)
