package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.controllers.SubscriptionVodViewAllController
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.api.presentation.models.SubscriptionVodViewAllList
import com.velbelix.data.base.ServiceController
import com.velbelix.data.base.onFailure
import com.velbelix.data.base.onSuccess
import com.velbelix.data.models.vod.VodMinorCategoryList
import com.velbelix.data.services.apiconfig.Service
import com.velbelix.data.utils.ServiceParamsUtil
import io.reactivex.schedulers.Schedulers

/**
 * "View all" lists of the on-demand subscription pages, fetched a page at a time and kept in the
 * view-all presentation data under their uri.
 */
class SubscriptionVodViewAllControllerImpl : SubscriptionVodViewAllController {

    private val data
        get() = PresentationFactory.getVodViewAllPresentationData()

    override fun retrievePagedViewAllList(listUri: String): String = retrievePagedViewAllList(listUri, DEFAULT_PAGE_SIZE)

    /**
     * Starts fetching the first page and returns the key that the list is kept under.
     */
    override fun retrievePagedViewAllList(listUri: String, pageSize: Int): String {
        fetchPage(listUri, 0, pageSize) { page ->
            SubscriptionVodViewAllList(page).also { data.addSubscriptionViewAllList(listUri, it) }
        }
        return listUri
    }

    override fun updatePagedViewAllList(list: SubscriptionVodViewAllList, fromIndex: Int, count: Int) {
        fetchPage(list.uri, fromIndex, count) { page ->
            list.listAllAssets = list.listAllAssets + page.results.orEmpty()
            list
        }
    }

    private fun fetchPage(uri: String, fromIndex: Int, count: Int, addPage: (VodMinorCategoryList) -> SubscriptionVodViewAllList) {
        data.viewAllListState = PresentationDataState.REFRESH_IN_PROGRESS
        val params = ServiceParamsUtil.getAllRequestParams() + mapOf(PARAM_OFFSET to fromIndex.toString(), PARAM_LIMIT to count.toString())
        ServiceController.newVodService(ServiceController.getServiceRequestConfig(Service.Nns()))
            .getViewAllPage(uri, params)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .onSuccess { page ->
                createListAssetsToShow(addPage(page))
                publish(PresentationDataState.COMPLETE)
            }
            .onFailure { publish(PresentationDataState.ERROR) }()
    }

    private fun publish(state: PresentationDataState) {
        data.viewAllListState = state
        data.viewAllListUpdatedPublisher.onNext(state)
    }

    /**
     * The assets shown are the fetched ones that the subscription includes, by title.
     */
    override fun createListAssetsToShow(subList: SubscriptionVodViewAllList) {
        subList.sortAllAssetsByTitle()
        subList.listAssetsToShow = subList.listAllAssets.filter { ControllerFactory.entitlementController.isEventEntitled(it) }
    }

    private companion object {
        const val DEFAULT_PAGE_SIZE = 50
        const val PARAM_OFFSET = "offset"
        const val PARAM_LIMIT = "limit"
    }
}
