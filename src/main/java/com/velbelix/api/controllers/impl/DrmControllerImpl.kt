package com.velbelix.api.controllers.impl

import android.media.MediaDrm
import com.velbelix.api.controllers.DrmController
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.base.ServiceController
import com.velbelix.data.base.onFailure
import com.velbelix.data.base.onSuccess
import com.velbelix.data.services.DrmService
import com.velbelix.data.services.apiconfig.Service
import io.reactivex.schedulers.Schedulers
import java.util.UUID

/**
 * The device's Widevine DRM and the DRM session that rentals are bought under.
 */
class DrmControllerImpl : DrmController {

    override val widevineDrmSystemId: String
        get() = widevineProperty(PROPERTY_SYSTEM_ID)

    override val widevineDrmDefaultSecurityLevel: String
        get() = widevineProperty(PROPERTY_SECURITY_LEVEL)

    /**
     * A Widevine property, or empty when the device has no Widevine.
     */
    private fun widevineProperty(name: String): String = runCatching {
        val mediaDrm = MediaDrm(WIDEVINE_UUID)
        try {
            mediaDrm.getPropertyString(name)
        } finally {
            mediaDrm.close()
        }
    }.getOrDefault("")

    override fun fetchDrmSessionAsync() {
        val data = PresentationFactory.getDrmPresentationData()
        ServiceController.newDrmService(ServiceController.getServiceRequestConfig(Service.Ipvs()))
            .getDrMSession(DrmService.URL_GET_DRM_SESSION)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .onSuccess {
                data.drmSession = it
                data.drmSessionSubject.onNext(PresentationDataState.COMPLETE)
            }
            .onFailure { data.drmSessionSubject.onNext(PresentationDataState.ERROR) }()
    }

    private companion object {
        val WIDEVINE_UUID: UUID = UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L)
        const val PROPERTY_SYSTEM_ID = "systemId"
        const val PROPERTY_SECURITY_LEVEL = "securityLevel"
    }
}
