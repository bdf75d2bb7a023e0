package com.quaradex.android.analytics

import com.lanrofen.analytics.AnalyticsManager
import com.lanrofen.analytics.definitions.pageView.AppSection
import com.lanrofen.analytics.definitions.pageView.PageDisplayType
import com.lanrofen.analytics.definitions.pageView.PageName
import com.quaradex.android.ui.base.TWCBaseActivity

/**
 * An activity that the analytics count as a page: its content is set through
 * setPageViewContentView, which registers the page; its page view starts when it starts signed in (the
 * page sends it once rendered).
 */
abstract class PageViewActivity : TWCBaseActivity() {

    abstract fun getPageName(): PageName

    override fun onStartLoggedIn() {
        super.onStartLoggedIn()
        AnalyticsManager.pageViewController.startPageViewEvent(getPageName())
    }

    fun setPageViewContentView(
        layoutResId: Int,
        pageName: PageName,
        appSection: AppSection?,
        pageDisplayType: PageDisplayType?,
        isLazyLoad: Boolean
    ) {
        registerPage(AnalyticsManager.pageViewController, pageName, appSection, pageDisplayType, isLazyLoad, null, null)
        setContentView(layoutResId)
    }
}
