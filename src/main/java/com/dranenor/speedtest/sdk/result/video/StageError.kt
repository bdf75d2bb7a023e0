/*
 * Carries a stage failure as a type, a message and optional sub-errors. It is serialized to JSON
 * as text, or as UTF-8 bytes in a direct buffer, and byte parsing decodes to text first.
 */
package com.dranenor.speedtest.sdk.result.video

import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
public data class StageError(
    public var type: StageErrorType,
    public var message: String,
    public var subErrors: Array<SubError>? = null
) {
    public fun toJson() : ByteBuffer {
        val buffer = StandardCharsets.UTF_8.encode(toJsonString())
        return ByteBuffer.allocateDirect(buffer.limit()).apply {
            put(buffer)
            rewind()
        }
    }

    public fun toJsonString() : String {
        return jsonEncoder.encodeToString(serializer(), this)
    }

    public companion object {
        private val jsonEncoder = Json { }

        public fun parse(json: ByteBuffer): StageError {
            (json as Buffer).rewind()
            return parse(StandardCharsets.UTF_8.decode(json).toString())
        }

        public fun parse(json: String): StageError{
            return jsonEncoder.decodeFromString(serializer(), json)
        }
    }
}
