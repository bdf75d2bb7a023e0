/*
 * Holds a server IP address and converts it to and from JSON, as text or as UTF-8 bytes in a
 * ByteBuffer. Both parse overloads end in the same decoder, which skips unknown keys.
 */
package com.dranenor.speedtest.sdk.result

import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class ServerDNS(var ip: String) {
    companion object {
        private val jsonEncoder = Json { ignoreUnknownKeys = true }

        fun parse(json: ByteBuffer): ServerDNS {
            (json as Buffer).rewind()
            return parse(StandardCharsets.UTF_8.decode(json).toString())
        }

        fun parse(json: String): ServerDNS = jsonEncoder.decodeFromString(serializer(), json)
    }

    override fun toString(): String = "ServerDNS(ip=$ip)"
    fun toJsonString(): String = jsonEncoder.encodeToString(serializer(), this)

    // Copies the UTF-8 encoded JSON into a direct buffer
    fun toJson(): ByteBuffer {
        val buffer = StandardCharsets.UTF_8.encode(toJsonString())
        val direct = ByteBuffer.allocateDirect(buffer.limit())
        direct.put(buffer.array(), 0, buffer.limit())
        (direct as Buffer).rewind()
        return direct
    }
}
