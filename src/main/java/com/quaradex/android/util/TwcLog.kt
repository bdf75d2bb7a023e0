package com.quaradex.android.util

import android.util.Log
import com.velbelix.logging.SystemLog

/**
 * Static logging front end: every call goes to the logger that SystemLog holds.
 */
object TwcLog {
    enum class LogLevel(val androidLevel: Int) {
        VERBOSE(Log.VERBOSE), DEBUG(Log.DEBUG), INFO(Log.INFO), WARN(Log.WARN), ERROR(Log.ERROR), NONE(Log.ASSERT + 1)
    }

    interface LogListener {
        fun onLog(level: LogLevel, tag: String, message: String, exception: Throwable?)
    }

    @JvmStatic fun d(tag: String, vararg message: Any?) = SystemLog.getLogger().d(tag, *message)
    @JvmStatic fun i(tag: String, vararg message: Any?) = SystemLog.getLogger().i(tag, *message)
    @JvmStatic fun w(tag: String, vararg message: Any?) = SystemLog.getLogger().w(tag, *message)
    @JvmStatic fun e(tag: String, vararg message: Any?) = SystemLog.getLogger().e(tag, *message)

    /** A logger bound to one tag. */
    class Logger(private val tag: String) {
        fun d(vararg message: Any?) = SystemLog.getLogger().d(tag, *message)
        fun i(vararg message: Any?) = SystemLog.getLogger().i(tag, *message)
        fun w(vararg message: Any?) = SystemLog.getLogger().w(tag, *message)
        fun e(vararg message: Any?) = SystemLog.getLogger().e(tag, *message)
    }
}
