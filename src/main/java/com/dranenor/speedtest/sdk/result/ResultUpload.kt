/*
 * Converts upload outcomes between objects and JSON, as text or UTF-8 bytes, with both directions
 * using the shared JsonSettings encoder.
 */
package com.dranenor.speedtest.sdk.result

import app.core.BufferCopier
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Outcome of a result upload, serializable to and from JSON
 */
@Serializable
data class ResultUpload (
    var response: ResultUploadResponse? = null,
    var errors : Array<@Serializable(with = ErrorTypeSerializer::class) ErrorType> = emptyArray(),

    var httpStatusCode: Int,

    var didSucceed: Boolean
) {
    fun toJson(): ByteBuffer {
        val source = StandardCharsets.UTF_8.encode(toJsonString())
        // Sized by the limit, the encoded byte count, since the encoder's buffer capacity can be
        // larger.
        val target = ByteBuffer.allocateDirect(source.limit())
        BufferCopier.copy(source, target, source.array(), 0)
        return target
    }

    fun toJsonString(): String {
        return jsonEncoder.encodeToString(serializer(), this)
    }

    /**
     * The data class default would print the errors array's identity, not its elements.
     */
    override fun toString(): String {
        return "ResultUpload(response=${response}, errors=${errors.contentToString()}, httpStatusCode=${httpStatusCode}, didSucceed=${didSucceed})"
    }

    companion object {
        private val jsonEncoder = JsonSettings

        fun parse(json: String): ResultUpload {
            return jsonEncoder.decodeFromString(serializer(), json)
        }

        /**
         * Rewinding makes decoding start at byte zero even if the caller already read from the
         * buffer.
         */
        fun parse(json: ByteBuffer): ResultUpload {
            // Cast keeps the call compatible with the pre-Java 9 Buffer API
            (json as Buffer).rewind()
            return parse(StandardCharsets.UTF_8.decode(json).toString())
        }
    }
}
