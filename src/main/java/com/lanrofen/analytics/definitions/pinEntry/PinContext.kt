package com.lanrofen.analytics.definitions.pinEntry

enum class PinContext(val value: String) {
    TVOD_FLOW("tvodFlow")
}
