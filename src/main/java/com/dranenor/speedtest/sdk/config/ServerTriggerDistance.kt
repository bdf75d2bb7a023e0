/*
 * Serializes one nullable distance in meters to and from UTF-8 JSON, either as a String or as a
 * direct ByteBuffer; the byte forms wrap the string forms, and all of them go through one shared
 * lenient Json instance.
 */
package com.dranenor.speedtest.sdk.config

import java.nio.ByteBuffer
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
data class ServerTriggerDistance(
    var distanceMeters: Int? = null
) {
    fun toJson(): ByteBuffer {
        val jsonBuffer = Charsets.UTF_8.encode(toJsonString())

        val directBuffer = ByteBuffer.allocateDirect(
            jsonBuffer.limit()
        )
        jsonBuffer.rewind()
        // After this copy the buffer's position sits at its limit, so a reader must rewind or flip
        // it first, as parse(ByteBuffer) does.
        directBuffer.put(jsonBuffer)

        return directBuffer
    }

    fun toJsonString(): String {
        return jsonEncoder.encodeToString(this)
    }

    companion object {
        fun parse(json: ByteBuffer): ServerTriggerDistance {
            json.rewind()

            return parse(Charsets.UTF_8.decode(json).toString())
        }

        fun parse(json: String): ServerTriggerDistance {
            return jsonEncoder.decodeFromString(json)
        }

        private val jsonEncoder = Json {
            ignoreUnknownKeys = true
            coerceInputValues = true
        }
    }
}
