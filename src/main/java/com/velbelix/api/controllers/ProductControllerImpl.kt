/*
 * Loads product data for a product page from an event, by one of two routes picked by the
 * entryPointMigrationEnabled setting. With the setting on, the request path comes from a
 * configured service request with an ID substituted into it. With it off, the code first waits for
 * the entry-point controller to publish its state and then asks it for the event URL. The product
 * page presentation data is shared state here: productPageUpdateState blocks overlapping
 * entry-point fetches, and movie and the update subject carry results to observers. Requests are
 * subscribed on the io scheduler and observed on the computation scheduler.
 */
package com.velbelix.api.controllers

import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.base.ServiceController
import com.velbelix.data.base.onSuccess
import com.velbelix.data.models.entryPoint.EntryPointReplaceType
import com.velbelix.data.models.unified.UnifiedActionContext
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.models.unified.UnifiedProduct
import com.velbelix.data.services.apiconfig.Service
import com.velbelix.data.utils.ServiceParamsUtil
import com.velbelix.util.SpectrumPresentationObserver
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Both public fetch methods read the migration flag on every call, so changing the setting takes
 * effect on the next fetch.
 */
class ProductControllerImpl : ProductController {
    /**
     * These are the parameter keys that getEventRelatedParams adds on top of the base product
     * params.
     */
    private companion object {
        const val APP_CONTEXT = "app"
        const val AIRTIME_UTC_SEC = "airtimeUtcSec"
        const val TMS_GUIDE_SERVICE_ID = "tmsGuideServiceId"
    }

    /**
     * Holds the only pending entry-point waiter for fetchProductEntryPoint. It is disposed before
     * it is replaced and again inside its own first onEvent, so only the newest call reacts, and
     * only to one state.
     */
    private var entryPointSubscription: Disposable? = null

    /**
     * Looks up the event by provider asset ID. Params come from the request config merged with the
     * NNS params, the event and the application name, and providerAssetId is substituted into the
     * configured path.
     */
    private fun fetchProductApiConfigProviderAssetId(
        providerAssetId: String,
        event: UnifiedEvent,
        application: String,
        onSuccessLogic: ((product: UnifiedProduct) -> Unit)?,
        onFailureLogic: (() -> Unit)?
    ) {
        // Set before the request so that fetchProductEntryPoint returns early until
        // updateAndPublishSubject replaces this state with COMPLETE or ERROR.
        PresentationFactory.getProductPagePresentationData().productPageUpdateState = PresentationDataState.REFRESH_IN_PROGRESS

        val requestConfig = ServiceController.getServiceRequestConfig(Service.Nns.NnsEndpointsType.GetEventByProviderAssetIdV1)
        val params: Map<String, String> = ControllerFactory.apiConfigController.processParameters(requestConfig?.params, ServiceParamsUtil.getNnsParams(), event, application)
        val providerAssetPath =
            ControllerFactory.apiConfigController.replacePlaceholders(requestConfig?.path!!, mapOf("providerAssetId" to providerAssetId))
        ServiceController.newFetchMediaService(requestConfig).fetchEventById(providerAssetPath, params)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .onSuccess {
                // Takes the first result as the movie. get(0) throws if the results list is empty.
                PresentationFactory.getProductPagePresentationData().movie = it?.media?.results?.get(0)
                // Order matters: movie is set before the callback, and the callback runs before
                // the publish, so subscribers to the update subject already find movie filled in.
                onSuccessLogic?.invoke(it!!)
                updateAndPublishSubject(PresentationDataState.COMPLETE)
            }.onFailure {
                onFailureLogic?.invoke()
                updateAndPublishSubject(PresentationDataState.ERROR)
            }.invoke()
    }

    /**
     * Does the same as the provider-asset lookup, but uses the TMS provider program endpoint and
     * substitutes tmsId into its path.
     */
    private fun fetchProductApiConfigTmsId(
        tmsProgramId: String,
        event: UnifiedEvent,
        application: String,
        onSuccessLogic: ((product: UnifiedProduct) -> Unit)?,
        onFailureLogic: (() -> Unit)?
    ) {
        PresentationFactory.getProductPagePresentationData().productPageUpdateState = PresentationDataState.REFRESH_IN_PROGRESS

        val requestConfig = ServiceController.getServiceRequestConfig(Service.Nns.NnsEndpointsType.GetEventByTmsProviderProgramIdV1)
        val params: Map<String, String> = ControllerFactory.apiConfigController.processParameters(requestConfig?.params, ServiceParamsUtil.getNnsParams(), event, application)
        val providerAssetPath =
            ControllerFactory.apiConfigController.replacePlaceholders(requestConfig?.path!!, mapOf("tmsId" to tmsProgramId))
        ServiceController.newFetchMediaService(requestConfig).fetchEventById(providerAssetPath, params)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .onSuccess {
                PresentationFactory.getProductPagePresentationData().movie = it?.media?.results?.get(0)
                onSuccessLogic?.invoke(it!!)
                updateAndPublishSubject(PresentationDataState.COMPLETE)
            }.onFailure {
                onFailureLogic?.invoke()
                updateAndPublishSubject(PresentationDataState.ERROR)
            }.invoke()
    }

