/*
 * Serializes two nullable ServerConnectionTypes values, connectionTo and connectionFrom, to and
 * from UTF-8 JSON; toJson copies the encoded string into a direct ByteBuffer, and
 * parse(ByteBuffer) rewinds, decodes and hands off to the String overload.
 */
package com.dranenor.speedtest.sdk.config

import java.nio.ByteBuffer
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
data class ServerTriggerNetwork(
    var connectionTo: ServerConnectionTypes? = null,
    var connectionFrom: ServerConnectionTypes? = null
) {
    fun toJson(): ByteBuffer {
        val jsonBuffer = Charsets.UTF_8.encode(toJsonString())

        val directBuffer = ByteBuffer.allocateDirect(
            jsonBuffer.limit()
        )
        jsonBuffer.rewind()
        directBuffer.put(jsonBuffer)

        return directBuffer
    }

    fun toJsonString(): String {
        return jsonEncoder.encodeToString(this)
    }

    companion object {
        fun parse(json: ByteBuffer): ServerTriggerNetwork {
            json.rewind()

            return parse(Charsets.UTF_8.decode(json).toString())
        }

        fun parse(json: String): ServerTriggerNetwork {
            return jsonEncoder.decodeFromString(json)
        }

        /**
         * Absent keys keep their null defaults and unknown keys are skipped, while
         * coerceInputValues puts in the default where the input holds a value the property type
         * cannot take.
         */
        private val jsonEncoder = Json {
            ignoreUnknownKeys = true
            coerceInputValues = true
        }
    }
}
