/*
 * Converts a server job configuration to and from compact UTF-8 JSON; the buffer methods only wrap
 * the string methods with charset conversion, so both share one strict Json setup.
 */
package com.dranenor.speedtest.sdk.config

import app.core.BufferCopier
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets

@Serializable
data class ServerJobSave(
    var url: String,
    var immediate: Boolean? = null,
    var encrypt: Boolean? = null,
    var wifiQueueUploadInterval: Long? = null,
    var nonWifiQueueUploadInterval: Long? = null
) {
    companion object {
        private val jsonEncoder = Json {
            // Unknown keys make decoding throw, and fields still at their null defaults are left
            // out when encoding.
            ignoreUnknownKeys = false
            isLenient = false
            encodeDefaults = false
            prettyPrint = false
        }

        /**
         * Rewinds first, so decoding always starts at position zero even after earlier reads, and
         * leaves the position at the limit.
         */
        fun parse(json: ByteBuffer): ServerJobSave {
            (json as Buffer).rewind()

            val str = StandardCharsets.UTF_8.decode(json).toString()

            return parse(str)
        }

        fun parse(json: String): ServerJobSave {
            return jsonEncoder.decodeFromString(serializer(), json)
        }
    }

    fun toJson(): ByteBuffer {
        val enc = StandardCharsets.UTF_8.encode(this.toJsonString())

        // Sized to the encoded byte count rather than the backing array's capacity.
        val buf = ByteBuffer.allocateDirect(enc.limit())

        // Fills the direct buffer with the encoded JSON bytes
        BufferCopier.copy(enc, buf, enc.array(), 0)

        return buf
    }

    fun toJsonString(): String {
        return jsonEncoder.encodeToString(serializer(), this)
    }
}
