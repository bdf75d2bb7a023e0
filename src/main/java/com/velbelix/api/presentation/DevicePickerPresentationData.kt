/*
 * Holds settings and callbacks for a device picker, plus a subject that tells subscribers to
 * dismiss it.
 */
package com.velbelix.api.presentation

import com.velbelix.data.models.stb.Stb

import io.reactivex.subjects.PublishSubject

class DevicePickerPresentationData {
    var devicePickerType:DevicePickerSpectrumType = DevicePickerSpectrumType.NoSpectrum
    var devicePickerReselectAction:ChromecastReselectAction = ChromecastReselectAction.DoNothing
    var sendToSpectrumReceiver: ((Stb) -> Unit)? = null
    var loadOnTv: (() -> Unit)? = null
    /**
     * A PublishSubject reaches only observers already subscribed, so late subscribers miss earlier
     * dismiss signals.
     */
    val toDismiss = PublishSubject.create<Unit>()
    var showChromecastDevices:Boolean = true
    var overrideMediaRouteButtonVisibility = true
}
