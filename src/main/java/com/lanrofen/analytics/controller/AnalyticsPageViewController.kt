package com.lanrofen.analytics.controller

import com.lanrofen.analytics.definitions.TriggerBy
import com.lanrofen.analytics.definitions.pageView.AppSection
import com.lanrofen.analytics.definitions.pageView.PageDisplayType
import com.lanrofen.analytics.definitions.pageView.PageName
import com.lanrofen.analytics.definitions.pageView.PageViewType
import com.torlelor.asset.pipeline.view.Component

interface AnalyticsPageViewController {
    val currentPageName: PageName?
    val currentAppSection: AppSection?
    fun addPage(pageName: PageName, appSection: AppSection?, pageDisplayType: PageDisplayType?, isLazyLoad: Boolean, campaignId: String? = null)
    fun addPage(pageName: PageName, appSection: AppSection?, pageDisplayType: PageDisplayType?, pageSettings: Map<String, String>, isLazyLoad: Boolean)
    fun setTriggeredBy(pageName: PageName, triggerBy: TriggerBy)
    fun setComponents(pageName: PageName, components: List<Component>)
    fun setFullyRendered(pageName: PageName)
    fun startPageViewEvent(pageName: PageName)
    fun pageViewStartTrack(pageName: PageName, appSection: AppSection?, pageDisplayType: PageDisplayType?)
    fun pageViewUpdateStatusTrack(pageName: PageName)
    fun pageViewReturnTrack(pageName: PageName, pageViewType: PageViewType)
    fun pageViewReturnTrack(pageName: PageName, pageViewType: PageViewType, sortBy: String?, filters: Array<String>?)
}
