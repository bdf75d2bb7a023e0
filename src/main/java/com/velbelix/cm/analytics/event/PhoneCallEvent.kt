/*
 * Voice-call event whose public callType field holds the string passed to the constructor.
 */
package com.velbelix.cm.analytics.event

import kotlin.jvm.JvmField

internal class PhoneCallEvent(type: String) : GenericEvent(TYPE) {
    @JvmField
    val callType: String = type

    companion object {
        const val TYPE = "VoiceCall"
    }
}
