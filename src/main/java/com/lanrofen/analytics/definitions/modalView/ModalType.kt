package com.lanrofen.analytics.definitions.modalView

enum class ModalType(val value: String) {
    CONFIRMATION("confirmation"),
    MESSAGE("message"),
    OPTIONS("options")
}
