/*
 * Converts job settings between JSON text, UTF-8 byte buffers and this class, with every path
 * sharing one Json configuration kept in the companion.
 */
package com.dranenor.speedtest.sdk.config

import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

@Serializable
data class ServerJob(
    var background: Boolean? = null,
    var trigger: ServerTrigger? = null,
    var isPaused: Boolean,
    var save: ServerJobSave? = null,
    var speedtest: JsonObject? = null,
    var videotest: JsonObject? = null,
    var signalScan: ServerJobSignalScan? = null,
) {

    // Encodes the JSON as UTF-8 and copies it into a direct buffer.
    fun toJson(): ByteBuffer {
        val buffer = StandardCharsets.UTF_8.encode(toJsonString())
        val direct = ByteBuffer.allocateDirect(buffer.limit())
        // The direct buffer is returned with its position left at its end after put.
        direct.put(buffer.array(), 0, buffer.limit())
        return direct
    }
    fun toJsonString(): String {
        return jsonEncoder.encodeToString(serializer(), this)
    }

    companion object {

        fun parse(json: ByteBuffer): ServerJob {
            // Rewinding makes decoding start at byte zero, so a buffer from toJson, whose position
            // sits at its end, still decodes fully up to its limit.
            json.rewind()
            val constructJson = StandardCharsets.UTF_8.decode(json).toString()
            return parse(constructJson)
        }

        fun parse(json: String): ServerJob {
            return jsonEncoder.decodeFromString(serializer(), json)
        }

        /**
         * Unknown keys are skipped, but input lacking isPaused, which has no default, throws
         * instead of decoding.
         */
        private val jsonEncoder = Json {
            ignoreUnknownKeys = true
            useArrayPolymorphism = true
        }
    }
}
