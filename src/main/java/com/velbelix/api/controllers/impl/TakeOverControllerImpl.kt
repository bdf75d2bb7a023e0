/*
 * Loads take-over promotion details into shared presentation data and chooses which configured
 * promotion, if any, to show. getPromotionDetails marks the data REFRESH_IN_PROGRESS, calls the
 * service at the CMS endpoint, then stores the details and publishes COMPLETE, or publishes ERROR.
 * getPromotionToDisplay drops promotions the current account has seen, as recorded through
 * setPromotionSeen, then applies enabled, device and network checks. Image URLs are built from a
 * root chosen by the image's source.
 */
package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.TakeOverController
import com.velbelix.api.domain.DomainFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.base.ServiceController
import com.velbelix.data.base.onSuccess
import com.velbelix.data.models.featureAlerts.Promo
import com.velbelix.data.models.featureAlerts.PromoImage
import com.velbelix.logging.SystemLog
import com.velbelix.persistence.Persistence
import com.velbelix.persistence.controller.PromotionsPersistenceController

import io.reactivex.schedulers.Schedulers

class TakeOverControllerImpl : TakeOverController {

    override fun getPromotionDetails(path: String) {
        val takeOverData = PresentationFactory.getTakeOverPresentationData()
        // A request already running makes this call a no-op; unlike the result paths, nothing is
        // published here.
        if (takeOverData.takeOverDataState == PresentationDataState.REFRESH_IN_PROGRESS) {
            return
        }

        // Set before the request so repeated calls return early until the success or failure
        // handler updates the state.
        takeOverData.takeOverDataState = PresentationDataState.REFRESH_IN_PROGRESS

        val rootUrl = PresentationFactory.getConfigSettingsPresentationData().settings.cmsEndpoint

        val takeOverService = ServiceController.newTakeOverService(rootUrl)
        takeOverService.getPromotionData(path)

                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .onSuccess { promotionData ->
                    takeOverData.let {
                        it.promotionDetails = promotionData
                        it.takeOverDataState = PresentationDataState.COMPLETE
                        it.takeOverPublishSubject.onNext(it.takeOverDataState)
                    }
                }
                .onFailure {
                    SystemLog.getLogger().e(LOG_TAG, "Error getting promotion data " + it)
                    takeOverData.let {
                        it.takeOverDataState = PresentationDataState.ERROR
                        it.takeOverPublishSubject.onNext(it.takeOverDataState)
                    }
                }()
    }

    override fun getImagePath(image: PromoImage, isXLarge: Boolean): String {
        val rootUrl = getRootUrl(image.src)
        var path = rootUrl + image.path
        image.replaceString?.let {
            // Every occurrence of replaceString becomes a device class: path "promo_SIZE.png" with
            // replaceString "SIZE" and isXLarge true gives "promo_tablet.png".
            path = path.replace(it, if (isXLarge) "tablet" else "mobile")
        }
        return path
    }

    override fun getPromotionToDisplay(isKindleDevice: Boolean): Promo? {
        // The configured order decides: the first unseen promotion passing all three checks wins,
        // null means none qualifies, and a null enabled flag counts as disabled.
        return filterOutPersistedPromotions()
                .firstOrNull {
                    it.enabled == true &&
                    shouldDisplayOnDevice(isKindleDevice, it.shouldDisplayKindleOnly == true) &&
                    isPromoNetworkAvailable(it.networkId)
                }
    }

    override fun setPromotionSeen(promoId: String) {
        // Seen promotions are stored per account, so filterOutPersistedPromotions hides this one
        // only for that account.
        val userId = DomainFactory.getAccountDomainData().account
        val persistence = promotionsController()
        persistence
                .savePromotion(userId, promoId)
    }

    /* Private fun */

    private fun promotionsController(): PromotionsPersistenceController =
            (Persistence.context?.getController(PromotionsPersistenceController::class.java)
                    as PromotionsPersistenceController?)
                    ?: throw Exception("Controller ${PromotionsPersistenceController::class.java} is not defined in " +
                            "${Persistence.context}. Please define it within ${Persistence.context}.")

    private fun getRootUrl(src: String?): String =
            with(PresentationFactory.getConfigSettingsPresentationData().settings) {
                // Any other source, null included, falls back to rootPI.
                when (src) {
                    "cms" -> cmsEndpoint
                    "imageserver" -> imageServerEndpoint
                    else -> rootPI
                }
            }

    private fun shouldDisplayOnDevice(isKindleDevice: Boolean, shouldDisplayKindleOnly: Boolean) =
            isKindleDevice || !shouldDisplayKindleOnly

    private fun isPromoNetworkAvailable(promoNetworkId: String?): Boolean =
            with(PresentationFactory.getChannelsPresentationData().allChannels) {
                // A promotion without a network id always passes; otherwise some channel must
                // match the network id and be online entitled.
                if (promoNetworkId.isNullOrEmpty()) {
                    true
                } else {
                    this.find { it.sourceChannel.networkId == promoNetworkId && it.isOnlineEntitled() } != null
                }
            }

    private fun filterOutPersistedPromotions(): List<Promo> {
        val promotions = PresentationFactory.getConfigSettingsPresentationData()
                .settings.takeOver?.promos.orEmpty()

        val userId = DomainFactory.getAccountDomainData().account
        val persistence = promotionsController()
        val viewedPromotions = persistence.getViewedPromotions(userId)

        return promotions.filterNot { viewedPromotions.contains(it.promoId) }
    }

    // Static data
    companion object {
        val LOG_TAG = TakeOverControllerImpl::class.java.simpleName
    }
}
