package com.quaradex.android.analytics

import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import com.lanrofen.analytics.AnalyticsManager
import com.lanrofen.analytics.controller.AnalyticsPageViewController
import com.lanrofen.analytics.definitions.pageView.AppSection
import com.lanrofen.analytics.definitions.pageView.PageDisplayType
import com.lanrofen.analytics.definitions.pageView.PageName
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.base.ValueObserver
import com.velbelix.data.utils.NetworkStatus

/**
 * A screen (fragment) that the analytics count as a page: its view is made through
 * getPageViewRootView, which registers the page; its page view starts when it starts (the page
 * sends it once rendered), and while started it hears the network status.
 */
abstract class PageViewFragment : Fragment() {

    @JvmField
    protected val pageViewController: AnalyticsPageViewController = AnalyticsManager.pageViewController

    abstract val pageName: PageName

    private var networkObserver: ValueObserver<NetworkStatus>? = null

    /**
     * Inflates the page's layout and registers the page (with the sort and filters it shows, if
     * any) with the analytics.
     */
    @JvmOverloads
    fun getPageViewRootView(
        inflater: LayoutInflater,
        layoutResId: Int,
        pageName: PageName,
        appSection: AppSection?,
        pageDisplayType: PageDisplayType?,
        isLazyLoad: Boolean,
        sortBy: String? = null,
        filters: Array<String>? = null
    ): View {
        registerPage(pageViewController, pageName, appSection, pageDisplayType, isLazyLoad, sortBy, filters)
        return inflater.inflate(layoutResId, null, false)
    }

    /**
     * Called when the user leaves the page with back; pages that report what changed override it.
     */
    open fun sendBackKeyTracking() {}

    open fun networkStateChanged(newState: NetworkStatus, prevConnectedState: NetworkStatus) {}

    override fun onStart() {
        super.onStart()
        pageViewController.startPageViewEvent(pageName)
        val networkData = PresentationFactory.getNetworkStatusPresentationData()
        networkObserver = networkData.networkStatusObservableValue.observe { status: NetworkStatus? ->
            activity?.runOnUiThread { status?.let { networkStateChanged(it, networkData.previousStatus) } }
        }
    }

    override fun onStop() {
        networkObserver?.let { PresentationFactory.getNetworkStatusPresentationData().networkStatusObservableValue.removeObserver(it) }
        networkObserver = null
        super.onStop()
    }
}

internal fun registerPage(
    pageViewController: AnalyticsPageViewController,
    pageName: PageName,
    appSection: AppSection?,
    pageDisplayType: PageDisplayType?,
    isLazyLoad: Boolean,
    sortBy: String?,
    filters: Array<String>?
) {
    val pageSettings = buildMap {
        sortBy?.let { put("sortBy", it) }
        filters?.takeIf { it.isNotEmpty() }?.let { put("filters", it.joinToString(",")) }
    }
    if (pageSettings.isEmpty()) {
        pageViewController.addPage(pageName, appSection, pageDisplayType, isLazyLoad)
    } else {
        pageViewController.addPage(pageName, appSection, pageDisplayType, pageSettings, isLazyLoad)
    }
}
