/*
 * Event whose type is whichever string the caller passes, normally one of the two airplane-mode
 * constants.
 */
package com.velbelix.cm.analytics.event

class AirplaneModeEvent(type: String) : GenericEvent(type) {
    @Retention(AnnotationRetention.SOURCE)
    annotation class Status

    companion object {
        const val AIRPLANE_MODE_ON = "AirplaneModeOn"
        const val AIRPLANE_MODE_OFF = "AirplaneModeOff"
    }
}
