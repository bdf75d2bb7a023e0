/*
 * Holds a video resolution in pixels and round-trips it through JSON with kotlinx.serialization.
 * The ByteBuffer methods wrap the string methods: toJson encodes the JSON text as UTF-8 into a
 * direct buffer, and parse first decodes the buffer back to text.
 */
package com.dranenor.speedtest.sdk.result.video

import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
public data class Resolution(
    public var widthPx: Int,
    public var heightPx: Int
) {
    public fun toJson() : ByteBuffer {
        val buffer = StandardCharsets.UTF_8.encode(toJsonString())
        return ByteBuffer.allocateDirect(buffer.limit()).apply {
            put(buffer)
            // Setting the position back to zero after the copy lets the caller read every byte
            // from the start.
            rewind()
        }
    }

    public fun toJsonString() : String {
        return jsonEncoder.encodeToString(serializer(), this)
    }

    public companion object {
        private val jsonEncoder = Json { }

        public fun parse(json: ByteBuffer): Resolution {
            (json as Buffer).rewind()
            return parse(StandardCharsets.UTF_8.decode(json).toString())
        }

        public fun parse(json: String): Resolution{
            return jsonEncoder.decodeFromString(serializer(), json)
        }
    }
}
