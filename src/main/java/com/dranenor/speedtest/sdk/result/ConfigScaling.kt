/*
 * Holds connection-scaling settings and converts them to and from JSON, as a String or as UTF-8
 * bytes in a direct ByteBuffer, through one companion Json instance that skips unknown keys.
 */
package com.dranenor.speedtest.sdk.result

import app.core.BufferCopier
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

@Serializable
data class ConfigScaling(
    var enabled: Boolean,
    var estimatedWindowSize: Long,
    var maxConnections: Byte
) {

    fun toJson(): ByteBuffer {
        val json: String = toJsonString()
        val jsonByteBuffer = StandardCharsets.UTF_8.encode(json)
        val directByteBuffer = ByteBuffer.allocateDirect(jsonByteBuffer.limit())
        BufferCopier.copy(jsonByteBuffer, directByteBuffer, jsonByteBuffer.array(), 0)
        return directByteBuffer
    }

    fun toJsonString(): String {
        return jsonEncoder.encodeToString(this)
    }

    companion object {

        fun parse(json: ByteBuffer): ConfigScaling {
            (json as Buffer).rewind()
            // Rewinding first means the whole buffer is read from index 0, and its position ends
            // at the limit.
            val string = StandardCharsets.UTF_8.decode(json).toString()
            return parse(string)
        }

        fun parse(json: String): ConfigScaling {
            return jsonEncoder.decodeFromString(json)
        }

        private val jsonEncoder = Json {
            encodeDefaults = true
            ignoreUnknownKeys = true
        }
    }
}
