/*
 * Describes a named rendition with a resolution and an integer bitrate, and converts it to and
 * from JSON in the same way as AssetUrl. toJsonString feeds toJson, and parse(ByteBuffer) decodes
 * the UTF-8 bytes and passes the text to parse(String).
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
data class Rendition(
    var name: String,
    var commonName: String,
    var resolution: Resolution,
    var bitrate: Int
) {
    fun toJson(): ByteBuffer {
        val utf8Buffer = StandardCharsets.UTF_8.encode(toJsonString())
        val byteBuffer = ByteBuffer.allocateDirect(utf8Buffer.limit())
        BufferCopier.copy(utf8Buffer, byteBuffer, utf8Buffer.array(), 0);
        return byteBuffer
    }

    fun toJsonString(): String {
        return jsonEncoder.encodeToString(this)
    }

    /**
     * Folds each field in order using a multiplier of 31, adding bitrate as its own Int value, and
     * overflow wraps silently. Equal objects get equal hashes because equals checks these same
     * four fields.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + commonName.hashCode()
        result = 31 * result + resolution.hashCode()
        result = 31 * result + bitrate
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Rendition) return false

        if (name != other.name) return false
        if (commonName != other.commonName) return false
        if (resolution != other.resolution) return false
        if (bitrate != other.bitrate) return false

        return true
    }

    override fun toString(): String {
        return "Rendition(name=$name, commonName=$commonName, resolution=$resolution, bitrate=$bitrate)"
    }

    companion object {
        /**
         * Built with default settings, so input that carries keys not declared in the class, or
         * lacks any of the four fields, throws an exception when decoded.
         */
        private val jsonEncoder = Json {
        }

        fun parse(json: ByteBuffer): Rendition {
            json.rewind()
            val jsonValue = StandardCharsets.UTF_8.decode(json).toString()
            return parse(jsonValue)
        }

        fun parse(json: String): Rendition {
            return jsonEncoder.decodeFromString<Rendition>(json)
        }

    }
}
