/*
 * Loads the home lane configuration and each lane's content through the service layer. fetchHome
 * publishes its outcome as a state on the home presentation data, while lane fetches go through
 * uiFetchController and report by callbacks.
 */
package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.controllers.HomeController
import com.velbelix.api.extensions.serializedName
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.base.ServiceController
import com.velbelix.data.base.onFailure
import com.velbelix.data.base.onSuccess
import com.velbelix.data.models.entryPoint.EntryPointName
import com.velbelix.data.models.uiNode.dataModels.MetaDataApiSource
import com.velbelix.data.services.apiconfig.Service
import io.reactivex.schedulers.Schedulers

/**
 * The home page: its swim lanes come from the home configuration, and each lane's content from the
 * endpoint it names. A known endpoint serves every lane that names it; any other endpoint is
 * fetched per lane with the lane's own query parameters (dynamic lanes).
 */
class HomeControllerImpl : HomeController {

    /**
     * Built from entry point serialized names and service endpoint paths, so it holds both kinds
     * of identifier.
     */
    override val knownEndPointTypes: Set<String> = setOf(
        EntryPointName.SURFER.serializedName,
        EntryPointName.MY_LIBRARY.serializedName,
        EntryPointName.CDVR.serializedName,
        Service.Epgs.EpgsEndpointsType.GetEpgsSportsV1.path,
        Service.Epgs.EpgsEndpointsType.GetEpgsGuideV4.path,
        Service.Datum.DatumEndpointsType.GetDatumTrendingLiveV1.path
    )

    override fun fetchHome() {
        val data = PresentationFactory.getHomePresentationData()
        // Without a configured home screen URL it returns at once and leaves the update state
        // unchanged.
        val url = PresentationFactory.getConfigSettingsPresentationData().settings.homeScreenUrl ?: return
        // Marked in progress before the request; a state is published only on completion or
        // failure.
        data.homeUpdateState = PresentationDataState.REFRESH_IN_PROGRESS
        ServiceController.newHomeService(ServiceController.getServiceRequestConfig(Service.Nns()))
            .getHomeInfo(url)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .onSuccess {
                // Runs on the computation scheduler; state is set before publishing so readers of
                // homeUpdateState see it.
                data.homeSwimLanes = it.homeConfig
                data.homeUpdateState = PresentationDataState.COMPLETE
                data.homeUpdatedPublishSubject.onNext(data.homeUpdateState)
            }
            .onFailure {
                data.homeUpdateState = PresentationDataState.ERROR
                data.homeUpdatedPublishSubject.onNext(data.homeUpdateState)
            }()
    }

    override fun fetchSwimLane(endpointName: String, onSuccess: (Any?) -> Unit, onFailure: () -> Unit) {
        // A known lane is fetched without extra query parameters.
        ControllerFactory.uiFetchController.fetch(MetaDataApiSource(endpointName = endpointName, additionalQueryParams = emptyMap()), onSuccess, onFailure)
    }

    /**
     * Answers once every lane has its response, or fails once at the first failure.
     */
    override fun fetchDynamicSwimLane(
        endpointName: String,
        indicesAndAdditionalQueryParams: List<Pair<Int, Map<String, String>>>,
        onSuccess: (List<Pair<Int, Any?>>) -> Unit,
        onFailure: () -> Unit
    ) {
        // Callbacks may arrive on any thread, so this list also locks the failed flag.
        val results = mutableListOf<Pair<Int, Any?>>()
        var failed = false
        for ((index, params) in indicesAndAdditionalQueryParams) {
            ControllerFactory.uiFetchController.fetch(MetaDataApiSource(endpointName = endpointName, additionalQueryParams = params), { response ->
                synchronized(results) {
                    // After a failure later responses are dropped, so onSuccess never follows
                    // onFailure.
                    if (failed) return@synchronized
                    results.add(index to response)
                    // Fires when the response count matches the request count; sorting hands
                    // indices 3 then 1 on as 1 then 3. An empty list starts no fetch and calls
                    // neither callback.
                    if (results.size == indicesAndAdditionalQueryParams.size) onSuccess(results.sortedBy { it.first })
                }
            }, {
                synchronized(results) {
                    if (!failed) {
                        failed = true
                        onFailure()
                    }
                }
            })
        }
    }
}
