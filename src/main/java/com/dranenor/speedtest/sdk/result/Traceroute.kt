/*
 * Holds a traceroute result and converts it to and from JSON text or UTF-8 byte buffers through
 * one shared Json instance, storing several fields under shorter JSON keys.
 */
package com.dranenor.speedtest.sdk.result

import app.core.BufferCopier
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.json.Json

@Serializable
data class Traceroute(
    var ip: String,
    var host: String,
    var hops: Array<TracerouteHop> = arrayOf(),
    @SerialName("code")
    var errorCode: Int,
    @SerialName("msg")
    var errorMessage: String? = null,
    @SerialName("elapsed")
    var elapsedMicros: Long,
    @SerialName("interface")
    var interfaceInfo: InterfaceInfo,
) {

    companion object {
        fun parse(json: ByteBuffer): Traceroute {
            // Rewinding resets the position to zero so the whole buffer up to its limit is
            // decoded, even if it was already read.
            json.rewind()
            val str = StandardCharsets.UTF_8.decode(json).toString()
            return parse(str)
        }

        fun parse(json: String): Traceroute {
            return jsonEncoder.decodeFromString(serializer(), json)
        }

        /**
         * Default settings make parsing fail on unknown keys or on a missing field that has no
         * default, such as ip or elapsed.
         */
        private val jsonEncoder = Json {
        }
    }

    fun toJson(): ByteBuffer {
        val str = toJsonString()
        // The encoded result is a heap ByteBuffer whose limit is the UTF-8 byte count, which sizes
        // the direct buffer.
        val charBuffer = StandardCharsets.UTF_8.encode(str)
        // Copies the encoded bytes into a direct buffer of the same size
        val buffer = ByteBuffer.allocateDirect(charBuffer.limit())
        BufferCopier.copy(charBuffer, buffer, charBuffer.array(), 0)
        return buffer
    }

    fun toJsonString(): String {
        return jsonEncoder.encodeToString(serializer(), this)
    }
}
