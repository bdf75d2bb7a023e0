package com.velbelix.logging

import android.util.Log
import com.quaradex.android.util.TwcLog
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the logger in use. Until the app start sets its own, messages go to logcat.
 */
object SystemLog {
    @Volatile
    private var current: SpectrumLog = LogcatLog()

    @get:JvmName("logger")
    val logger: SpectrumLog
        get() = current

    @JvmStatic
    fun getLogger(): SpectrumLog = current

    @JvmStatic
    fun setLogger(logger: SpectrumLog) {
        current = logger
    }

    /**
     * Writes to logcat and hands every line to the registered listeners.
     */
    open class LogcatLog : SpectrumLog {
        private val listeners = CopyOnWriteArrayList<TwcLog.LogListener>()

        override fun v(tag: String, vararg message: Any?) = log(TwcLog.LogLevel.VERBOSE, tag, message)
        override fun d(tag: String, vararg message: Any?) = log(TwcLog.LogLevel.DEBUG, tag, message)
        override fun i(tag: String, vararg message: Any?) = log(TwcLog.LogLevel.INFO, tag, message)
        override fun w(tag: String, vararg message: Any?) = log(TwcLog.LogLevel.WARN, tag, message)
        override fun e(tag: String, vararg message: Any?) = log(TwcLog.LogLevel.ERROR, tag, message)

        override fun addLogListener(listener: TwcLog.LogListener) {
            listeners.add(listener)
        }

        private fun log(level: TwcLog.LogLevel, tag: String, parts: Array<out Any?>) {
            val exception = parts.lastOrNull() as? Throwable
            val text = (if (exception != null) parts.dropLast(1) else parts.asList()).joinToString("")
            Log.println(level.androidLevel, tag, if (exception == null) text else "$text\n${Log.getStackTraceString(exception)}")
            listeners.forEach { it.onLog(level, tag, text, exception) }
        }
    }
}
