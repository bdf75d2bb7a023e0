package com.velbelix.api.controllers

import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.models.vod.VodCategoryList

interface EntitlementController {
    fun isEventEntitled(event: UnifiedEvent): Boolean
    fun isVodNetworkEntitled(productProviders: List<String>?): Boolean
    fun isAllVodNetworkEntitled(providerIds: List<String>): Boolean
    fun filterIpOnDemandEntitledOnly(categoryList: VodCategoryList)
    fun sortAsPerSubscription(categoryList: VodCategoryList)
}
