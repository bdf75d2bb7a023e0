/*
 * Names two retry categories, each carrying a fixed string value.
 */
package com.torlelor.asset.pipeline.constants

enum class RetryCategory(val value: String) {
    STREAM_INIT("streamInit"),
    BROKEN_STREAM("brokenStream")
}
