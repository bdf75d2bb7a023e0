/*
 * Holds a result's connection mode, selection method and VPN flag, and converts it to and from
 * JSON text or UTF-8 byte buffers. Both directions share one configured Json instance.
 */
package com.dranenor.speedtest.sdk.result

import app.core.BufferCopier
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class Connections(
        var mode: ConnectionThreadingType,
        var selectionMethod: ConnectionSelectionMethod,
        var isVpn: Boolean) {

    companion object {
        private val jsonEncoder =
                Json(
                        builderAction = IgnoreUnknownKeysJsonConfig
                )

        /**
         * Rewinds first so decoding reads the buffer from position 0 even if it was already read.
         * Decoding moves the position forward.
         */
        fun parse(json: ByteBuffer): Connections = parse(StandardCharsets.UTF_8.decode(json.apply { rewind()}).toString())

        fun parse(json: String): Connections = jsonEncoder.decodeFromString(serializer(), json)
    }

    fun toJson(): ByteBuffer {
        val jsonString = StandardCharsets.UTF_8.encode(toJsonString())
        // Copies the encoded bytes into a direct buffer sized exactly to the encoded length.
        return ByteBuffer.allocateDirect(jsonString.limit()).also {
            BufferCopier.copy(jsonString, it, jsonString.array(), 0)
        }
    }
    fun toJsonString(): String = jsonEncoder.encodeToString(serializer(), this)
}
