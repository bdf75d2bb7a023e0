package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.controllers.EntitlementController
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.models.vod.VodCategoryList

/**
 * What the subscription of the account includes. An on-demand network is included when one of its
 * product providers is among the providers of the account's channels; an event when one of its
 * streams is.
 */
class EntitlementControllerImpl : EntitlementController {

    private val entitledProviders: Set<String>
        get() = PresentationFactory.getParentalControlsPresentationData().entitledVodProductProviders.orEmpty()

    override fun isEventEntitled(event: UnifiedEvent): Boolean {
        val streams = event.streamList.orEmpty()
        return streams.isEmpty() || streams.any { it.streamProperties?.isEntitled != false }
    }

    override fun isVodNetworkEntitled(productProviders: List<String>?): Boolean =
        productProviders.isNullOrEmpty() || productProviders.any { it in entitledProviders }

    override fun isAllVodNetworkEntitled(providerIds: List<String>): Boolean =
        providerIds.all { it in entitledProviders }

    /**
     * Customers who may only see what they subscribe to do not see the other networks.
     */
    override fun filterIpOnDemandEntitledOnly(categoryList: VodCategoryList) {
        if (!ControllerFactory.capabilitiesController.showEntitledContentOnly()) return
        categoryList.results = categoryList.results.orEmpty().filter { isVodNetworkEntitled(it.productProvidersList) }
    }

    /**
     * The subscribed networks first, each group in its order; indexUnentitled is where the others
     * start (-1 when there are none).
     */
    override fun sortAsPerSubscription(categoryList: VodCategoryList) {
        val (entitled, unentitled) = categoryList.results.orEmpty().partition { isVodNetworkEntitled(it.productProvidersList) }
        categoryList.results = entitled + unentitled
        categoryList.indexUnentitled = if (unentitled.isEmpty()) -1 else entitled.size
    }
}
