/*
 * Builds GridNetworkTileModel from either a UnifiedEvent or a VodMediaList. Missing text becomes
 * an empty string. The parental, network-status and entitlement values are read from global
 * controllers at call time, so each model is a snapshot that does not track later changes until
 * from is called again.
 */
package com.quaradex.android.ui.cards.gridnetworkcards

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.models.vod.VodMediaList
import com.velbelix.data.utils.UrlUtil

object GridNetworkTileModelFactory {

    /**
     * isOutOfHome is true only when the current status is out of home and the event is not
     * available out of home. isUnentitled is the negation of the entitlement check.
     */
    fun from(unifiedEvent: UnifiedEvent): GridNetworkTileModel =
        GridNetworkTileModel(
            unifiedEvent.title.orEmpty(),
            unifiedEvent.network?.logoUriDarkBg.orEmpty(),
            unifiedEvent.network?.callsign.orEmpty(),
            ControllerFactory.parentalControlsController.isEventRestricted(unifiedEvent),
            PresentationFactory.getNetworkStatusPresentationData().currentStatus.isOutOfHome &&
                !unifiedEvent.isAvailableOutOfHome,
            !ControllerFactory.entitlementController.isEventEntitled(unifiedEvent)
        )

    /**
     * The image URI first gets a server added if missing and then the sourceType=colorhybrid query
     * parameter. Entitlement is checked against the list's product providers.
     */
    fun from(vodMediaList: VodMediaList): GridNetworkTileModel =
        GridNetworkTileModel(
            vodMediaList.name,
            UrlUtil.addQueryParamToUrl(
                UrlUtil.addServerIfMissing(vodMediaList.imageUri),
                "sourceType=colorhybrid"
            ),
            vodMediaList.callsign.orEmpty(),
            ControllerFactory.parentalControlsController.isMediaListRestricted(vodMediaList),
            PresentationFactory.getNetworkStatusPresentationData().currentStatus.isOutOfHome &&
                !vodMediaList.isAvailableOutOfHome,
            !ControllerFactory.entitlementController
                .isVodNetworkEntitled(vodMediaList.productProvidersList)
        )
}
