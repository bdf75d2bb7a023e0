/*
 * Converts a ServerApp to and from JSON, as a String or as UTF-8 bytes in a ByteBuffer, with both
 * directions sharing one Json instance.
 */
package com.dranenor.speedtest.sdk.config

import app.core.BufferCopier
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.Serializable
import app.core.JsonConfigurer
import kotlinx.serialization.encodeToString
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

@Serializable
data class ServerApp (
    var ispName: String? = null,
    var carrierName: String? = null,
    var externalIp: String,
    var providerDisplayName: String? = null,
    @Serializable(with = ProviderDisplaySourceSerializer::class)
    var providerDisplaySource: ProviderDisplaySource? = null,
    var location: ServerLocation? = null,
    var save: ServerAppSave? = null
) {
     fun toJson(): ByteBuffer {
        val inBuffer = StandardCharsets.UTF_8.encode(toJsonString())
        // Sizing from limit gives the direct buffer exactly the encoded bytes, not any spare
        // capacity of the backing array.
        val outBuffer = ByteBuffer.allocateDirect(inBuffer.limit())
        BufferCopier.copy(inBuffer, outBuffer, inBuffer.array(), 0)
        return outBuffer
    }

    fun toJsonString(): String {
        return jsonEncoder.encodeToString(this)
    }

    companion object {
        private val jsonEncoder = Json { JsonConfigurer.configure(this, "\$this\$Json", true, true) }

        fun parse(json: ByteBuffer) : ServerApp {
            // Rewinding makes decoding start at position zero even if the caller already read the
            // buffer; decoding stops at its limit.
            json.rewind()
            val extraConfig  = StandardCharsets.UTF_8.decode(json).toString();
            return parse(extraConfig)
        }

        fun parse(json: String) : ServerApp {
            // externalIp has no default, so JSON lacking it fails to decode.
            return jsonEncoder.decodeFromString(json)
        }
    }
}
