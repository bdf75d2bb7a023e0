/*
 * Describes one page view. The constructor fixes page identity and display settings, while every
 * other field is mutable, starts null, false or 0, and is filled in later.
 */
package com.lanrofen.analytics.model

import com.torlelor.asset.pipeline.message.Feature
import com.torlelor.asset.pipeline.view.Component
import com.torlelor.asset.pipeline.view.SortAndFilter
import com.lanrofen.analytics.definitions.TriggerBy
import com.lanrofen.analytics.definitions.pageView.AppSection
import com.lanrofen.analytics.definitions.pageView.PageDisplayType
import com.lanrofen.analytics.definitions.pageView.PageName
import com.lanrofen.analytics.definitions.pageView.PageViewEventCase

class AnalyticsPageView (
    val pageName: PageName,
    val appSection: AppSection?,
    val pageDisplayType: PageDisplayType?,
    val isLazyLoad: Boolean,
    val campaignId: String? = null
){
    /**
     * Copied from pageName once at construction; because pageName is a val, reassigning this field
     * is the only way to change the event case.
     */
    var eventCaseId: PageViewEventCase = pageName.eventCaseId
    var feature: Feature? = null
    var context: String? = null
    var components: List<Component>? = null

    var isRendered = false
    var allDisplayed: List<String>? = null

    var pageSettings: Map<String, String>? = null
    var sortAndFilter: SortAndFilter? = null
    /**
     * Starts at 0 and is not computed from components or allDisplayed.
     */
    var numberOfItems = 0

    var triggerBy: TriggerBy? = null
}
