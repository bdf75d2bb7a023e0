/*
 * Holds three optional timing settings and converts them to and from UTF-8 JSON, as a String or a
 * direct ByteBuffer, using one shared Json instance.
 */
package com.dranenor.speedtest.sdk.config

import app.core.BufferCopier
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.Serializable
import app.core.JsonConfigurer
import kotlinx.serialization.json.Json

@Serializable
data class ServerJobSignalScan(
    var reportSubmitServiceKeepAliveMs: Long? = null,
    var reportCollectionServiceKeepAliveMs: Long? = null,
    var sensorWatchMs: Int? = null
) {
    fun toJson(): ByteBuffer {
        val encoded = StandardCharsets.UTF_8.encode(toJsonString())
        // The direct buffer is sized to the encoded byte count, so a multi-byte character takes
        // several slots.
        return ByteBuffer.allocateDirect(encoded.limit()).apply {
            BufferCopier.copy(encoded, this, encoded.array(), 0)
        }
    }

    fun toJsonString(): String {
        return jsonEncoder.encodeToString(serializer(), this)
    }

    companion object {
        private val jsonEncoder = Json { JsonConfigurer.configure(this, "\$this\$Json", true, true) }
        fun parse(json: ByteBuffer): ServerJobSignalScan {
            (json as Buffer).rewind()
            val strJson = StandardCharsets.UTF_8.decode(json).toString()
            return parse(strJson)
        }

        fun parse(json: String): ServerJobSignalScan {
            return jsonEncoder.decodeFromString(serializer(), json)
        }
    }
}
