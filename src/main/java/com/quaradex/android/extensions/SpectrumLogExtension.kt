@file:JvmName("SpectrumLogExtensionKt")

package com.quaradex.android.extensions

import com.quaradex.android.util.TwcLog
import com.velbelix.logging.SpectrumLog

private const val ANALYTICS_TAG = "Analytics"

/**
 * A log line about what the analytics see: the event and its details, at the given level.
 */
@JvmOverloads
fun SpectrumLog.analytics(level: TwcLog.LogLevel, message: String, details: String, exception: Throwable? = null) {
    val parts = if (exception == null) arrayOf<Any?>(message, ": ", details) else arrayOf<Any?>(message, ": ", details, exception)
    when (level) {
        TwcLog.LogLevel.VERBOSE -> v(ANALYTICS_TAG, *parts)
        TwcLog.LogLevel.DEBUG -> d(ANALYTICS_TAG, *parts)
        TwcLog.LogLevel.INFO -> i(ANALYTICS_TAG, *parts)
        TwcLog.LogLevel.WARN -> w(ANALYTICS_TAG, *parts)
        TwcLog.LogLevel.ERROR -> e(ANALYTICS_TAG, *parts)
        TwcLog.LogLevel.NONE -> Unit
    }
}
