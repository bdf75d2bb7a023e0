package com.velbelix.api.controllers.impl

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.velbelix.api.controllers.AdvertisingIdController
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.AdvertisingInfo
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * The device's advertising id, read from Google Play services off the main thread; the subject
 * tells whether it could be read.
 */
class AdvertisingIdControllerImpl : AdvertisingIdController {

    override fun loadAdvertisingID() {
        val data = PresentationFactory.getAdvertisingPresentationData()
        val context = PresentationFactory.getApplicationPresentationData().appContext
        Single.fromCallable { AdvertisingIdClient.getAdvertisingIdInfo(context) }
            .subscribeOn(Schedulers.io())
            .subscribe({ info ->
                data.setAdvertisingInfo(AdvertisingInfo(info.id, info.isLimitAdTrackingEnabled))
                data.advertisingInfoSubject.onNext(true)
            }, { data.advertisingInfoSubject.onNext(false) })
    }
}
