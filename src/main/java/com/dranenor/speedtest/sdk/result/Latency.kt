/*
 * Holds one latency measurement and converts it to and from JSON text or UTF-8 bytes. The byte
 * forms only wrap the string forms with charset conversion, and all of them share one Json setup.
 */
package com.dranenor.speedtest.sdk.result

import app.core.BufferCopier
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import org.threeten.bp.ZonedDateTime

@Serializable
data class Latency(
    @Serializable(with = ZonedDateTimeSerializer::class)
    var timestamp: ZonedDateTime,
    @SerialName("duration")
    var durationMicros: Long,
    @SerialName("min")
    var timeMillis: Double,
    @SerialName("jitter")
    var jitterMillis: Double,
    var pings: Array<Double> = emptyArray(),
    var error: DranenorError? = null,
) {
    companion object {
        /**
         * Defaults are written, so pings and error always appear in the output. Unknown keys are
         * skipped when parsing.
         */
        private val jsonEncoder = Json {
            encodeDefaults = true
            ignoreUnknownKeys = true
        }

        fun parse(json: ByteBuffer): Latency {
            (json as Buffer).rewind()
            return parse(
                StandardCharsets.UTF_8.decode(json).toString()
            )
        }

        fun parse(json: String): Latency = jsonEncoder.decodeFromString(serializer(), json)
    }

    fun toJson(): ByteBuffer {
        val buffer = StandardCharsets.UTF_8.encode(toJsonString())
        // The direct buffer is sized to the encoded byte count, which is the limit, not the
        // backing array's capacity.
        val direct = ByteBuffer.allocateDirect(buffer.limit())
        // Copies the encoded JSON bytes into the direct buffer
        BufferCopier.copy(buffer, direct, buffer.array(), 0)
        return direct
    }

    fun toJsonString(): String {
        return jsonEncoder.encodeToString(serializer(), this)
    }
}
