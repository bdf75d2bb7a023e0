/*
 * Converts a traceroute hop (its TTL plus host pings) to and from pretty-printed JSON, either as a
 * String or as UTF-8 bytes in a ByteBuffer; both directions share one Json configuration.
 */
package com.dranenor.speedtest.sdk.result

import app.core.BufferCopier
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class TracerouteHop(
    var ttl: Int,
    var pings: Array<TracerouteHost> = arrayOf(),
) {
    fun toJson(): ByteBuffer {
        val encoded = StandardCharsets.UTF_8.encode(toJsonString())

        // Moves the encoded bytes into a direct buffer
        val buffer = ByteBuffer.allocateDirect(encoded.limit())
        BufferCopier.copy(encoded, buffer, encoded.array(), 0)
        return buffer
    }

    fun toJsonString() = jsonEncoder.encodeToString(serializer(), this)

    companion object {
        private val jsonEncoder = Json {
            classDiscriminator = "_t"
            encodeDefaults = false
            // Lets parse accept JSON that carries fields this class does not declare, instead of
            // failing.
            ignoreUnknownKeys = true
            prettyPrint = true
        }

        fun parse(json: ByteBuffer): TracerouteHop {
            (json as Buffer).rewind()
            val jsonString = StandardCharsets.UTF_8.decode(json).toString()

            return parse(jsonString)
        }

        fun parse(json: String): TracerouteHop {
            return jsonEncoder.decodeFromString(serializer(), json)
        }
    }
}
