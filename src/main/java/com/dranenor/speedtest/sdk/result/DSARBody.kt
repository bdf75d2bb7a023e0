/*
 * Holds three device identifiers and converts them to and from UTF-8 JSON, either as a string or
 * as a direct ByteBuffer. toJson builds on toJsonString, and the ByteBuffer parse decodes the
 * whole buffer to a string before the string parse runs.
 */
package com.dranenor.speedtest.sdk.result

import app.core.BufferCopier
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class DSARBody(
        var androidId: String? = null,
        var deviceGuid: String,
        var advertisingId: String) {

    companion object {
        /**
         * A null androidId is left out when encoding, and unknown keys are accepted when decoding;
         * a missing deviceGuid or advertisingId makes decoding fail.
         */
        private val jsonEncoder = Json {
            explicitNulls = false
            ignoreUnknownKeys = true
        }

        fun parse(json:ByteBuffer): DSARBody {
            (json as Buffer).rewind()
            return parse(StandardCharsets.UTF_8.decode(json).toString())
        }

        fun parse(json:String): DSARBody {
            return jsonEncoder.decodeFromString(DSARBody.serializer(), json)
        }
    }

    fun toJson(): ByteBuffer {
        val buf = StandardCharsets.UTF_8.encode(toJsonString())
        val out = ByteBuffer.allocateDirect(buf.limit())
        BufferCopier.copy(buf, out, buf.array(), 0)
        return out
    }

    fun toJsonString(): String {
        return jsonEncoder.encodeToString(DSARBody.serializer(), this)
    }

}
