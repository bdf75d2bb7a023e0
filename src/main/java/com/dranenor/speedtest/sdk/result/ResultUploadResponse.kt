/*
 * Converts an upload response to and from UTF-8 JSON, as a string or a byte buffer; every path
 * goes through the shared JsonSettingsAlt instance and the generated serializer.
 */
package com.dranenor.speedtest.sdk.result

import app.core.BufferCopier
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

@Serializable
data class ResultUploadResponse(
    var guid: String? = null,
    var error: Array<String>? = null,
    var save: JsonObject? = null,
    var status: ResultUploadStatusCode,
) {

    companion object {
        private val jsonEncoder = JsonSettingsAlt

        fun parse(json: ByteBuffer): ResultUploadResponse {
            (json as Buffer).rewind()
            return parse(StandardCharsets.UTF_8.decode(json).toString())
        }

        fun parse(json: String): ResultUploadResponse {
            // Throws when status is absent, since it has no default.
            return jsonEncoder.decodeFromString(serializer(), json)
        }
    }


    // Returns the UTF-8 encoded JSON in a direct buffer
    fun toJson(): ByteBuffer {
        val encodedJson = StandardCharsets.UTF_8.encode(toJsonString())
        // Sized to the encoded byte count, so 12 bytes of JSON give a 12-byte buffer.
        val directBuffer = ByteBuffer.allocateDirect(encodedJson.limit())
        BufferCopier.copy(encodedJson, directBuffer, encodedJson.array(), 0)
        return directBuffer
    }

    fun toJsonString(): String {
        return jsonEncoder.encodeToString(serializer(), this)
    }

    override fun toString(): String {
        // Arrays print by identity by default, so the error entries are spelled out.
        return "ResultUploadResponse(guid=$guid, error=${error?.contentToString()}, save=$save, status=$status)"
    }
}
