package com.velbelix.api.controllers.impl

import com.velbelix.api.extensions.setErrorCode
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.base.ServiceController
import com.velbelix.data.base.SpectrumException
import com.velbelix.data.base.onFailure
import com.velbelix.data.base.onSuccess
import com.velbelix.data.services.apiconfig.Service
import com.velbelix.logging.SystemLog
import io.reactivex.schedulers.Schedulers

/**
 * The capabilities controller without the database: the capabilities come from the service on
 * every fetch and live only in the presentation data.
 */
class CapabilitiesControllerImpl : CapabilitiesDbControllerImpl() {

    override fun fetchCapabilities(ignoreCache: Boolean, persist: Boolean) {
        val presentationData = PresentationFactory.getCapabilitiesPresentationData()
        if (presentationData.capabilitiesState == PresentationDataState.REFRESH_IN_PROGRESS) return
        presentationData.capabilitiesState = PresentationDataState.REFRESH_IN_PROGRESS

        val config = ServiceController.getServiceRequestConfig(Service.Ipvs.IpvsEndpointsType.GetUserCapabilitiesV3)
        val path = config?.path ?: ""
        ServiceController.newCapabilitiesService(config)
            .getCapabilities(path, config?.clientLKGCache)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .onSuccess { capabilities ->
                presentationData.capabilities = capabilities
                if (isValid()) {
                    presentationData.capabilitiesState = PresentationDataState.COMPLETE
                } else {
                    presentationData.capabilitiesState = PresentationDataState.ERROR
                    PresentationDataState.ERROR.setErrorCode(SpectrumException(Throwable("Invalid capabilities returned from service")), path)
                }
                notifyCapabilitiesUpdatedSubject()
            }
            .onFailure {
                SystemLog.getLogger().e(LOG_TAG, "Error getting capabilities for user", it)
                presentationData.capabilitiesState = PresentationDataState.ERROR
                PresentationDataState.ERROR.setErrorCode(it, path)
                notifyCapabilitiesUpdatedSubject()
            }()
    }

    /**
     * Nothing is stored without the database.
     */
    override fun persistCapabilities() {}

    private companion object {
        const val LOG_TAG = "CapabilitiesControllerImpl"
    }
}
