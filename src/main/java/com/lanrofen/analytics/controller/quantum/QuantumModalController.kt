package com.lanrofen.analytics.controller.quantum

import com.lanrofen.analytics.controller.AnalyticsModalController
import com.lanrofen.analytics.definitions.modalView.ModalName
import com.lanrofen.analytics.definitions.modalView.ModalType

/**
 * Modals are added with what they show, then their view is tracked by name.
 */
class QuantumModalController : QuantumBaseController<Unit>(Unit), AnalyticsModalController {

    companion object {
        const val ONE_APP_MODAL_VIEW = "OneApp_modalView"
    }

    private class Modal(val type: ModalType, val text: String?, val section: String?)

    private val modals = mutableMapOf<ModalName, Modal>()

    override fun addModal(name: ModalName, type: ModalType, text: String?, section: String?) {
        modals[name] = Modal(type, text, section)
    }

    override fun modalViewTrack(name: ModalName) {
        val modal = modals[name]
        track("${ONE_APP_MODAL_VIEW}_${name.value}", mapOf(
            "modalName" to name.value,
            "modalType" to modal?.type?.value,
            "modalText" to modal?.text,
            "currPageSecName" to modal?.section))
    }
}
