package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.DatumController
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.base.ServiceController
import com.velbelix.data.base.onFailure
import com.velbelix.data.base.onSuccess
import com.velbelix.data.services.apiconfig.Service
import io.reactivex.schedulers.Schedulers

/**
 * What is trending on live TV now, from the datum service.
 */
class DatumControllerImpl : DatumController {

    override fun fetchTrendingLive() {
        val data = PresentationFactory.getDatumPresentationData()
        if (data.trendingLiveUpdateState == PresentationDataState.REFRESH_IN_PROGRESS) return
        data.trendingLiveUpdateState = PresentationDataState.REFRESH_IN_PROGRESS
        val config = ServiceController.getServiceRequestConfig(Service.Datum.DatumEndpointsType.GetDatumTrendingLiveV1)
        ServiceController.newDatumService(config)
            .fetchTrendingLive(config?.path ?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .onSuccess {
                data.trendingLive = it
                data.trendingLiveUpdateState = PresentationDataState.COMPLETE
                data.trendingLiveUpdatedPublishSubject.onNext(data.trendingLiveUpdateState)
            }
            .onFailure {
                data.trendingLiveUpdateState = PresentationDataState.ERROR
                data.trendingLiveUpdatedPublishSubject.onNext(data.trendingLiveUpdateState)
            }()
    }
}
