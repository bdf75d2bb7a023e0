package com.velbelix.logging

import com.quaradex.android.util.TwcLog

/**
 * The app-wide logger that SystemLog hands out. The message parts are joined into one line; a
 * Throwable given as the last part is logged as the exception.
 */
interface SpectrumLog {
    fun v(tag: String, vararg message: Any?)
    fun d(tag: String, vararg message: Any?)
    fun i(tag: String, vararg message: Any?)
    fun w(tag: String, vararg message: Any?)
    fun e(tag: String, vararg message: Any?)
    fun addLogListener(listener: TwcLog.LogListener)
}
