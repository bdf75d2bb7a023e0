/*
 * Describes a named video with its renditions and converts it to and from JSON text or a UTF-8
 * byte buffer using one shared Json instance.
 */
package com.dranenor.speedtest.sdk.result.video

import app.core.BufferCopier
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class Video(
    var name: String,
    var renditions: Array<Rendition> = emptyArray()
) {
    fun toJsonString(): String {
        return jsonEncoder.encodeToString(serializer(), this)
    }

    // Copies the UTF-8 encoded JSON into a direct buffer
    fun toJson(): ByteBuffer {
        return StandardCharsets.UTF_8.encode(toJsonString()).let { sourceBuffer ->
            ByteBuffer.allocateDirect(sourceBuffer.limit()).also { targetBuffer ->
                BufferCopier.copy(sourceBuffer, targetBuffer, sourceBuffer.array(), 0)
            }
        }
    }

    companion object {
        private val jsonEncoder: Json = Json { ignoreUnknownKeys = true }
        /**
         * Unknown keys are skipped; input without renditions decodes to an empty array, while a
         * missing name makes decoding throw.
         */
        fun parse(json: String): Video = jsonEncoder.decodeFromString(serializer(), json)
        fun parse(json: ByteBuffer): Video {
            (json as Buffer).rewind()
            return StandardCharsets.UTF_8.decode(json).toString().let { parse(it) }
        }
    }
}
