/*
 * Holds one video test stage's measurements and converts them to and from JSON through one shared
 * Json instance. toJson turns the text into UTF-8 bytes in a direct buffer, and parse turns such a
 * buffer back into text before decoding it.
 */
package com.dranenor.speedtest.sdk.result.video

import app.core.BufferCopier
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets

@Serializable
data class StageResult(
    @Serializable(with = StageTypeSerializer::class)
    var type: StageType,
    var url: AssetUrl,
    var colo: String? = null,
    var elapsedMs: Int? = null,
    var timeToFirstFrameMs: Int? = null,
    var stallMs: Int? = null,
    var stallRatio: Float? = null,
    var stallPercentage: Float? = null,
    var advanceCriteriaMet: Boolean? = null,
    var events: Array<StageEvent> = emptyArray(),
    var error: StageError? = null,
    var video: String,
    var rendition: String? = null,

    var meanIndicatedBitrate: Int? = null,
    var renditionShifts: Int? = null,
    var startRendition: String? = null,
    var endRendition: String? = null,
    var majorityRendition: String? = null
) {
    // Encodes the JSON as UTF-8 into a direct buffer
    fun toJson(): ByteBuffer {
        // The buffer from encode may have spare capacity past its limit, so the limit, not the
        // array length, sizes the copy.
        val buffer = StandardCharsets.UTF_8.encode(toJsonString())
        val byteBuffer = ByteBuffer.allocateDirect(buffer.limit())
        BufferCopier.copy(buffer, byteBuffer, buffer.array(), 0)
        return byteBuffer
    }

    fun toJsonString(): String {
        return jsonEncoder.encodeToString(serializer(), this)
    }

    companion object {

        /**
         * Both encoding and parsing use this one instance, so they share the same settings.
         */
        private val jsonEncoder = Json(builderAction = StageResultJsonConfig)

        fun parse(json: ByteBuffer): StageResult {
            // Rewinding starts decoding at zero, so bytes already read are still included, up to
            // the current limit.
            json.rewind()
            val jsonString = StandardCharsets.UTF_8.decode(json).toString()
            return parse(jsonString)
        }

        fun parse(json: String): StageResult {
            return jsonEncoder.decodeFromString(serializer(), json)
        }
    }
}
