/*
 * Loads category media into a CategoryData object and reports progress through that object's
 * updatedPublishSubject. Both getCategory overloads merge the global request params with the
 * caller's params. A settings flag then picks one of two routes. The api-config route resolves an
 * endpoint config and processes its params. The entry-point route waits for entry points and then
 * requests their categoryUrl. Both routes store vodMediaList and set COMPLETE on success, or set
 * ERROR on failure, and publish the new state each time. Requests run on the io scheduler, and
 * results are handled on the computation scheduler.
 */
package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.CategoryController
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.CategoryData
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.base.ServiceController
import com.velbelix.data.base.onSuccess
import com.velbelix.data.services.apiconfig.Service
import com.velbelix.data.utils.ServiceParamsUtil
import com.velbelix.logging.SystemLog
import io.reactivex.schedulers.Schedulers

class CategoryControllerImpl : CategoryController {

    /**
     * Resolves the request config for the GetCategoryAdHocV1 endpoint and merges its default
     * params with the extra ones through apiConfigController.processParameters. It then requests
     * the category from the config's path. The config and its path must be present, because `!!`
     * throws before any request is made if either is null.
     */
    private fun getCategoryApiConfig(presentationData: CategoryData, additionalQueryParams: Map<String, String>) {
        val serviceController = ServiceController
        val serviceRequestConfig =
            serviceController.getServiceRequestConfig(Service.Nns.NnsEndpointsType.GetCategoryAdHocV1)
        val params: Map<String, String> =
            ControllerFactory.apiConfigController.processParameters(
                serviceRequestConfig?.params,
                additionalQueryParams
            )
        val categoryService = serviceController.newCategoryService(serviceRequestConfig)
        // Because of observeOn(computation), the callbacks below and their writes to
        // presentationData run on a computation thread, not on the main thread.
        categoryService.getCategory(serviceRequestConfig?.path!!, params)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .onSuccess {
                presentationData.vodMediaList = it
                // The state is assigned before it is published, so a subscriber that reads
                // presentationData.state sees the same value it was sent.
                presentationData.state = PresentationDataState.COMPLETE
                presentationData.updatedPublishSubject.onNext(presentationData.state)
            }
            .onFailure {
                SystemLog.getLogger().e(LOG_TAG, "Error getting Category data")
                presentationData.state = PresentationDataState.ERROR
                presentationData.updatedPublishSubject.onNext(presentationData.state)
            }
            .invoke()
    }

    /**
     * Category loading that depends on entry points. It subscribes first and triggers the fetch
     * last, so the entry-point result cannot be emitted before a listener exists.
     */
    private fun getCategoryEntryPoint(presentationData: CategoryData, additionalQueryParams: Map<String, String>) {
        // A refresh is already running; re-publish the current state and let listeners wait for its result.
        if (presentationData.state == PresentationDataState.REFRESH_IN_PROGRESS) {
            presentationData.updatedPublishSubject.onNext(presentationData.state)
            return
        }

        PresentationFactory.getEntryPointPresentationData()
            .entryPointPublishSubject
            .onSuccess {
                // An ERROR from the entry points becomes a category ERROR without any category
                // request. Any other emitted state starts the request.
                if (it == PresentationDataState.ERROR) {
                    presentationData.state = PresentationDataState.ERROR
                    presentationData.updatedPublishSubject.onNext(presentationData.state)
                } else {
                    val categoryService =
                        ServiceController.newCategoryService(ServiceController.getServiceRequestConfig(Service.Nns()))
                    categoryService.getCategory(
                        ControllerFactory.entryPointController.categoryUrl, additionalQueryParams
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .onSuccess {
                            presentationData.vodMediaList = it
                            presentationData.state = PresentationDataState.COMPLETE
                            presentationData.updatedPublishSubject.onNext(presentationData.state)
                        }
                        .onFailure {
                            SystemLog.getLogger().e(LOG_TAG, "Error getting Category data")
                            presentationData.state = PresentationDataState.ERROR
                            presentationData.updatedPublishSubject.onNext(presentationData.state)
                        }
                        .invoke()
                }
            }
            .makeSelfDisposable()
            .invoke()

        // Fetch the entry points asynchronously; the subscription above requests the category
        // once they are available, or marks it as failed if fetching them fails.
        ControllerFactory.entryPointController.fetchEntryPointsAsync()
    }

    /**
     * Loads the top-level category presentation data, which must be non-null because of the `!!`
     * below.
     */
    override fun getCategory(additionalQueryParams: Map<String, String>) {
        val categoryPresentationData = PresentationFactory.getCategoryPresentationData()
        // With Map plus, the right-hand map wins on duplicate keys. For example, if both maps hold
        // "lang", the caller's value is the one sent.
        val requestParams = ServiceParamsUtil.getAllRequestParams() + additionalQueryParams

        val entryPointMigrationEnabled = PresentationFactory.getConfigSettingsPresentationData().settings.entryPointMigrationEnabled
        if (entryPointMigrationEnabled) {
            // Perform the api config call.
            getCategoryApiConfig(categoryPresentationData!!, requestParams)
        } else {
            getCategoryEntryPoint(categoryPresentationData!!, requestParams)
        }
    }

    /**
     * Loads one category entry chosen by key. It returns quietly when the map has no entry for
     * that key, and a null params map counts as empty.
     */
    override fun getCategory(key: Int, additionalQueryParams: Map<String, String>?) {
        val categoryData = PresentationFactory.getCategoryPresentationData().map[key] ?: return
        val requestParams = ServiceParamsUtil.getAllRequestParams() + (additionalQueryParams ?: emptyMap())

        val entryPointMigrationEnabled = PresentationFactory.getConfigSettingsPresentationData().settings.entryPointMigrationEnabled
        if (entryPointMigrationEnabled) {
            // Perform the api config call.
            getCategoryApiConfig(categoryData, requestParams)
        } else {
            getCategoryEntryPoint(categoryData, requestParams)
        }
    }

    companion object {
        /**
         * Tag for the error logs written when a category request fails.
         */
        private val LOG_TAG: String = CategoryControllerImpl::class.java.simpleName
    }
}
