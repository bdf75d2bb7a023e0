package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.CurrentPackageController
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.base.ServiceController
import com.velbelix.data.base.onFailure
import com.velbelix.data.base.onSuccess
import com.velbelix.data.services.apiconfig.Service
import io.reactivex.schedulers.Schedulers

/**
 * The TV package that the account has bought, from the buy flow service.
 */
class CurrentPackageControllerImpl : CurrentPackageController {

    private val data
        get() = PresentationFactory.getCurrentPackagePresentationData()

    override val isFreePreviewActive: Boolean
        get() = data.currentPackages?.isFreePreviewActive == true

    override fun fetchCurrentPackage() {
        data.currentPackageState = PresentationDataState.REFRESH_IN_PROGRESS
        ServiceController.newCurrentPackageService(ServiceController.getServiceRequestConfig(Service.BuyFlow()))
            .fetchCurrentPackages()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .onSuccess {
                data.currentPackages = it
                publish(PresentationDataState.COMPLETE)
            }
            .onFailure { publish(PresentationDataState.ERROR) }()
    }

    private fun publish(state: PresentationDataState) {
        data.currentPackageState = state
        data.currentPackageSubject.onNext(state)
    }
}
