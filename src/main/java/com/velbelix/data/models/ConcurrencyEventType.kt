package com.velbelix.data.models

/**
 * The playback session (concurrency) events that analytics report.
 */
enum class ConcurrencyEventType(val value: String) {
    CREATE("create"),
    START("start"),
    REFRESH("refresh"),
    DELETE("delete")
}
