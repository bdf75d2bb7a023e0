package com.dranenor.speedtest.sdk

import com.dranenor.speedtest.sdk.handler.LogHandler
import timber.log.Timber

/**
 * Writes the engine's log lines to the app's log under the SDK's tag.
 */
class SimpleLogHandler : LogHandler {
    override fun log(level: Int, message: String) {
        Timber.tag("SpeedtestSDK").log(level, message)
    }
}
