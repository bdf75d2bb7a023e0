/*
 * Holds one video test result and converts it to and from JSON text or a UTF-8 byte buffer, all
 * through a single shared Json instance that skips unknown keys.
 */
package com.dranenor.speedtest.sdk.result.video

import app.core.BufferCopier
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class UserResult(
    var testQuality: TestQuality,
    var maxResolution: String,
    var stallPercentage: Float,
    var loadTimeMs: Int,
) {
    fun toJsonString(): String {
        return jsonEncoder.encodeToString(serializer(), this)
    }

    // Copies the UTF-8 encoded JSON into a direct buffer
    fun toJson(): ByteBuffer {
        // The target is sized from the encoded limit, so it holds exactly the JSON bytes.
        return StandardCharsets.UTF_8.encode(toJsonString()).let { sourceBuffer ->
            ByteBuffer.allocateDirect(sourceBuffer.limit()).also { targetBuffer ->
                BufferCopier.copy(sourceBuffer, targetBuffer, sourceBuffer.array(), 0)
            }
        }
    }

    companion object {
        private val jsonEncoder: Json = Json { ignoreUnknownKeys = true }
        fun parse(json: String): UserResult = jsonEncoder.decodeFromString(serializer(), json)
        fun parse(json: ByteBuffer): UserResult {
            (json as Buffer).rewind()
            return StandardCharsets.UTF_8.decode(json).toString().let { parse(it) }
        }
    }
}
