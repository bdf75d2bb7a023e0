package quantum.charter.airlytics.callbacks

import com.velbelix.cm.analytics.bridge.BridgeEventCallback

/**
 * Registered with the SDK: passes every non-null event JSON on to the core's callback.
 */
internal class JsonEventCallbackImpl(private val callback: AirlyticsEventCallback) : BridgeEventCallback {
    override fun handleEvent(eventJson: String?) {
        if (eventJson != null) {
            callback.onEventCaught(eventJson)
        }
    }
}
