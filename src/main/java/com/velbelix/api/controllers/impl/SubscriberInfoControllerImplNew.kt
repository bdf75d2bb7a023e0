package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.SubscriberInfoController
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.base.ServiceController
import com.velbelix.data.base.onFailure
import com.velbelix.data.base.onSuccess
import com.velbelix.data.services.apiconfig.Service
import io.reactivex.schedulers.Schedulers

/**
 * The subscriber information (account values that the live stream requests of version 5 carry).
 */
class SubscriberInfoControllerImplNew : SubscriberInfoController {

    override fun getSubscriberInfo() {
        val data = PresentationFactory.getSubscriberInfoPresentationData()
        data.subscriberInfoState = PresentationDataState.REFRESH_IN_PROGRESS
        ServiceController.newSubscriberInfoService(ServiceController.getServiceRequestConfig(Service.Ipvs()))
            .getSubscriberInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .onSuccess {
                data.subscriberInfo = it.toMutableMap()
                data.subscriberInfoState = PresentationDataState.COMPLETE
                data.subscriberInfoSubject.onNext(data.subscriberInfoState)
            }
            .onFailure {
                data.subscriberInfoState = PresentationDataState.ERROR
                data.subscriberInfoSubject.onNext(data.subscriberInfoState)
            }()
    }
}
