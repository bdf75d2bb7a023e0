/*
 * Holds a server's id, DNS data and selection method as a JSON-serializable record. Parsing from a
 * byte buffer decodes UTF-8 and hands the text to the String parser. toJson encodes the String
 * output into a direct buffer. Both directions share one Json instance that ignores unknown keys.
 */
package com.dranenor.speedtest.sdk.result

import app.core.BufferCopier
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets

@Serializable
data class Server constructor(
    var id: Int,
    var dns: ServerDNS,
    @Serializable(with = ServerSelectionMethodSerializer::class)
    var selectionMethod: ServerSelectionMethod,
) {
    companion object {
        private val jsonEncoder = Json {
            ignoreUnknownKeys = true
        }

        fun parse(json: ByteBuffer) : Server {
            // Rewinding means earlier reads of the buffer do not cut off the start of the JSON
            // text.
            json.rewind()
            return parse(StandardCharsets.UTF_8.decode(json).toString())
        }

        fun parse(json: String) : Server {
            return jsonEncoder.decodeFromString(serializer(), json)
        }
    }

    fun toJson() : ByteBuffer {
        val buffer = StandardCharsets.UTF_8.encode(toJsonString())
        // The direct buffer holds exactly limit bytes, the length of the encoded JSON.
        val outBuffer = ByteBuffer.allocateDirect(buffer.limit())
        // fills the direct buffer with the encoded bytes
        BufferCopier.copy(buffer, outBuffer, buffer.array(), 0)
        return outBuffer
    }

    fun toJsonString() : String {
        return jsonEncoder.encodeToString(serializer(), this)
    }
}
