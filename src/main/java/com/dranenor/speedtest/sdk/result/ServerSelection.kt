/*
 * Records which server was picked as closest, with optional ping details kept as an untyped JSON
 * array, and converts the record to and from JSON text or a direct UTF-8 ByteBuffer.
 */
package com.dranenor.speedtest.sdk.result

import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray

@Serializable
data class ServerSelection(
    var closestPingDetails: JsonArray? = null,
    var closestServerId: Int
) {
    companion object {
        private val jsonEncoder = Json { ignoreUnknownKeys = true }

        fun parse(json: ByteBuffer): ServerSelection {
            (json as Buffer).rewind()
            return parse(StandardCharsets.UTF_8.decode(json).toString())
        }

        fun parse(json: String): ServerSelection = jsonEncoder.decodeFromString(serializer(), json)
    }

    override fun toString(): String =
        "ServerSelection(closestPingDetails=$closestPingDetails, closestServerId=$closestServerId)"

    fun toJsonString(): String = jsonEncoder.encodeToString(serializer(), this)

    // Copies the UTF-8 encoded JSON into a direct buffer
    fun toJson(): ByteBuffer {
        val buffer = StandardCharsets.UTF_8.encode(toJsonString())
        // The direct buffer is sized to the encoded byte count rather than the character count, so
        // multi-byte characters fit, and the rewind afterwards sets the position to 0 so readers
        // see every byte.
        val direct = ByteBuffer.allocateDirect(buffer.limit())
        direct.put(buffer.array(), 0, buffer.limit())
        (direct as Buffer).rewind()
        return direct
    }
}
