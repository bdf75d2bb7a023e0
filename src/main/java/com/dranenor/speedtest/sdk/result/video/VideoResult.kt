/*
 * Serializable video test result that converts to and from JSON, as a String or as UTF-8 bytes in
 * a ByteBuffer. Both directions go through one shared Json instance, so writing and reading use
 * the same settings. The ByteBuffer paths only add UTF-8 encoding or decoding around the String
 * paths.
 */
package com.dranenor.speedtest.sdk.result.video

import app.core.BufferCopier
import app.core.JsonConfigurer
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class VideoResult (
        var userResult: UserResult? = null,
        var resolution: Resolution,
        var stages: Array<StageResult> = emptyArray(),
        var videos: Array<Video> = emptyArray(),
        var error: VideoError? = null
) {
        fun toJson(): ByteBuffer {
                val input = StandardCharsets.UTF_8.encode(toJsonString())
                // The direct output buffer is sized to the encoded byte count, input.limit(), and
                // not to the backing array's capacity.
                val output = ByteBuffer.allocateDirect(input.limit())
                BufferCopier.copy(input, output, input.array(), 0)
                return output
        }

        fun toJsonString(): String {
                return jsonEncoder.encodeToString(serializer(), this)
        }

        companion object {
                /**
                 * Built once per class load and shared by toJsonString and both parse overloads.
                 */
                private val jsonEncoder = Json{
                        JsonConfigurer.configure(this, "\$this\$Json", true, true)
                }

                fun parse(json: ByteBuffer): VideoResult {
                        (json as Buffer).rewind()
                        val aText = StandardCharsets.UTF_8.decode(json)
                        return parse(aText.toString())
                }

                fun parse(json: String): VideoResult {
                        return jsonEncoder.decodeFromString(serializer(), json)
                }
        }
}
