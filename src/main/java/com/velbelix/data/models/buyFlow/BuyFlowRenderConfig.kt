package com.velbelix.data.models.buyFlow

/**
 * How the buy flow of a plan is shown: its root components (pages).
 */
data class BuyFlowRenderConfig(val renderConfig: List<BuyFlowComponent> = emptyList())

/**
 * A page of the buy flow, named by componentName.
 */
data class BuyFlowComponent(val componentName: String?, val title: String?)
