package com.lanrofen.analytics.controller.quantum

import android.os.SystemClock
import com.lanrofen.analytics.controller.AnalyticsPageViewController
import com.lanrofen.analytics.definitions.TriggerBy
import com.lanrofen.analytics.definitions.pageView.AppSection
import com.lanrofen.analytics.definitions.pageView.PageDisplayType
import com.lanrofen.analytics.definitions.pageView.PageName
import com.lanrofen.analytics.definitions.pageView.PageViewType
import com.lanrofen.analytics.model.AnalyticsPageView
import com.lanrofen.analytics.model.AnalyticsPageViewModel
import com.torlelor.asset.pipeline.view.Component

/**
 * Page views: a page is added, started when it shows, and its page view event is sent when its
 * status is updated, with the time since the start and whether it has fully rendered.
 */
class QuantumPageViewController(model: AnalyticsPageViewModel) :
    QuantumBaseController<AnalyticsPageViewModel>(model), AnalyticsPageViewController {

    private val startTimes = mutableMapOf<PageName, Long>()

    override val currentPageName: PageName?
        get() = model.currentPage?.pageName

    override val currentAppSection: AppSection?
        get() = model.currentPage?.appSection

    override fun addPage(pageName: PageName, appSection: AppSection?, pageDisplayType: PageDisplayType?, isLazyLoad: Boolean, campaignId: String?) {
        model.pageViewMap[pageName] = AnalyticsPageView(pageName, appSection, pageDisplayType, isLazyLoad, campaignId)
    }

    override fun addPage(pageName: PageName, appSection: AppSection?, pageDisplayType: PageDisplayType?, pageSettings: Map<String, String>, isLazyLoad: Boolean) {
        addPage(pageName, appSection, pageDisplayType, isLazyLoad)
        model.pageViewMap[pageName]?.pageSettings = pageSettings
    }

    override fun setTriggeredBy(pageName: PageName, triggerBy: TriggerBy) {
        model.pageViewMap[pageName]?.triggerBy = triggerBy
    }

    override fun setComponents(pageName: PageName, components: List<Component>) {
        model.pageViewMap[pageName]?.components = components
    }

    /** The page has rendered: a page view started and not yet sent is sent now, complete. */
    override fun setFullyRendered(pageName: PageName) {
        model.pageViewMap[pageName]?.isRendered = true
        if (startTimes.containsKey(pageName)) pageViewUpdateStatusTrack(pageName)
    }

    override fun startPageViewEvent(pageName: PageName) {
        val page = model.pageViewMap.getOrPut(pageName) { AnalyticsPageView(pageName, null, null, false) }
        page.isRendered = false
        model.currentPage = page
        startTimes[pageName] = SystemClock.elapsedRealtime()
    }

    override fun pageViewStartTrack(pageName: PageName, appSection: AppSection?, pageDisplayType: PageDisplayType?) {
        if (!model.pageViewMap.containsKey(pageName)) addPage(pageName, appSection, pageDisplayType, false)
        startPageViewEvent(pageName)
    }

    override fun pageViewUpdateStatusTrack(pageName: PageName) {
        val page = model.pageViewMap[pageName] ?: return
        val start = startTimes.remove(pageName) ?: return
        track(page.eventCaseId.value, pageData(page) + mapOf(
            "pageViewRenderStatus" to if (page.isRendered || !page.isLazyLoad) "complete" else "partial",
            "pageLoadTimeMs" to SystemClock.elapsedRealtime() - start))
    }

    override fun pageViewReturnTrack(pageName: PageName, pageViewType: PageViewType) =
        pageViewReturnTrack(pageName, pageViewType, null, null)

    override fun pageViewReturnTrack(pageName: PageName, pageViewType: PageViewType, sortBy: String?, filters: Array<String>?) {
        val page = model.pageViewMap[pageName] ?: return
        model.currentPage = page
        startTimes[pageName] = SystemClock.elapsedRealtime()
        track(page.eventCaseId.value, pageData(page) + mapOf(
            "currPageViewType" to pageViewType.value,
            "currPageSortBy" to sortBy,
            "currPageFilters" to filters?.toList()))
    }

    private fun pageData(page: AnalyticsPageView): Map<String, Any?> = mapOf(
        "currPageName" to page.pageName.value,
        "currPageAppSection" to page.appSection?.value,
        "currPageDisplayType" to page.pageDisplayType?.value,
        "currPageIsLazyLoad" to page.isLazyLoad,
        "currPageSettings" to page.pageSettings,
        "currPageComponents" to page.components?.map { it.data },
        "msgTriggeredBy" to page.triggerBy?.value,
        "onSiteCampaignId" to page.campaignId)
}
