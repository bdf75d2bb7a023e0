/*
 * Holds a named asset link and converts it to and from JSON, either as a String or as UTF-8 bytes
 * in a direct ByteBuffer. Both the byte and string forms go through one shared Json instance in
 * the companion, so toJson and parse(ByteBuffer) mirror toJsonString and parse(String).
 */
package com.dranenor.speedtest.sdk.result.video

import app.core.BufferCopier
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets

@Serializable
data class AssetUrl(
    var name: String,
    var displayName: String,
    var url: String
) {
    fun toJson(): ByteBuffer {
        // Encoding first yields a buffer sized to exactly the UTF-8 bytes, and its limit then
        // sizes the direct buffer.
        val utf8Buffer = StandardCharsets.UTF_8.encode(toJsonString())
        val byteBuffer = ByteBuffer.allocateDirect(utf8Buffer.limit())
        BufferCopier.copy(utf8Buffer, byteBuffer, utf8Buffer.array(), 0);
        return byteBuffer
    }

    fun toJsonString(): String {
        return jsonEncoder.encodeToString(this)
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = result * 31 + displayName.hashCode()
        result = result * 31 + url.hashCode()

        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AssetUrl) return false

        if (name != other.name) return false
        if (displayName != other.displayName) return false
        if (url != other.url) return false

        return true
    }

    override fun toString(): String {
        return "AssetUrl(name=$name, displayName=$displayName, url=$url)"
    }

    companion object {
        private val jsonEncoder = Json {
        }

        fun parse(json: ByteBuffer): AssetUrl {
            // Rewinds so that decoding starts at byte 0 even if the buffer has already been read.
            json.rewind()
            val jsonValue = StandardCharsets.UTF_8.decode(json).toString()
            return parse(jsonValue)
        }

        fun parse(json: String): AssetUrl {
            return jsonEncoder.decodeFromString<AssetUrl>(json)
        }
    }
}
