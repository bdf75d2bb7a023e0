package com.quaradex.android.ui.cards

import com.lanrofen.analytics.AnalyticsManager
import com.lanrofen.analytics.definitions.modalView.ModalName
import com.lanrofen.analytics.definitions.modalView.ModalType
import com.lanrofen.analytics.definitions.select.AnalyticsSwimlaneDetails
import com.lanrofen.analytics.definitions.select.ElementDetails
import com.lanrofen.analytics.definitions.select.SelectOperation
import com.velbelix.common.extensions.isCurrentlyAiring
import com.velbelix.data.models.PlaybackType
import com.velbelix.data.models.uiNode.uiNodes.ActionableNode
import com.velbelix.data.models.unified.UnifiedEvent

/**
 * What the home cards report: the channel picker shown, a card opened (content) or played (action).
 */
object CardAnalytics {

    fun trackChannelPickerModal() {
        with(AnalyticsManager.getInstance().analyticsModalController) {
            addModal(ModalName.LIVE_SPORTS_PICKER, ModalType.OPTIONS, null, null)
            modalViewTrack(ModalName.LIVE_SPORTS_PICKER)
        }
    }

    private fun elementDetails(event: UnifiedEvent, details: AnalyticsSwimlaneDetails, index: Int) =
        ElementDetails(details, details.subSectionItemCount ?: -1, index, event.title)

    @Suppress("UNUSED_PARAMETER")
    fun trackCardSelectContent(event: UnifiedEvent, details: AnalyticsSwimlaneDetails, index: Int, actionableNode: ActionableNode? = null) =
        AnalyticsManager.getInstance().analyticsSelectController.selectContentSwimlane(
            event.tmsProgramIds.firstOrNull(), event.tmsSeriesIdStr, SelectOperation.ASSET_SELECTION, elementDetails(event, details, index)
        )

    @Suppress("UNUSED_PARAMETER")
    fun trackCardSelectAction(event: UnifiedEvent, details: AnalyticsSwimlaneDetails, index: Int, actionableNode: ActionableNode? = null) =
        AnalyticsManager.getInstance().analyticsSelectController.selectActionSwimlane(
            event.tmsProgramIds.firstOrNull(), event.tmsGuideServiceId, event.tmsSeriesIdStr, event.providerAssetId,
            SelectOperation.ASSET_SELECTION, if (event.isCurrentlyAiring()) PlaybackType.LINEAR else PlaybackType.VOD,
            elementDetails(event, details, index)
        )
}
