package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.LineupController
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.base.ServiceController
import com.velbelix.data.base.onFailure
import com.velbelix.data.base.onSuccess
import com.velbelix.data.services.apiconfig.Service
import com.velbelix.logging.SystemLog
import io.reactivex.schedulers.Schedulers

/**
 * The channel lineup of the account (its lineup id and market division).
 */
class LineupControllerImpl : LineupController {

    override fun getLineupData() {
        val data = PresentationFactory.getLineupPresentationData()
        val url = PresentationFactory.getConfigSettingsPresentationData().settings.lineupUrl ?: return
        data.lineupDataState = PresentationDataState.REFRESH_IN_PROGRESS
        ServiceController.newLineupService(ServiceController.getServiceRequestConfig(Service.Ipvs()))
            .getLineupInfo(url)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .onSuccess {
                data.lineupInfo = it
                data.lineupDataState = PresentationDataState.COMPLETE
                data.lineupPublishSubject.onNext(data.lineupDataState)
            }
            .onFailure {
                SystemLog.getLogger().e(LOG_TAG, "Error fetching the lineup", it)
                data.lineupDataState = PresentationDataState.ERROR
                data.lineupPublishSubject.onNext(data.lineupDataState)
            }()
    }

    private companion object {
        const val LOG_TAG = "LineupControllerImpl"
    }
}
