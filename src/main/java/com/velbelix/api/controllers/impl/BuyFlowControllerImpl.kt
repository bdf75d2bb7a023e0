/*
 * Runs the buy flow as a chain of network calls and publishes their progress through shared
 * presentation data. launchBuyFlow attaches an offers-state observer and then requests offers.
 * When the offers call completes, the observer fetches the render config for the first offer's
 * plan, turns it into page models and signals showBuyFlowSubject. Taxes and purchase are separate
 * calls started from outside, and each builds its request from the offers response stored earlier.
 * Every failure path ends in failWithErrorCodeKey, which records an error code key and pushes an
 * ERROR state onto the app startup subject.
 */
package com.velbelix.api.controllers.impl

import android.util.Log
import com.velbelix.api.controllers.BuyFlowController
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.base.ServiceController
import com.velbelix.data.base.onSuccess
import com.velbelix.data.models.buyFlow.BuyFlowEstimatedTaxesRequest
import com.velbelix.data.models.buyFlow.BuyFlowModelFactory
import com.velbelix.data.models.buyFlow.BuyFlowNetwork
import com.velbelix.data.models.buyFlow.BuyFlowPurchaseRequest
import com.velbelix.data.models.buyFlow.EducationPageModel
import com.velbelix.data.models.buyFlow.OrderReviewPageModel
import com.velbelix.data.models.errors.ErrorCodeKey
import com.velbelix.data.services.apiconfig.Service
import com.velbelix.data.services.apiconfig.ServiceRequestConfig
import com.velbelix.data.utils.UrlUtil
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

internal class BuyFlowControllerImpl : BuyFlowController {
    /**
     * Shared state read and written by every call here: the offers, taxes and purchase subjects
     * plus the stored responses that later calls build their requests from.
     */
    private val data = PresentationFactory.getBuyFlowPresentationData()
    private val appStartupData = PresentationFactory.getApplicationStartupPresentationData()
    private val configData = PresentationFactory.getConfigSettingsPresentationData()

    // Replacing the subscription disposes the previous one.
    private var offersDisposable: Disposable? = null
        set(value) {
            // Disposing before assigning keeps at most one offers observer from this class alive,
            // so assigning null ends the current subscription.
            field?.dispose()

            field = value
        }

    override fun launchBuyFlow() {
        // The observer is attached before the call starts, so it is already in place for the
        // states that offersCall emits.
        observeOffersCall()
        offersCall()
    }

    /**
     * With no argument the mapper receives null, which is the case for missing config and for
     * render config and taxes failures. The empty-offers case passes the server's code.
     */
    private fun failAppStartup(ottoErrorCode: String? = null) {
        val errorCodeKey = OttoErrorMapper.map(ottoErrorCode)
        failWithErrorCodeKey(errorCodeKey)
    }

    private fun failOffersCall(httpResponseCode: Int) {
        val errorCodeKey = OttoErrorMapper.mapOffersResponseCode(httpResponseCode)
        failWithErrorCodeKey(errorCodeKey)
    }

    private fun failPurchaseCall(httpResponseCode: Int) {
        val errorCodeKey = OttoErrorMapper.mapPurchaseResponseCode(httpResponseCode)
        failWithErrorCodeKey(errorCodeKey)
    }

    /**
     * Common end of every failure path: it resolves the key to an error code, saves the key with
     * the login controller, then emits an ERROR state carrying that code to the startup subject.
     */
    private fun failWithErrorCodeKey(errorCodeKey: ErrorCodeKey) {
        val errorCode = ControllerFactory.errorCodesController.getErrorCode(errorCodeKey)
        val state = PresentationDataState.ERROR.apply { spectrumErrorCode = errorCode }
        ControllerFactory.loginController.saveAuthErrorCodeKey(
            errorCodeKey.key()
        )
        appStartupData.appStartupSubject.onNext(state)
    }

    private fun getOffersServiceRequestConfig(): ServiceRequestConfig? {
        return ServiceController.getServiceRequestConfig(Service.BuyFlow.BuyFlowEndpointsType.GetOffersV3)
    }

    private fun getPurchaseRequestConfig(): ServiceRequestConfig? {
        return ServiceController.getServiceRequestConfig(Service.BuyFlow.BuyFlowEndpointsType.PostOrderV1)
    }

