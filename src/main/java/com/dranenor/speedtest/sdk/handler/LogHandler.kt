package com.dranenor.speedtest.sdk.handler

/**
 * Receives the engine's log lines.
 */
interface LogHandler {
    fun log(level: Int, message: String)
}
