/*
 * Holds traceroute results plus a timeout, and converts them to and from UTF-8 JSON as either a
 * String or a direct ByteBuffer. Both directions use one Json instance shared in the companion.
 */
package com.dranenor.speedtest.sdk.result

import app.core.BufferCopier
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class Traceroutes(
    var routes: Array<Traceroute> = emptyArray(),
    @SerialName("timeout")
    var timeoutMillis: Long
) {
    fun toJson(): ByteBuffer {
        val srcJsonUtf8: ByteBuffer = StandardCharsets.UTF_8.encode(toJsonString())
        // Copy the encoded bytes into a direct buffer
        val dstBuffer = ByteBuffer.allocateDirect(srcJsonUtf8.limit())
        // The destination is sized from limit, the count of encoded bytes, and not from capacity,
        // which the encoder may leave larger.
        BufferCopier.copy(srcJsonUtf8, dstBuffer, srcJsonUtf8.array(), 0)
        return dstBuffer
    }

    fun toJsonString(): String = jsonEncoder.encodeToString(serializer(), this)

    companion object {
        private val jsonEncoder = Json { TraceroutesJsonConfig(this) }
        fun parse(json: ByteBuffer): Traceroutes {
            // Rewinding makes decoding start at position 0, whatever the caller has already read
            // from the buffer. Decoding then reads up to the limit.
            json.rewind()
            val jsonStr = StandardCharsets.UTF_8.decode(json).toString()
            return parse(jsonStr)
        }
        fun parse(json: String): Traceroutes = jsonEncoder.decodeFromString(serializer(), json)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Traceroutes) return false

        // Arrays are compared by content, so two instances with separate but equal route arrays
        // are equal; hashCode uses contentHashCode to match.
        if (!routes.contentEquals(other.routes)) return false
        if (timeoutMillis != other.timeoutMillis) return false

        return true
    }

    override fun toString(): String {
        return "Traceroutes(routes=${routes.contentToString()}, timeoutMillis=$timeoutMillis)"
    }

    override fun hashCode(): Int {
        var result = routes.contentHashCode()
        result = 31 * result + timeoutMillis.hashCode()
        return result
    }
}
