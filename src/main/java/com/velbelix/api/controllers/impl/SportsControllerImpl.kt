package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.SportsController
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.base.ServiceController
import com.velbelix.data.base.onFailure
import com.velbelix.data.base.onSuccess
import com.velbelix.data.services.apiconfig.Service
import io.reactivex.schedulers.Schedulers

/**
 * The sports games on live TV from the given time, from the guide service.
 */
class SportsControllerImpl : SportsController {

    override fun fetchLiveSports(timeInSeconds: Long) {
        val data = PresentationFactory.getSportsPresentationData()
        data.liveSportsState = PresentationDataState.REFRESH_IN_PROGRESS
        val config = ServiceController.getServiceRequestConfig(Service.Epgs.EpgsEndpointsType.GetEpgsSportsV1)
        ServiceController.newSportsService(config)
            .getLiveSports(config?.path ?: "", timeInSeconds)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .onSuccess {
                data.liveSports = it
                publish(PresentationDataState.COMPLETE)
            }
            .onFailure { publish(PresentationDataState.ERROR) }()
    }

    private fun publish(state: PresentationDataState) {
        val data = PresentationFactory.getSportsPresentationData()
        data.liveSportsState = state
        data.liveSportsUpdatedPublishSubject.onNext(state)
    }
}
