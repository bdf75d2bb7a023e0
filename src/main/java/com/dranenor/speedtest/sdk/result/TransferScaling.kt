/*
 * Wraps a transfer's final connection count, stored under the JSON key "finalConns". It converts
 * to and from UTF-8 JSON through a shared Json instance, using the same encode-copy and
 * rewind-decode path as Traceroutes.
 */
package com.dranenor.speedtest.sdk.result

import app.core.BufferCopier
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class TransferScaling (

    @SerialName("finalConns")
    var finalConnections: Long

) {
    fun toJson(): ByteBuffer {
        val srcJsonUtf8: ByteBuffer = StandardCharsets.UTF_8.encode(toJsonString())
        // Copy the encoded bytes into a direct buffer
        val dstBuffer = ByteBuffer.allocateDirect(srcJsonUtf8.limit())
        BufferCopier.copy(srcJsonUtf8, dstBuffer, srcJsonUtf8.array(), 0)
        return dstBuffer
    }

    fun toJsonString(): String = jsonEncoder.encodeToString(serializer(), this)

    companion object {
        private val jsonEncoder = Json { TransferScalingJsonConfig(this) }
        fun parse(json: ByteBuffer): TransferScaling {
            json.rewind()
            val jsonStr = StandardCharsets.UTF_8.decode(json).toString()
            return parse(jsonStr)
        }
        fun parse(json: String): TransferScaling = jsonEncoder.decodeFromString(serializer(), json)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransferScaling) return false

        // Equality rests only on finalConnections. For example, two instances holding 4 are equal,
        // and both hash to 4 because Long.hashCode folds the upper 32 bits, zero here, into the
        // lower bits.
        if (finalConnections != other.finalConnections) return false

        return true
    }

    override fun toString(): String {
        return "TransferScaling(finalConnections=$finalConnections)"
    }

    override fun hashCode(): Int {
        return finalConnections.hashCode()
    }
}