    private fun getTaxesServiceRequestConfig(): ServiceRequestConfig? {
        return ServiceController.getServiceRequestConfig(Service.BuyFlow.BuyFlowEndpointsType.PostEstimatedTaxesV1)
    }

    private fun observeOffersCall() {
        // On COMPLETE or ERROR, clearing offersDisposable makes the setter dispose this very
        // subscription, so the observer acts once per launch. REFRESH_IN_PROGRESS leaves it
        // running.
        val disposable = data.offersSubject.subscribe { state ->
            if (state == PresentationDataState.COMPLETE || state == PresentationDataState.ERROR) {
                offersDisposable = null
            }
            // The lambda keeps running after its own disposal, so renderConfigCall is still
            // reached. Only a successful call with at least one offer gets here.
            if (state == PresentationDataState.COMPLETE) {
                renderConfigCall()
            }
        }
        offersDisposable = disposable
    }

    private fun offersCall() {
        // A missing config or path fails startup before any offers state is emitted, so the
        // observer from observeOffersCall stays subscribed until the next launch replaces it.
        val serviceRequestConfig = getOffersServiceRequestConfig() ?: run {
            failAppStartup()
            return
        }
        val path = serviceRequestConfig.path ?: run {
            failAppStartup()
            return
        }

        data.offersSubject.onNext(PresentationDataState.REFRESH_IN_PROGRESS)

        // Work is subscribed on the io scheduler and results are observed on the computation
        // scheduler, so the callbacks below run off the main thread.
        ServiceController.newBuyFlowService(serviceRequestConfig)
            .getOffers(path, null)
            .observeOn(Schedulers.computation())
            .subscribeOn(Schedulers.io())
            .onSuccess {
                // The response is stored even when it has no offers, so later reads see this empty
                // list rather than an older response.
                data.offersResponse = it

                // An empty offer list counts as failure. ERROR goes out first, which ends the
                // offers observer, and the server's error code is then mapped.
                if (it.offers.isEmpty()) {
                    Log.e(TAG, "No BuyFlow offers found ${it.ottoErrorCode} ${it.ottoErrorMessage}")
                    data.offersSubject.onNext(PresentationDataState.ERROR)
                    failAppStartup(it.ottoErrorCode)
                } else {
                    Log.i(TAG, "BuyFlow offer success! ${it.offers.size} found")
                    data.offersSubject.onNext(PresentationDataState.COMPLETE)
                }
            }
            .onFailure {
                Log.e(TAG, "BuyFlow offer FAILURE if http, responseCode: ${it.httpResponseCode}")
                data.offersSubject.onNext(PresentationDataState.ERROR)
                // HTTP failures map the response code with the offers-specific mapper instead of
                // the startup mapper.
                failOffersCall(it.httpResponseCode)
            }
            .invoke()
    }

    private fun renderConfigCall() {
        val buyFlowConfig = configData.preLoginSettings.config
        // Only the first offer's base offer id selects the plan. For example, with offers [A, B],
        // A's id is the key looked up in buyFlowRenderConfigURLs.
        val planId = data.offersResponse?.offers?.firstOrNull()?.baseOffer?.id ?: run {
            failAppStartup()
            return
        }
        val planUrlTail = buyFlowConfig.buyFlowRenderConfigURLs?.get(planId) ?: run {
            Log.e(
                TAG,
                "PLAN URL NOT FOUND FOR $planId"
            )

            failAppStartup()
            return
        }

        // This service is built from a base URL in the pre-login settings, unlike the other calls,
        // which use a ServiceRequestConfig.
        ServiceController.newBuyFlowService(buyFlowConfig.buyFlowRenderConfigBaseURL)
            .getRenderConfig(planUrlTail)
            .observeOn(Schedulers.computation())
            .subscribeOn(Schedulers.io())
            .onSuccess { response ->
                val factory = BuyFlowModelFactory()
                // Components the factory can't turn into a model are dropped. If two root
                // components yield the same model type, the later one overwrites the earlier.
                response.renderConfig.mapNotNull {
                    factory.createModelFromComponent(it)
                }.forEach {
                    when (it) {
                        is EducationPageModel -> data.educationPageModel = it
                        is OrderReviewPageModel -> data.orderReviewPageModel = it
                        else -> {
                            Log.e(TAG, "Unexpected root component ${it::class.java}")
                        }
                    }
                }

                // No check follows the loop, so the buy flow is signalled even if neither page
                // model was set.
                data.showBuyFlowSubject.onNext(true)
                Log.i(TAG, "BuyFlow render config success!")
            }
            .onFailure {
                Log.e(TAG, "BuyFlow render config FAILURE")
                failAppStartup()
            }
            .invoke()
    }

