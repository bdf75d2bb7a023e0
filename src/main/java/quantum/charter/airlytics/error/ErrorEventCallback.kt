package quantum.charter.airlytics.error

import quantum.charter.airlytics.events.error.ErrorEvent

interface ErrorEventCallback {
    fun onErrorEventCaught(event: ErrorEvent)
}
