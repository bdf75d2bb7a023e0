package com.lanrofen.analytics.definitions.error

enum class ErrorMessage(val value: String) {
    GENERIC_ERROR("genericError")
}