    /**
     * Missing offer or level-of-service ids become empty strings instead of failing. Only the
     * first level of service is used, and no add-ons or stackable offers are sent.
     */
    private fun generateEstimatedTaxRequest(): BuyFlowEstimatedTaxesRequest {
        val mainOffer = data.offersResponse?.offers?.firstOrNull()

        return BuyFlowEstimatedTaxesRequest(
            baseOfferId = mainOffer?.baseOffer?.id.orEmpty(),
            levelOfServiceId = mainOffer?.levelsOfService?.firstOrNull()?.id.orEmpty(),
            addOnIds = emptyList(),
            productIdsToRemove = mutableListOf(),
            stackableOfferIds = emptyList()
        )
    }

    /**
     * Uses the same selection as the tax request, the first offer and its first level of service,
     * with an empty add-on list.
     */
    private fun generatePurchaseRequest(): BuyFlowPurchaseRequest {
        val mainOffer = data.offersResponse?.offers?.firstOrNull()

        return BuyFlowPurchaseRequest(
            baseOfferId = mainOffer?.baseOffer?.id.orEmpty(),
            levelOfServiceId = mainOffer?.levelsOfService?.firstOrNull()?.id.orEmpty(),
            addOnIds = mutableListOf(),
        )
    }

    /**
     * Depends on offersResponse from an earlier offers call. Without it, the request is sent with
     * empty ids.
     */
    override fun fetchEstimatedTaxes() {
        val serviceRequestConfig = getTaxesServiceRequestConfig() ?: run {
            failAppStartup()
            return
        }
        val path = serviceRequestConfig.path ?: run {
            failAppStartup()
            return
        }

        val request = generateEstimatedTaxRequest()

        data.taxesSubject.onNext(PresentationDataState.REFRESH_IN_PROGRESS)

        ServiceController.newBuyFlowService(serviceRequestConfig)
            .postEstimatedTaxes(
                path,
                request
            )
            .observeOn(Schedulers.computation())
            .subscribeOn(Schedulers.io())
            .onSuccess {
                data.taxesResponse = it
                data.taxesSubject.onNext(PresentationDataState.COMPLETE)
            }
            .onFailure {
                data.taxesSubject.onNext(PresentationDataState.ERROR)
                // Taxes failures pass no code, so the HTTP response code is not mapped here,
                // unlike the offers and purchase calls.
                failAppStartup()
            }
            .invoke()
    }

    override fun makePurchase() {
        val serviceRequestConfig = getPurchaseRequestConfig() ?: run {
            failAppStartup()
            return
        }
        val path = serviceRequestConfig.path ?: run {
            failAppStartup()
            return
        }

        val request = generatePurchaseRequest()

        data.purchaseSubject.onNext(PresentationDataState.REFRESH_IN_PROGRESS)

        ServiceController.newBuyFlowService(serviceRequestConfig)
            .purchase(path, request)
            .observeOn(Schedulers.computation())
            .subscribeOn(Schedulers.io())
            .onSuccess {
                // A successful purchase only emits COMPLETE; the response body is not kept.
                data.purchaseSubject.onNext(PresentationDataState.COMPLETE)
            }
            .onFailure {
                data.purchaseSubject.onNext(PresentationDataState.ERROR)
                // Purchase failures map the HTTP code with the purchase-specific mapper.
                failPurchaseCall(it.httpResponseCode)
            }
            .invoke()
    }

    /**
     * Concatenates the image server base URL from settings with the network's logo path. It then
     * adds default=false and then sourceType=colorHybrid as query parameters, through two chained
     * UrlUtil calls.
     */
    override fun getFullNetworkLogoUri(buyFlowNetwork: BuyFlowNetwork): String {
        return UrlUtil.addQueryParamToUrl(
            PresentationFactory.getConfigSettingsPresentationData().settings.buyFlowImageServerBaseUrl + buyFlowNetwork.logoUrl,
            "default=false"
        ).run {
            UrlUtil.addQueryParamToUrl(this, "sourceType=colorHybrid")
        }
    }

    companion object {
        private const val TAG = "BuyFlowControllerImpl"
    }
}
