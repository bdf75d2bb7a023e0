/*
 * Holds a video test error as a type, a message and optional sub-errors, and turns it into JSON
 * and back through one shared Json instance in the companion. The ByteBuffer forms go through the
 * same string path and only add UTF-8 encoding or decoding around it.
 */
package com.dranenor.speedtest.sdk.result.video

import app.core.BufferCopier
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.StandardCharsets
import app.core.JsonConfigurer
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
data class VideoError(
    var type: VideoErrorType,
    var message: String,
    var suberrors: Array<SubError>? = null
) {
    fun toJson(): ByteBuffer {
        val data: ByteBuffer = StandardCharsets.UTF_8.encode(toJsonString())
        // The direct buffer is sized to data.limit(), the encoded UTF-8 byte count, so a 40-byte
        // JSON string gives a 40-byte buffer.
        val direct: ByteBuffer = ByteBuffer.allocateDirect(data.limit())
        BufferCopier.copy(data, direct, data.array(), 0)
        return direct
    }

    fun toJsonString(): String {
        return jsonEncoder.encodeToString(this)
    }

    companion object {
        /**
         * Shared by toJsonString and both parse overloads, so writing and reading use the same
         * settings.
         */
        private val jsonEncoder = Json {
            JsonConfigurer.configure(this, "\$this\$Json", true, true)
        }

        /**
         * Rewinds first, so decoding starts at byte 0 wherever the position was left; decoding
         * then moves the position to the limit.
         */
        fun parse(json: ByteBuffer): VideoError {
            (json as Buffer).rewind()
            val data: CharBuffer = StandardCharsets.UTF_8.decode(json)
            return parse(data.toString())
        }

        fun parse(json: String): VideoError {
            return jsonEncoder.decodeFromString(json)
        }
    }
}
