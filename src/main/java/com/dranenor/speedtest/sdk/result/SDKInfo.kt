/*
 * Converts SDK version and commit info to and from JSON, as strings or as UTF-8 byte buffers. The
 * ByteBuffer methods route through the String methods, which share one Json configuration.
 */
package com.dranenor.speedtest.sdk.result

import app.core.BufferCopier
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets

@Serializable
data class SDKInfo constructor(
    var version: String,
    var commit: String,
) {
    companion object {
        /**
         * Unknown JSON keys are skipped instead of failing the decode.
         */
        private val jsonEncoder = Json {
            ignoreUnknownKeys = true
        }

        fun parse(json: ByteBuffer) : SDKInfo {
            // Resetting position to zero makes the decode read from the start up to the limit,
            // even if the buffer was read before.
            json.rewind()
            return parse(StandardCharsets.UTF_8.decode(json).toString())
        }

        fun parse(json: String) : SDKInfo {
            return jsonEncoder.decodeFromString(serializer(), json)
        }
    }

    fun toJson() : ByteBuffer {
        val buffer = StandardCharsets.UTF_8.encode(toJsonString())
        // Sized by limit, which is the number of encoded bytes.
        val outBuffer = ByteBuffer.allocateDirect(buffer.limit())
        // fills the direct buffer with the encoded bytes
        BufferCopier.copy(buffer, outBuffer, buffer.array(), 0)
        return outBuffer
    }

    fun toJsonString() : String {
        return jsonEncoder.encodeToString(serializer(), this)
    }
}
