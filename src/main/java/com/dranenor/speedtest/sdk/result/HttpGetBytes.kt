/*
 * Holds two Long byte counts, headers and body, and converts them to and from UTF-8 JSON in the
 * same way as the other result records. This type can also sit nested inside a parent record's
 * JSON.
 */
package com.dranenor.speedtest.sdk.result

import app.core.BufferCopier
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
data class HttpGetBytes (
    var headers: Long,
    var body: Long
){
    companion object {
        private val jsonEncoder = Json(builderAction = IgnoreUnknownKeysJsonConfig)
        fun parse(json: ByteBuffer): HttpGetBytes {
            // decode consumes the buffer, moving its position to the limit, so parsing the same
            // buffer again works only because of this rewind.
            json.rewind()
            val jsonStr = StandardCharsets.UTF_8.decode(json).toString()
            return parse(jsonStr)
        }

        fun parse(json: String): HttpGetBytes {
            return jsonEncoder.decodeFromString(json)
        }
    }

    fun toJson(): ByteBuffer {
        val returnBuffer = StandardCharsets.UTF_8.encode(toJsonString())
        // The output is a direct buffer that matches the encoded length exactly, for example 22
        // bytes for a 22-byte JSON text.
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
