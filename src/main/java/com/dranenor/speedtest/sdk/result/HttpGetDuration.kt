/*
 * Holds an HTTP GET's total duration plus optional per-phase durations and converts them to and
 * from JSON. Both directions share one companion Json instance set up through JsonConfigurator,
 * and the ByteBuffer forms wrap the string forms in UTF-8.
 */
package com.dranenor.speedtest.sdk.result

import app.core.BufferCopier
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets.UTF_8

@Serializable
data class HttpGetDuration(
    var total: Long,
    var dnsResolution: Long? = null,
    var proxySelect: Long? = null,
    var socketConnect: Long? = null,
    var secureSocketConnect: Long? = null,
    var requestHeader: Long? = null,
    var responseHeader: Long? = null,
    var responseBody: Long? = null
) {

    fun toJson() : ByteBuffer {
        val buffer = UTF_8.encode(toJsonString())
        // Sized to the encoded buffer's limit, so it fits exactly the UTF-8 bytes of the JSON
        // string.
        val direct = ByteBuffer.allocateDirect(buffer.limit())
        BufferCopier.copy(buffer, direct, buffer.array(), 0);
        return direct
    }

    fun toJsonString() : String {
        return jsonEncoder.encodeToString(serializer(), this)
    }

    companion object {
        private val jsonEncoder = Json {
            JsonConfigurator(this)
        }

        fun parse(json: ByteBuffer) : HttpGetDuration {
            // Resets position to zero, so decoding starts at the beginning even after an earlier
            // read.
            json.rewind()
            val jsonString = UTF_8.decode(json).toString()
            return parse(jsonString)
        }

        fun parse(json: String) : HttpGetDuration {
            return jsonEncoder.decodeFromString(serializer(), json)
        }
    }
}
