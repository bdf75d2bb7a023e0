/*
 * Keeps at most one AnalyticsPageView per PageName, so a later put replaces the earlier view;
 * currentPage is tracked separately.
 */
package com.lanrofen.analytics.model

import com.lanrofen.analytics.definitions.pageView.PageName
import java.util.HashMap

class AnalyticsPageViewModel {
    val pageViewMap: MutableMap<PageName, AnalyticsPageView> = HashMap()
    var currentPage: AnalyticsPageView? = null
}
