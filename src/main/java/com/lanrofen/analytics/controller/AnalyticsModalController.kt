package com.lanrofen.analytics.controller

import com.lanrofen.analytics.definitions.modalView.ModalName
import com.lanrofen.analytics.definitions.modalView.ModalType

interface AnalyticsModalController {
    fun addModal(name: ModalName, type: ModalType, text: String?, section: String?)
    fun modalViewTrack(name: ModalName)
}
