/*
 * Holds one video stage event and converts it to and from JSON, either as a String or as UTF-8
 * bytes in a ByteBuffer. Both parse overloads and both output methods use the shared jsonEncoder,
 * so its configuration governs every conversion. startTimestamp has no default, so it must always
 * be given.
 */
package com.dranenor.speedtest.sdk.result.video

import app.core.BufferCopier
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class StageEvent(
    var type: StageEventType,
    var elapsedMs: Int? = null,
    var bitrate: Int? = null,
    var rendition: String? = null,
    var startTimestamp: Long
) {
    companion object {
        private val jsonEncoder: Json = Json(builderAction = StageEventJsonConfig)
        fun parse(json: ByteBuffer): StageEvent {
            (json as Buffer).rewind()
            val parsed = StandardCharsets.UTF_8.decode(json).toString()
            return parse(parsed)
        }

        fun parse(json: String): StageEvent {
            return jsonEncoder.decodeFromString(serializer(), json)
        }
    }

    fun toJson(): ByteBuffer {
        val jsonBuffer = StandardCharsets.UTF_8.encode(toJsonString())
        // The returned buffer is direct and sized exactly to the encoded UTF-8 byte count.
        val buffer = ByteBuffer.allocateDirect(jsonBuffer.limit())
        BufferCopier.copy(jsonBuffer, buffer, jsonBuffer.array(), 0)
        return buffer
    }

    fun toJsonString(): String {
        return jsonEncoder.encodeToString(serializer(), this)
    }
}
