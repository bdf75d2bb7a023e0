/*
 * Holds one error message as a serializable record that converts to and from JSON, either as a
 * String or as a UTF-8 ByteBuffer. Every conversion goes through the single Json configuration
 * held in the companion object.
 */
package com.dranenor.speedtest.sdk.result.video

import app.core.BufferCopier
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class SubError(var message: String) {
    fun toJson(): ByteBuffer {
        val UTF8 = StandardCharsets.UTF_8
        val encoder = UTF8.encode(toJsonString())
        // Sized to the limit of the encoded buffer, which is the UTF-8 byte count of the JSON
        // text.
        val copy = ByteBuffer.allocateDirect(encoder.limit())
        BufferCopier.copy(encoder, copy, encoder.array(), 0)
        return copy
    }

    fun toJsonString(): String {
        return jsonEncoder.encodeToString(serializer(), this);
    }

    companion object {
        private val jsonEncoder = Json {
            encodeDefaults = false
            // Lets parse accept JSON that carries fields other than message.
            ignoreUnknownKeys = true
            explicitNulls = false
            coerceInputValues = true
        }

        fun parse(json: ByteBuffer): SubError {
            // Resets the position to zero so a buffer that was already read is decoded from its
            // start; the limit stays unchanged.
            json.rewind();
            return parse(StandardCharsets.UTF_8.decode(json).toString())
        }

        fun parse(json: String): SubError {
            return jsonEncoder.decodeFromString(serializer(), json)
        }
    }
}
