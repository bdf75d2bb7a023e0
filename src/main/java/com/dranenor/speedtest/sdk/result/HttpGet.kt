/*
 * Holds a timestamp with optional byte counts, duration and error, and converts the record to and
 * from UTF-8 JSON through one shared Json instance. The ByteBuffer parser decodes the bytes to
 * text and hands off to the String parser. toJson goes the other way, encoding the JSON string and
 * copying it into a new direct buffer.
 */
package com.dranenor.speedtest.sdk.result

import app.core.BufferCopier
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.threeten.bp.ZonedDateTime

@Serializable
data class HttpGet (
    @Serializable(with = ZonedDateTimeSerializer::class)
    var timestamp: ZonedDateTime,
    var bytes: HttpGetBytes? = null,
    var durationMs: HttpGetDuration? = null,
    var error: DranenorError? = null,
){
    companion object {
        private val jsonEncoder = Json(builderAction = IgnoreUnknownKeysJsonConfig)
        fun parse(json: ByteBuffer): HttpGet {
            // Rewinding makes decoding start at byte 0 even if the caller has already read part of
            // the buffer; the limit stays put, so a buffer limited to 10 bytes decodes all 10.
            json.rewind()
            val jsonStr = StandardCharsets.UTF_8.decode(json).toString()
            return parse(jsonStr)
        }

        fun parse(json: String): HttpGet {
            return jsonEncoder.decodeFromString(json)
        }
    }

    fun toJson(): ByteBuffer {
        val returnBuffer = StandardCharsets.UTF_8.encode(toJsonString())
        // Sized by the encoded byte count (limit), not the string's character count, because
        // non-ASCII characters take several UTF-8 bytes.
        val outBuffer = ByteBuffer.allocateDirect(returnBuffer.limit())
        BufferCopier.copy(
            returnBuffer,
            outBuffer,
            returnBuffer.array(),
            0
        )
        return outBuffer
    }

    fun toJsonString(): String {
        return jsonEncoder.encodeToString(this)
    }
}
