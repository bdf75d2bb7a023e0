package com.lanrofen.analytics.definitions.pageView

/**
 * The step of the rent flow: renting, then the pin entry when a purchase pin is on, then playback.
 */
enum class FeatureStep(val value: Int) {
    TVOD_SELECT_RENT(1),
    TVOD_PLAYBACK(2),
    TVOD_PLAYBACK_PIN(3)
}
