/*
 * Routes incoming emergency alert payloads to the UI. EAN payloads, picked by event code, take
 * priority, and ordinary alerts are ignored while an EAN is active. Each handler stops stream
 * resumption, dismisses any modal on screen, then emits the payload on a subject that the UI
 * observes. The UI reports EAN state through setEanActive, and clear resets it.
 */
package com.quaradex.android.ui.viewmodel

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.eas.alert.EasPayload
import com.velbelix.listeners.EasMessageListener
import com.velbelix.logging.SystemLog
import com.quaradex.android.ui.eas.EasMessageModal
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class EmergencyAlertViewModel : Clearable {
    /**
     * Set by the UI; the handlers stop and dismiss it, then drop the reference.
     */
    var easModal: EasMessageModal? = null
    private val _eanCurrentlyActive = MutableStateFlow(false)
    val eanCurrentlyActive: StateFlow<Boolean> = _eanCurrentlyActive
    val showEanPublishSubject: PublishSubject<EasPayload> = PublishSubject.create()
    val showEasPublishSubject: PublishSubject<EasPayload> = PublishSubject.create()
    /**
     * Holds the first EAN received until clear; later EANs do not replace it.
     */
    var currentEan: EasPayload? = null

    companion object {
        const val EAN_EVENT_CODE = "EAN"
    }

    override fun clear() {
        _eanCurrentlyActive.value = false
        currentEan = null
    }

    fun dismissEASonPause() {
        easModal?.dismiss()
    }

    fun handleEAN(eanPayload: EasPayload) {
        // Emits false so stream playback does not resume while the alert is handled.
        PresentationFactory.getSpectrumNotificationPresentationData().resumeStreamPlayback.onNext(false)

        // Only a modal whose dialog is showing and not being removed is stopped; a null modal
        // fails both comparisons and is skipped.
        if (easModal?.isRemoving == false && easModal?.dialog?.isShowing == true) {
            easModal?.stopEasContentPlayback()
            easModal?.dismiss()
            easModal = null
        }

        if (currentEan == null) {
            currentEan = eanPayload
        }
        // While an EAN is active, a new one may be stored but is not emitted again.
        if (!eanCurrentlyActive.value) {
            showEanPublishSubject.onNext(eanPayload)
        }
    }

    fun handleEAS(easPayload: EasPayload) {
        // Ordinary alerts are dropped while an EAN is active, before any playback or modal change.
        if (eanCurrentlyActive.value) {
            return
        }
        PresentationFactory.getSpectrumNotificationPresentationData().resumeStreamPlayback.onNext(false)

        if (easModal?.isRemoving == false && easModal?.dialog?.isShowing == true) {
            easModal?.stopEasContentPlayback()
            easModal?.dismiss()
            easModal = null
        }

        if (!eanCurrentlyActive.value) {
            showEasPublishSubject.onNext(easPayload)
        }
    }

    fun setEanActive(eanActive: Boolean) {
        _eanCurrentlyActive.value = eanActive
    }

    /**
     * Registers a listener only when login has not expired and alerts are enabled; otherwise no
     * payloads arrive here.
     */
    fun setNotificationListener() {
        ControllerFactory.loginController.apply {
            if (!isLoginExpired() &&
                ControllerFactory.spectrumNotificationController.isEasEnabled
            ) {
                ControllerFactory.spectrumNotificationController.refreshMessageListener(
                    object : EasMessageListener {
                        override fun onPresentEasMessage(easPayload: EasPayload?) {
                            easPayload?.let { easPayload ->
                                easPayload.info?.let { infoPayload ->
                                    if (infoPayload.eventCode!!.value == EAN_EVENT_CODE) {
                                        // An EAN is handled only when configuration enables EANs;
                                        // otherwise it is ignored and not treated as an ordinary
                                        // alert.
                                        if (PresentationFactory.getConfigSettingsPresentationData().settings.isEanEnabled) {
                                            handleEAN(easPayload)
                                        }
                                    } else {
                                        if (!eanCurrentlyActive.value) {
                                            handleEAS(easPayload)
                                        }
                                    }
                                } ?: SystemLog.getLogger().d("EasControllerImpl easPayload info is null ")
                            } ?: run { SystemLog.getLogger().d("EasControllerImpl easPayload is null ") }
                        }
                    }
                )
            }
        }
    }
}
