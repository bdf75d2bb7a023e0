package com.quaradex.android.ui.home

import androidx.lifecycle.ViewModel

import com.lanrofen.analytics.AnalyticsManager
import com.lanrofen.analytics.definitions.pageView.AppSection
import com.lanrofen.analytics.definitions.pageView.PageName

class HomeViewModel : ViewModel() {

    /**
     * Set by onStart and cleared after reporting, so each start yields at most one completion
     * report; before the first onStart, reportPageViewComplete does nothing.
     */
    private var shouldReportPageViewComplete: Boolean = false

    fun onCreate() {
        // Page view, Part 1 of N: add the page
        AnalyticsManager.pageViewController.addPage(PageName.HOME, AppSection.HOME, null, false)
    }

    fun onStart() {
        // Page view, Part 2 of N: start the page view event
        AnalyticsManager.pageViewController.startPageViewEvent(PageName.HOME)

        // The page view is only reported once the page has been started
        shouldReportPageViewComplete = true
    }

    fun reportPageViewComplete() {
        if (shouldReportPageViewComplete) {
            // Page view, Part 3 of N: update and track the page view status, once per start
            AnalyticsManager.pageViewController.pageViewUpdateStatusTrack(PageName.HOME)
            // Clearing makes repeat calls no-ops until the next onStart.
            shouldReportPageViewComplete = false
        }
    }
}
