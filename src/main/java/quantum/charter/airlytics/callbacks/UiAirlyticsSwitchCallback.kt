package quantum.charter.airlytics.callbacks

interface UiAirlyticsSwitchCallback {
    fun onAirlyticsEnabled(isEnabled: Boolean)
}
