package com.quaradex.android.analytics

import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment
import com.lanrofen.analytics.AnalyticsManager
import com.lanrofen.analytics.controller.AnalyticsPageViewController
import com.lanrofen.analytics.definitions.pageView.AppSection
import com.lanrofen.analytics.definitions.pageView.PageDisplayType
import com.lanrofen.analytics.definitions.pageView.PageName

/**
 * A dialog that the analytics count as a page (as PageViewFragment): its page view starts when it starts.
 */
abstract class PageViewDialogFragment : DialogFragment() {

    @JvmField
    protected val pageViewController: AnalyticsPageViewController = AnalyticsManager.pageViewController

    abstract val pageName: PageName

    fun getPageViewRootView(
        inflater: LayoutInflater,
        layoutResId: Int,
        pageName: PageName,
        appSection: AppSection?,
        pageDisplayType: PageDisplayType?,
        isLazyLoad: Boolean
    ): View {
        registerPage(pageViewController, pageName, appSection, pageDisplayType, isLazyLoad, null, null)
        return inflater.inflate(layoutResId, null, false)
    }

    override fun onStart() {
        super.onStart()
        pageViewController.startPageViewEvent(pageName)
    }
}
