/*
 * Converts trigger coverage settings between this data class and JSON, either as text or as UTF-8
 * bytes in a direct ByteBuffer. The byte-based methods wrap the string-based ones, and both
 * directions share one Json instance that skips unknown keys.
 */
package com.dranenor.speedtest.sdk.config

import app.core.BufferCopier
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Trigger coverage settings received from the server as JSON.
 * Every value is optional and defaults to null when absent.
 *
 * NOTE: Unknown values will be ignored and not cause errors.
 */
@Serializable
data class ServerTriggerCoverage (
    var reportCollectionServiceIntervalMs: Long? = null,
    var reportSubmitServiceIntervalMs: Long? = null,
    var maxSampleFrequencyMs: Long? = null,
    var maxLocationAgeMs: Long? = null,
    var minSampleDistance: Long? = null,
    var locationRequestTimeoutMs: Long? = null,
    var locationRequestPriority: Long? = null,
    var maxSampleAgeMs: Long? = null,
    var maxLocationAgeTimerMs: Long? = null,
    var enabledTriggers: Array<String>? = null,
    ) {
    fun toJson(): ByteBuffer {
        val source = StandardCharsets.UTF_8.encode(this.toJsonString())
        // Sized by the encoded byte count (limit), not the character count, so multi-byte
        // characters still fit.
        val target = ByteBuffer.allocateDirect(source.limit())
        BufferCopier.copy(source, target, source.array(), 0)

        return target
    }

    fun toJsonString(): String {
        return jsonEncoder.encodeToString(this)
    }

    companion object {
        fun parse(json: ByteBuffer): ServerTriggerCoverage {
            // Rewinds first, so decoding starts at byte zero even if the buffer was read before;
            // it then decodes bytes up to the current limit.
            json.rewind()
            return parse(StandardCharsets.UTF_8.decode(json).toString())
        }

        fun parse(json: String): ServerTriggerCoverage {
            return jsonEncoder.decodeFromString(json)
        }

        private val jsonEncoder = Json {
            this.ignoreUnknownKeys = true
        }
    }
}
