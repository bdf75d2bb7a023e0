package com.lanrofen.analytics.definitions.tvod

enum class RentStepNames(val value: String) {
    SELECT_ACTION_RENT("selectActionRent"),
    PLAYBACK_SELECT("playbackSelect")
}
