package com.lanrofen.analytics.definitions.error

enum class ErrorType(val value: String) {
    AUTHENTICATION("authentication"),
    BACKGROUND_SCAN_FAILED("backgroundScanFailed"),
    CHROMECAST("chromecast"),
    INTERNAL_ERROR("internalError"),
    PLAYBACK("playback"),
    PLAYBACK_RETRY_ATTEMPT("playbackRetryAttempt"),
    SWITCH_SCREEN("switchScreen"),
    TDCS("tdcs")
}
