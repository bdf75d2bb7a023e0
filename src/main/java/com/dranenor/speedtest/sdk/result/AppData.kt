/*
 * Carries the app's version, package name, key, optional identifier and SDK details, and converts
 * them to and from JSON through one shared Json instance; the byte-buffer forms go through the
 * string forms.
 */
package com.dranenor.speedtest.sdk.result

import app.core.BufferCopier
import app.core.JsonConfigurer

import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class AppData(
        var version: String,
        var packageName: String,
        var apiKey: String,
        var identifier: String? = null,
        var sdk: SDKInfo
) {
    fun toJson(): ByteBuffer {
        val str = StandardCharsets.UTF_8.encode(toJsonString())
        // The direct buffer is sized to exactly the encoded byte count, and the heap buffer's
        // backing array is passed to BufferCopier to fill it.
        val buf = ByteBuffer.allocateDirect(str.limit())
        BufferCopier.copy(str, buf, str.array(), 0)
        return buf
    }

    fun toJsonString(): String {
        return jsonEncoder.encodeToString(serializer(), this)
    }

    companion object {
        private val jsonEncoder = Json { JsonConfigurer.configure(this, "\$this\$Json", true, true) }

        fun parse(json: ByteBuffer): AppData {
            // Rewinding makes decoding start at position zero even if the buffer was already read.
            json.rewind()
            val str = StandardCharsets.UTF_8.decode(json).toString()
            return parse(str)
        }

        fun parse(json: String): AppData {
            return jsonEncoder.decodeFromString(serializer(), json)
        }
    }
}
