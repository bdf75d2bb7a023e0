package com.velbelix.data.models

/**
 * The playback session (concurrency) events that analytics report.
 */
enum class ConcurrencyEventType {
    CREATE,
    START,
    REFRESH,
    DELETE
}
