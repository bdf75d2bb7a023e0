/*
 * Holds a result record with six required fields and many optional sections, and converts it to
 * and from JSON. Encoding goes through toJsonString, and toJson turns that text into UTF-8 bytes
 * in a direct buffer. The two parse overloads reverse this, with the buffer form decoding UTF-8 to
 * text first, and both directions share one Json instance.
 */
package com.dranenor.speedtest.sdk.result

import app.core.BufferCopier
import com.dranenor.speedtest.sdk.result.video.VideoResult
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject

@Serializable
data class Result(
    var guid: String,
    var app: AppData,
    var device: JsonObject,
    var config: Config,
    var user: JsonObject,
    var upload: Upload? = null,
    var download: Transfer? = null,
    var httpDownload: Transfer? = null,
    var latency: Latency? = null,
    var packetLoss: PacketLoss? = null,
    var httpGet: HttpGet? = null,
    var serverSelection: ServerSelection? = null,
    var traceroute: Traceroutes? = null,
    var supplementalData: JsonObject? = null,
    var start: JsonObject,
    var end: JsonObject? = null,
    @SerialName("save")
    var resultUpload: ResultUpload? = null,
    var events: JsonArray? = null,
    var video: VideoResult? = null
) {
    fun toJson(): ByteBuffer {
        // The encoded buffer's limit is the byte count, which sizes the direct buffer below.
        val encoded = StandardCharsets.UTF_8.encode(toJsonString())
        // Copy the encoded bytes into a direct buffer
        return ByteBuffer.allocateDirect(encoded.limit()).apply { BufferCopier.copy(encoded, this, encoded.array(), 0) }
    }

    fun toJsonString(): String {
        return jsonEncoder.encodeToString(serializer(), this)
    }

    companion object {
        /**
         * ignoreUnknownKeys lets parse accept keys with no matching property.
         */
        private val jsonEncoder = Json { ignoreUnknownKeys = true }

        /**
         * Rewinds first so decoding starts at byte 0 even after earlier reads.
         */
        fun parse(json: ByteBuffer): Result {
            (json as Buffer).rewind()
            return parse(StandardCharsets.UTF_8.decode(json).toString())
        }

        fun parse(json: String): Result {
            return jsonEncoder.decodeFromString(serializer(), json)
        }
    }
}
