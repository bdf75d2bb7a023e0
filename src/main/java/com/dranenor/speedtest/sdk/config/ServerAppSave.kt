/*
 * Holds optional queue and connection settings and converts them to and from JSON text or a UTF-8
 * byte buffer, with both directions sharing one Json instance so encoding and parsing use the same
 * configuration.
 */
package com.dranenor.speedtest.sdk.config

import app.core.BufferCopier
import kotlinx.serialization.Serializable
import app.core.JsonConfigurer
import kotlinx.serialization.encodeToString
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets

@Serializable
data class ServerAppSave(
    var batchSize: Int? = null,
    var maxFailedAttempts: Int? = null,
    var queueSize: Int? = null,
    var allowedConnectionTypes: ServerConnectionTypes? = null,
) {
    // Returns the UTF-8 JSON copied into a direct buffer
    fun toJson(): ByteBuffer {
        val loadJson = StandardCharsets.UTF_8.encode(this.toJsonString())
        // The encoded buffer's limit is the UTF-8 byte count, so the direct buffer is sized
        // exactly to the JSON.
        val loadJsonBuffer = ByteBuffer.allocateDirect(loadJson.limit())
        BufferCopier.copy(loadJson, loadJsonBuffer, loadJson.array(), 0)
        return loadJsonBuffer
    }

    fun toJsonString(): String {
        return jsonEncoder.encodeToString(this)
    }

    companion object {
        private val jsonEncoder = Json {
            JsonConfigurer.configure(this, "\$this\$Json", true, true)
        }

        fun parse(json: ByteBuffer): ServerAppSave {
            (json as Buffer).rewind()
            return parse(StandardCharsets.UTF_8.decode(json).toString())
        }

        fun parse(json: String): ServerAppSave {
            return jsonEncoder.decodeFromString(json)
        }
    }
}