    /**
     * Looks up by TMS ID without touching product page state. Params here skip the event and
     * application, and the callback gets the first result, or null when the list is empty.
     */
    private fun fetchProductByTmsIdApiConfig(
        tmsId: String,
        onSuccessLogic: ((event: UnifiedEvent?) -> Unit)?,
        onFailureLogic: (() -> Unit)?
    ) {
        val requestConfig = ServiceController.getServiceRequestConfig(Service.Nns.NnsEndpointsType.GetEventByTmsProviderProgramIdV1)
        val params: Map<String, String> = ControllerFactory.apiConfigController.processParameters(requestConfig?.params, ServiceParamsUtil.getNnsParams())
        val tmsProgramPath =
            ControllerFactory.apiConfigController.replacePlaceholders(requestConfig?.path!!, mapOf("tmsId" to tmsId))
        ServiceController.newFetchMediaService(requestConfig).fetchEventById(tmsProgramPath, params)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .onSuccess {
                onSuccessLogic?.invoke(it.media.results.firstOrNull())
            }.onFailure {
                onFailureLogic?.invoke()
            }.invoke()
    }

    /**
     * Subscribes before calling fetchEntryPointsAsync so the observer is already attached when the
     * entry-point state is published.
     */
    private fun fetchProductByTmsIdEntryPoint(
        tmsId: String,
        onSuccessLogic: ((event: UnifiedEvent?) -> Unit)?,
        onFailureLogic: (() -> Unit)?
    ) {
        // Declared before the assignment so the observer's onEvent can dispose its own
        // subscription after the first state.
        var disposableLocal: Disposable? = null

        disposableLocal = PresentationFactory.getEntryPointPresentationData().entryPointPublishSubject
            .subscribeWith(object : SpectrumPresentationObserver<PresentationDataState>() {
                override fun onEvent(state: PresentationDataState) {
                    disposableLocal?.dispose()
                    // Any state other than COMPLETE goes straight to the failure callback, and no
                    // request is made.
                    if (state == PresentationDataState.COMPLETE) {
                        // The event URL is built from the fetched entry points with the TMS
                        // provider program ID filled in. If it is null, the !! below throws.
                        val tmsProgramPath = ControllerFactory.entryPointController.getEventUrlById(tmsId, EntryPointReplaceType.TMS_PROVIDER_PROGRAM_ID)

                        ServiceController.newFetchMediaService(ServiceController.getServiceRequestConfig(Service.Nns())).fetchEventById(
                            tmsProgramPath!!, ServiceParamsUtil.getProductParams())
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.computation())
                            .onSuccess {
                                onSuccessLogic?.invoke(it.media.results.firstOrNull())
                            }.onFailure {
                                onFailureLogic?.invoke()
                            }.invoke()
                    } else {
                        onFailureLogic?.invoke()
                    }
                }
            })
        ControllerFactory.entryPointController.fetchEntryPointsAsync()
    }

    /**
     * Fetches the full product once the entry points are ready, then updates and publishes the
     * product page state.
     */
    private fun fetchProductEntryPoint(
        event: UnifiedEvent,
        actionContext: UnifiedActionContext,
        onSuccessLogic: ((product: UnifiedProduct) -> Unit)?,
        onFailureLogic: (() -> Unit)?
    ) {
        val productPagePresentationData = PresentationFactory.getProductPagePresentationData()
        // While any product fetch is refreshing, a new call returns silently and neither callback
        // is invoked.
        if (productPagePresentationData.productPageUpdateState == PresentationDataState.REFRESH_IN_PROGRESS) {
            return
        }

        // Drops the waiter from an earlier call that has not yet seen an entry-point state, so
        // only this call's callbacks fire.
        entryPointSubscription?.dispose()
        entryPointSubscription = PresentationFactory.getEntryPointPresentationData().entryPointPublishSubject
            .subscribeWith(object : SpectrumPresentationObserver<PresentationDataState>() {
                override fun onEvent(state: PresentationDataState) {
                    entryPointSubscription?.dispose()
                    if (state == PresentationDataState.COMPLETE) {
                        // Marked only after the entry points complete. Until then, another call
                        // still passes the guard above and replaces this subscription.
                        productPagePresentationData.productPageUpdateState = PresentationDataState.REFRESH_IN_PROGRESS
                        // An explicit event uri takes precedence. Otherwise the entry-point
                        // controller builds a URL from the event.
                        val url = event.uri ?: ControllerFactory.entryPointController.getEventUrl(event, EntryPointReplaceType.TMS_PROVIDER_PROGRAM_ID)
                        ServiceController.newFetchMediaService(ServiceController.getServiceRequestConfig(Service.Nns())).fetchEventById(
                            url!!, getEventRelatedParams(event, actionContext))
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.computation())
                            .onSuccess {
                                PresentationFactory.getProductPagePresentationData().movie = it?.media?.results?.get(0)
                                onSuccessLogic?.invoke(it!!)
                                updateAndPublishSubject(PresentationDataState.COMPLETE)
                            }.onFailure {
                                onFailureLogic?.invoke()
                                updateAndPublishSubject(PresentationDataState.ERROR)
                            }.invoke()
                    } else {
                        // An entry-point state other than COMPLETE also publishes ERROR, so
                        // product page observers leave the waiting state.
                        onFailureLogic?.invoke()
                        updateAndPublishSubject(PresentationDataState.ERROR)
                    }
                }
            })
        ControllerFactory.entryPointController.fetchEntryPointsAsync()
    }

    /**
     * Builds params in layers: base product params, then app context and airtime, then the guide
     * service ID, then profile overrides. Later layers win when keys collide.
     */
    private fun getEventRelatedParams(event: UnifiedEvent, actionContext: UnifiedActionContext): MutableMap<String, String> {
        val params = ServiceParamsUtil.getProductParams().toMutableMap()
        // Falls back to the first of tmsGuideServiceIds when there is no single ID. If both are
        // absent, the key is left out.
        val guideId = event.tmsGuideServiceId ?: event.tmsGuideServiceIds.firstOrNull()?.toString()
        // A scheduled start of 0 with a default stream uses the stream start in milliseconds,
        // truncated to seconds: 90500 becomes 90. With no stream, or a nonzero scheduled start,
        // schedStartTimeSec is used unchanged.
        val startTime = if (event.details.schedStartTimeSec == 0L && event.defaultStream != null)
            TimeUnit.SECONDS.convert(event.defaultStream?.streamProperties?.startTime ?: 0L, TimeUnit.MILLISECONDS) else
            event.details.schedStartTimeSec

        params.putAll(
            mapOf(
                APP_CONTEXT to actionContext.name,
                AIRTIME_UTC_SEC to startTime.toString(),
            )
        )
        guideId?.let {
            params[TMS_GUIDE_SERVICE_ID] = it
        }

        // Overrides are applied last, so a configured override replaces any same-named key set
        // above, including appContext or airtimeUtcSec.
        val overrideMap: MutableMap<String, String> = PresentationFactory.getConfigSettingsPresentationData().settings.nnsProfileOverrides
        for ((key, value) in overrideMap) {
            params[key] = value.toString()
        }

        return params
    }

    /**
     * Writes the state before emitting it, so a subscriber that reads productPageUpdateState sees
     * the emitted value.
     */
    private fun updateAndPublishSubject(presentationDataState: PresentationDataState) {
        val presentationData = PresentationFactory.getProductPagePresentationData()
        presentationData.productPageUpdateState = presentationDataState
        presentationData.productPageUpdatedPublishSubject.onNext(presentationDataState)
    }

    /**
     * With migration on, a TMS program ID takes precedence over the provider asset ID. If the
     * event has neither, no request is made and no callback runs.
     */
    override fun fetchProduct(
        event: UnifiedEvent,
        actionContext: UnifiedActionContext,
        onSuccessLogic: ((product: UnifiedProduct) -> Unit)?,
        onFailureLogic: (() -> Unit)?
    ) {
        val configSettingsPresentationData = PresentationFactory.getConfigSettingsPresentationData()
        if (configSettingsPresentationData.settings.entryPointMigrationEnabled) {
            event.tmsProgramIds.firstOrNull()?.also { tmsId ->
                fetchProductApiConfigTmsId(tmsId, event, actionContext.name, onSuccessLogic, onFailureLogic)
            } ?: event.providerAssetId?.also {
                fetchProductApiConfigProviderAssetId(it, event, actionContext.name, onSuccessLogic, onFailureLogic)
            }
        } else {
            fetchProductEntryPoint(event, actionContext, onSuccessLogic, onFailureLogic)
        }
    }

    /**
     * Picks the lookup route by the migration flag. Unlike fetchProduct, neither route here
     * changes product page state.
     */
    override fun fetchProductByTmsId(
        tmsId: String,
        onSuccessLogic: ((event: UnifiedEvent?) -> Unit)?,
        onFailureLogic: (() -> Unit)?
    ) {
        val configSettingsPresentationData = PresentationFactory.getConfigSettingsPresentationData()
        if (configSettingsPresentationData.settings.entryPointMigrationEnabled) {
            fetchProductByTmsIdApiConfig(tmsId, onSuccessLogic, onFailureLogic)
        } else {
            fetchProductByTmsIdEntryPoint(tmsId, onSuccessLogic, onFailureLogic)
        }
    }
}
