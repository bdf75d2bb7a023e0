package com.torlelor.asset.quantum.os

import android.util.Log

/**
 * Quantum's log; verbose, debug and info lines only when the settings enable logging.
 */
object Logger {
    @JvmStatic
    var enabled = false

    fun v(tag: String, msg: String) { if (enabled) Log.v(tag, msg) }
    fun d(tag: String, msg: String) { if (enabled) Log.d(tag, msg) }
    fun i(tag: String, msg: String) { if (enabled) Log.i(tag, msg) }
    fun w(tag: String, msg: String) { Log.w(tag, msg) }
    fun e(tag: String, msg: String, t: Throwable? = null) { Log.e(tag, msg, t) }
}
