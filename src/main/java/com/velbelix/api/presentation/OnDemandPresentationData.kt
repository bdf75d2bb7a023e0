/*
 * Holds on-demand catalog state: a category root whose reads and writes go through a
 * NotifyWhenDoneLoading delegate, plus the loaded content for each tab.
 */
package com.velbelix.api.presentation

import com.velbelix.api.presentation.models.OnDemandTab
import com.velbelix.data.models.vod.VodCategoryList
import com.velbelix.data.models.vod.VodCategoryRoot
import com.velbelix.util.NotifyWhenDoneLoading
import com.velbelix.util.Resource

class OnDemandPresentationData {

    val vodCategoryRootNotifier = NotifyWhenDoneLoading<Resource<VodCategoryRoot>?>()
    var vodCategoryRoot by vodCategoryRootNotifier

    var tabToContent: Map<OnDemandTab, Resource<VodCategoryList>> = mapOf()
}
