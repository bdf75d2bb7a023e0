/*
 * Wraps VOD service calls in cold Flows. Each Flow-returning method builds a request config with
 * ServiceController, calls the VOD service from ServiceController.newVodServiceFlow, and emits one
 * result when collected. The category root has two routes, chosen by a config setting each time it
 * is collected. One route reads the path from the endpoint config. The other waits on an Rx
 * subject until the entry points finish loading, then uses the VOD portal URL.
 */
package com.velbelix.api.repositories

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.domain.DomainFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.base.ServiceController
import com.velbelix.data.models.vod.VodCategoryList
import com.velbelix.data.models.vod.VodCategoryRoot
import com.velbelix.data.models.vod.VodMediaList
import com.velbelix.data.services.apiconfig.Service
import com.velbelix.data.utils.ServiceParamsUtil
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class OnDemandRepositoryImpl : OnDemandRepository {
    /**
     * String.replace swaps every USERIDHASHREPLACE token for the current account's user id hash,
     * so a URI without the token comes back unchanged.
     */
    private fun dynamicUriWithHash(dynamicUri: String) =
        dynamicUri.replace(
            "USERIDHASHREPLACE",
            DomainFactory.getAccountDomainData().account.userIdHash
        )

    override fun getCategoryList(categoryListUri: String): Flow<VodCategoryList> =
        flow {
            val config =
                ServiceController.getServiceRequestConfig(
                    Service.Nns.NnsEndpointsType.GetVodPortalMenuV1
                )
            // Combines the endpoint's configured params with all request params. If no config
            // exists for this endpoint, null is passed as the configured params.
            val params = ControllerFactory.apiConfigController.processParameters(
                config?.params, ServiceParamsUtil.getAllRequestParams()
            )
            val fetchVodCategoryList =
                ServiceController.newVodServiceFlow(
                    config
                ).getCategoryList(
                    categoryListUri, params
                )
            emit(fetchVodCategoryList)
        }

    private fun getCategoryRootApiConfig(): Flow<VodCategoryRoot> {
        return flow {

            val config =
                ServiceController.getServiceRequestConfig(
                    Service.Nns.NnsEndpointsType.GetVodPortalFrontDoorV1
                )
            val params = ControllerFactory.apiConfigController.processParameters(
                config?.params, ServiceParamsUtil.getNnsParams()
            )

            // If the front door endpoint has no config or path, this throws NullPointerException
            // and the flow fails when collected.
            val finalRootCategoryUri = config?.path!!

            val vodCategoryRoot =
                ServiceController.newVodServiceFlow(
                    config
                ).getCategoriesRoot(
                    finalRootCategoryUri, params
                )
            emit(vodCategoryRoot)
        }
    }

    // Waits for the entry points to load, then fetches the category root from the VOD portal URL.
    private fun getCategoryRootEntryPoint(): Flow<VodCategoryRoot> {
        return flow {
            // This value is written from the IO coroutine and read only after the join below.
            // Completing the job is what orders the write before the read.
            var vodCategoryRoot: VodCategoryRoot? = null
            var errorString: String? = null
            // Works as a one-shot signal. It is completed on a successful fetch, on a fetch
            // failure, and on an entry point error, so join returns in all three cases.
            val categoryRootDeferredJob = Job()

            val getCategoryRootAfterEntryPointsFlow = flow<Unit> {
                val config = ServiceController.getServiceRequestConfig(Service.Nns())
                val finalRootCategoryUri =
                    ControllerFactory.entryPointController.vodPortalUrl!!
                vodCategoryRoot =
                    ServiceController.newVodServiceFlow(
                        config
                    ).getCategoriesRoot(
                        finalRootCategoryUri, ServiceParamsUtil.getAllRequestParams()
                    )
                categoryRootDeferredJob.complete()
            }

            val entryPointCompleteSubject =
                PresentationFactory.getEntryPointPresentationData().entryPointPublishSubject
            // lateinit lets the subscriber's callback dispose of its own subscription.
            lateinit var disposable: Disposable
            disposable = entryPointCompleteSubject.subscribe { state ->
                if (state === PresentationDataState.COMPLETE) {
                    disposable.dispose()
                    // The fetch is launched in its own IO scope, so cancelling the outer flow does
                    // not cancel it.
                    CoroutineScope(Dispatchers.IO).launch {
                        // Turns a fetch failure into an error message and still completes the job,
                        // so join does not wait forever.
                        getCategoryRootAfterEntryPointsFlow.catch {
                            errorString = "getCategoryRoot failure $it"
                            categoryRootDeferredJob.complete()
                        }.collect()
                    }
                } else if (state === PresentationDataState.ERROR) {
                    disposable.dispose()
                    errorString = "getEntryPoint failure: ${state.clientErrorCode}"
                    categoryRootDeferredJob.complete()
                }
            }

            // The subscription is made before this call, so the COMPLETE or ERROR state it causes
            // reaches the callback.
            ControllerFactory.entryPointController.fetchEntryPointsAsync()

            try {
                categoryRootDeferredJob.join()
            } finally {
                // Also runs if join is cancelled. Calling dispose again after the callback already
                // did is harmless.
                disposable.dispose()
            }
            // A null root means one of the failure paths ran, so errorString becomes the exception
            // message.
            emit(vodCategoryRoot ?: throw Exception(errorString))
        }
    }

    override fun getCategoryRoot(): Flow<VodCategoryRoot> {
        return flow {
            // Because this check sits inside the flow builder, the setting is read at each
            // collection, not when getCategoryRoot is called.
            if (PresentationFactory.getConfigSettingsPresentationData().settings.entryPointMigrationEnabled) {
                emitAll(getCategoryRootApiConfig())
            } else {
                emitAll(getCategoryRootEntryPoint())
            }
        }
    }

    /**
     * Unlike getCategoryList, this passes all request params straight through without
     * processParameters.
     */
    override fun getDynamicSwimlane(dynamicUri: String): Flow<VodMediaList> =

        flow {
            emit(
                ServiceController.newVodServiceFlow(ServiceController.getServiceRequestConfig(Service.Nns())).getDynamicSwimlane(
                    dynamicUriWithHash(
                        dynamicUri
                    ), ServiceParamsUtil.getAllRequestParams()
                )
            )
        }
}
