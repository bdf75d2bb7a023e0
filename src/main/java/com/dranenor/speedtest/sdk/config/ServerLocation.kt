/*
 * Converts a latitude/longitude pair and optional interval to and from JSON, as a string or as
 * UTF-8 bytes in a direct ByteBuffer, with one shared Json configuration.
 */
package com.dranenor.speedtest.sdk.config

import app.core.BufferCopier
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class ServerLocation(var latitude: Double, var longitude: Double, var requestInterval: Long? = null) {

    fun toJson(): ByteBuffer {
        var data = StandardCharsets.UTF_8.encode(toJsonString())
        // Sized to the encoded limit so the direct buffer holds exactly the JSON bytes.
        var direct = ByteBuffer.allocateDirect(data.limit())
        // Copies the encoded bytes into the direct buffer
        BufferCopier.copy(data, direct, data.array(), 0)
        return direct
    }

    fun toJsonString(): String {
        return jsonEncoder.encodeToString(ServerLocation.serializer(), this)
    }

    companion object {
        /**
         * Extra JSON fields are skipped instead of failing the parse.
         */
        private val jsonEncoder = Json { ignoreUnknownKeys = true }

        fun parse(json: ByteBuffer): ServerLocation {
            (json as Buffer).rewind()
            val jsonStr = StandardCharsets.UTF_8.decode(json).toString()
            return parse(jsonStr)
        }

        fun parse(json: String): ServerLocation {
            return jsonEncoder.decodeFromString(ServerLocation.serializer(), json)
        }
    }
}
