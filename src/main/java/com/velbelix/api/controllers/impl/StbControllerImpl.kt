package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.StbController
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.base.ServiceController
import com.velbelix.data.base.onFailure
import com.velbelix.data.base.onSuccess
import com.velbelix.data.models.errors.ErrorCodeKey
import com.velbelix.data.models.stb.Stb
import com.velbelix.data.services.apiconfig.Service
import com.velbelix.logging.SystemLog
import io.reactivex.schedulers.Schedulers

/**
 * The account's set-top boxes: the app can tune the default box to a channel or flick an asset to
 * it, and schedule its recordings.
 */
class StbControllerImpl : StbController {

    private val data
        get() = PresentationFactory.getStbPresentationData()

    private val service
        get() = ServiceController.newStbService(ServiceController.getServiceRequestConfig(Service.Ipvs()))

    override fun getStbRoot() {
        service.getStbInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .onSuccess { stbInfo ->
                val previousDefault = data.defaultStb
                data.stbInfo = stbInfo
                data.defaultStb = stbInfo.setTopBoxes.firstOrNull { it.macAddressNormalized == previousDefault?.macAddressNormalized }
                    ?: stbInfo.setTopBoxes.firstOrNull() ?: Stb()
                data.stbPublishSubject.onNext(PresentationDataState.COMPLETE)
                if (data.defaultStb != previousDefault) data.defaultStbChangedPublishSubject.onNext(PresentationDataState.COMPLETE)
            }
            .onFailure {
                SystemLog.getLogger().e(LOG_TAG, "Error fetching the set-top boxes", it)
                data.stbPublishSubject.onNext(PresentationDataState.ERROR)
            }()
    }

    override fun canTuneLinear(): Boolean = data.defaultStb?.tuneLinear == true

    override fun canTuneVod(): Boolean = data.defaultStb?.isFlickable == true

    override fun getGuideDaysAvailable(): Int = GUIDE_DAYS

    override fun getTunableSTBList(includeDefault: Boolean): List<Stb> =
        data.stbInfo?.setTopBoxes.orEmpty().filter { it.tuneLinear == true && (includeDefault || it != data.defaultStb) }

    /**
     * Legacy customers' boxes have no remote DVR service.
     */
    override fun isLegacyCharterCustomer(): Boolean = data.defaultStb?.rdvrVersion == null

    override fun resetState() {
        data.serviceFailureErrorCodeKey = null
    }

    /**
     * A failure at or above the settings' threshold is checked by pinging the box; the box not
     * answering becomes the failure shown.
     */
    override fun blockingPingStb(responseCode: Int, stb: Stb?) {
        val threshold = PresentationFactory.getConfigSettingsPresentationData().settings.shouldPingSTBUponFailureThreshold ?: 0
        if (stb == null || threshold <= 0 || responseCode < threshold) return
        val reachable = runCatching { service.pingStb(stb.macAddressNormalized).blockingGet().isSuccessful }.getOrDefault(false)
        data.serviceFailureErrorCodeKey = if (reachable) null else ErrorCodeKey.STB_TUNE_FAILURE
    }

    private companion object {
        const val LOG_TAG = "StbControllerImpl"
        const val GUIDE_DAYS = 14
    }
}
