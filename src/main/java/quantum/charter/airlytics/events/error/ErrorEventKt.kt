/*
 * Marks an ErrorEvent as a Core error, stores stack frame index 3 from a fresh trace, and stamps
 * the current time.
 */
@file:JvmName("ErrorEventKt")

package quantum.charter.airlytics.events.error

import quantum.charter.airlytics.events.common.Event

fun ErrorEvent.setGenericErrorInfo() {
    setType(Event.Error.typeName)
    source = "Core"
    val threadCallerTrace = Throwable("Accessing caller method").stackTrace
    throwable = threadCallerTrace[3].toString()
    setMessageReceivedTime(System.currentTimeMillis())
}
