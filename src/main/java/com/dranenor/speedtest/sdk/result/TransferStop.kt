/*
 * Holds one transfer stop as three Long fields and converts it to and from JSON through a single
 * companion Json instance. The ByteBuffer methods wrap the String methods with UTF-8 decoding and
 * encoding.
 */
package com.dranenor.speedtest.sdk.result

import app.core.BufferCopier
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets.UTF_8
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class TransferStop(
    @SerialName("speed")
    var speedKbps: Long,
    @SerialName("elapsed")
    var elapsedMillis: Long,
    @SerialName("bytes")
    var bytesTransferred: Long
) {
    companion object {
        /**
         * Shared encoder used for all parsing and encoding of this type.
         */
        private val jsonEncoder = Json(builderAction = JsonConfigurer)

        fun parse(json: String): TransferStop {
            return jsonEncoder.decodeFromString(serializer(), json)
        }

        fun parse(json: ByteBuffer): TransferStop {
            // Rewinding makes decoding start at index 0 even after a partial read; decoding then
            // moves the position to the limit, so the caller's buffer ends up fully consumed.
            json.rewind()
            return parse(
                UTF_8.decode(json).toString()
            )
        }
    }

    fun toJsonString(): String {
        return jsonEncoder.encodeToString(serializer(), this)
    }

    fun toJson(): ByteBuffer {
        val resultStr = toJsonString()
        val resultEncoded = UTF_8.encode(resultStr)
        // Copy the encoded bytes into a direct buffer
        val directBuffer = ByteBuffer.allocateDirect(resultEncoded.limit())
        BufferCopier.copy(resultEncoded, directBuffer, resultEncoded.array(), 0)
        return directBuffer
    }

}
