/*
 * Holds a transfer setting and converts it to and from JSON through one shared Json instance. The
 * ByteBuffer forms wrap the String forms by encoding or decoding UTF-8.
 */
package com.dranenor.speedtest.sdk.result

import app.core.BufferCopier
import kotlinx.serialization.Required
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets.UTF_8

/**
 * Neither property has a default, so decoding fails if either key is missing from the JSON.
 */
@Serializable
data class ConfigTransfer(
        @Required var scaling: ConfigScaling,
        var startConns: Byte
) {
    companion object {
        private val jsonEncoder = Json { }

        fun parse(json: String): ConfigTransfer {
            return jsonEncoder.decodeFromString(serializer(), json)
        }

        fun parse(json: ByteBuffer): ConfigTransfer {
            (json as Buffer).rewind()
            return parse(UTF_8.decode(json).toString())
        }
    }

    fun toJsonString(): String {
        return jsonEncoder.encodeToString(serializer(), this)
    }

    fun toJson(): ByteBuffer {
        val encoded = UTF_8.encode(toJsonString())
        // The direct buffer is sized to exactly the encoded byte count.
        val out = ByteBuffer.allocateDirect(encoded.limit())
        // Copy the encoded bytes into the direct buffer
        BufferCopier.copy(encoded, out, encoded.array(), 0)
        return out
    }
}
