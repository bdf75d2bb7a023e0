package com.dranenor.speedtest.sdk.model

/**
 * A result the engine hands to [com.dranenor.speedtest.sdk.handler.TestHandler] when its task
 * finishes or makes progress.
 */
class ThroughputResult
