/*
 * Sends analytics for the Alto2 page: button and promo selections, page views with the impression
 * start, page exit with the impression stop, and the close button. Every call reads campaign and
 * promo data from the view model's current analytics, so the reports follow whatever the page has
 * loaded. The analytics manager receives all events.
 */
package com.quaradex.android.ui.alto2

import com.lanrofen.analytics.AnalyticsManager
import com.lanrofen.analytics.definitions.pageView.AppSection
import com.lanrofen.analytics.definitions.pageView.PageName
import com.lanrofen.analytics.definitions.select.SelectActionEventCase
import com.lanrofen.analytics.definitions.select.SelectOperation
import com.lanrofen.analytics.definitions.select.StandardizedName
import com.velbelix.data.models.uiNode.dataModels.Action
import com.velbelix.data.models.uiNode.dataModels.ActionSection
import com.velbelix.data.models.uiNode.dataModels.ActionType
import com.velbelix.data.models.uiNode.dataModels.Analytics
import com.velbelix.data.models.uiNode.dataModels.Media
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.logging.Tagger
import com.quaradex.android.extensions.takeOverImpressionStart
import com.quaradex.android.ui.viewmodel.ViewModelFactory

object Alto2Analytics : Tagger("Alto2Analytics") {

    /**
     * Re-read from the view model on each access and may be null, so every use below is null-safe
     * and skips or passes null.
     */
    val analytics: Analytics?
        get() = ViewModelFactory.alto2ViewModel.getAnalyticsOrNull()

    fun onNavigationSelectActionContent(action: Action, media: Media?, index: Int,
            unifiedEvent: UnifiedEvent?) {
        log.v("onNavigationAction action=$action, media=$media, index=$index")
        // A Navigate action into the Upp section counts as a content promo selection, carrying the
        // first TMS program id and the tapped index; any other action counts as a takeover button
        // click.
        if (action.type == ActionType.Navigate && action.section == ActionSection.Upp) {
            // With no select event case id nothing is reported for the action.
            val selectId = action.analytics?.selectEventCaseId
            if (selectId != null) AnalyticsManager.getInstance().analyticsSelectController.selectContentPromos(selectId, SelectOperation
                    .ASSET_SELECTION, action.type.name.lowercase(), unifiedEvent?.tmsProgramIds?.firstOrNull(), analytics
                    ?.campaignId, index)
        } else {
            val selectId = action.analytics?.selectEventCaseId
            if (selectId != null) AnalyticsManager.getInstance().analyticsSelectController.selectActionTakeover(selectId, SelectOperation
                    .BUTTON_CLICK, action.type.name.lowercase(), analytics?.campaignId)
        }
    }

    fun onPageExit(interactedByUser: Boolean) {
        log.v("onPageExit promoId=${analytics?.promoId} campaignId=${analytics?.campaignId}")
        // The impression stop is sent only when a promo id exists, flagged with whether the user
        // interacted.
        analytics?.promoId?.also {
            AnalyticsManager.getInstance().impressionsController
                    .impressionStopAppLaunch(it, analytics?.campaignId, null, interactedByUser)
        }
    }

    /**
     * Registers the page, starts its view tracking and then updates its status, in that order,
     * before starting the promo impression with the given width and height.
     */
    fun onPageView(width: Int, height: Int) {
        log.v("onPageView width=$width height=$height")
        val pageName = PageName.fromAnalytics(analytics)
        // Stays null when analytics or its appSection is missing.
        val appSection = analytics?.appSection?.let { AppSection.fromString(it) }
        log.v("onPageView pageName=$pageName appSection=$appSection")
        val pageViewController = AnalyticsManager.pageViewController
        pageViewController.addPage(pageName, appSection, null, false, analytics?.campaignId)
        pageViewController.pageViewStartTrack(pageName, appSection, null)
        pageViewController.pageViewUpdateStatusTrack(pageName)

        analytics?.promoId?.also { takeOverImpressionStart(it, analytics?.campaignId, null, width, height) }
    }

    /**
     * Uses a fixed takeover event case and the CLOSE name, so it reports even without action
     * analytics.
     */
    fun onSelectActionClose() {
        log.v("onSelectActionClose")
        AnalyticsManager.getInstance().analyticsSelectController.selectActionTakeover(
                SelectActionEventCase.ONE_APP_SELECT_ACTION_APP_TAKEOVER.value,
                SelectOperation.BUTTON_CLICK,
                StandardizedName.CLOSE.value,
                analytics?.campaignId
        )
    }
}
