/*
 * Converts carrier details to and from JSON, as a String or as UTF-8 bytes in a direct ByteBuffer,
 * with the byte paths wrapping the String paths.
 */
package com.dranenor.speedtest.sdk.result

import app.core.BufferCopier
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

@Serializable
data class CarrierInfo(
    @SerialName(value = "carrierName")
    var name: String,
    @SerialName(value = "mcc")
    var mobileCountryCode: String,
    @SerialName(value = "mnc")
    var mobileNetworkCode: String,
    @SerialName(value = "countryIso")
    var isoCountryCode: String
) {

    fun toJson(): ByteBuffer {
        val json: String = toJsonString()
        val jsonByteBuffer = StandardCharsets.UTF_8.encode(json)
        // Sized by limit, the encoded byte count, which can be less than the backing array's
        // length.
        val directByteBuffer = ByteBuffer.allocateDirect(jsonByteBuffer.limit())
        BufferCopier.copy(jsonByteBuffer, directByteBuffer, jsonByteBuffer.array(), 0)
        return directByteBuffer
    }

    fun toJsonString(): String {
        return jsonEncoder.encodeToString(this)
    }

    companion object {

        fun parse(json: ByteBuffer): CarrierInfo {
            (json as Buffer).rewind()
            // The rewind above makes decoding start at index 0 whatever the caller's position.
            val string = StandardCharsets.UTF_8.decode(json).toString()
            return parse(string)
        }

        fun parse(json: String): CarrierInfo {
            return jsonEncoder.decodeFromString(json)
        }

        private val jsonEncoder = Json {
            encodeDefaults = true
            ignoreUnknownKeys = true
        }
    }
}
