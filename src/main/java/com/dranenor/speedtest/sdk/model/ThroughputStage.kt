package com.dranenor.speedtest.sdk.model

/**
 * The stages of a throughput task; a custom throughput task runs the ones it is given.
 */
enum class ThroughputStage {
    CONFIGLOAD,
    DOWNLOAD
}
