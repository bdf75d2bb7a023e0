package com.velbelix.api.controllers

import com.velbelix.data.models.buyFlow.BuyFlowNetwork

interface BuyFlowController {
    fun launchBuyFlow()
    fun fetchEstimatedTaxes()
    fun makePurchase()
    fun getFullNetworkLogoUri(buyFlowNetwork: BuyFlowNetwork): String
}
