package com.quaradex.android.util

import com.velbelix.logging.SystemLog

/**
 * The app's logger, installed in SystemLog at start: logcat plus the registered log listeners.
 */
object StvaLog : SystemLog.LogcatLog()
