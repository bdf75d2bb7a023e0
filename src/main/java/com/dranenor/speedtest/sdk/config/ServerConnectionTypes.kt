/*
 * Converts a record of an optional all flag and optional id array to and from UTF-8 JSON, reading
 * a string or byte buffer and writing a direct byte buffer, all through one shared Json instance.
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
data class ServerConnectionTypes(
    var all: Boolean? = null,
    var ids: kotlin.Array<kotlin.Int>? = null,
) {
    companion object {
        private val jsonEncoder: Json = Json { JsonConfigurer.configure(this, "\$this\$Json", true, true) }
        fun parse(json: ByteBuffer): ServerConnectionTypes {
            (json as Buffer).rewind()
            val str = StandardCharsets.UTF_8.decode(json).toString()
            return parse(str)
        }
        fun parse(json: String): ServerConnectionTypes {
            return jsonEncoder.decodeFromString(serializer(), json)
        }
    }

    fun toJson(): ByteBuffer {
        var bytes = StandardCharsets.UTF_8.encode(toJsonString())
        // Sized by the encoded limit, so a three-byte payload gets a three-byte direct buffer.
        var direct = ByteBuffer.allocateDirect(bytes.limit())
        BufferCopier.copy(bytes, direct, bytes.array(), 0)
        return direct
    }

    fun toJsonString(): String {
        return jsonEncoder.encodeToString(serializer(), this)
    }
}
