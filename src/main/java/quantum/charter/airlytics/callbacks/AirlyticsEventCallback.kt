package quantum.charter.airlytics.callbacks

/**
 * Receives each event JSON that the SDK hands to the core.
 */
interface AirlyticsEventCallback {
    fun onEventCaught(eventJson: String)
}
