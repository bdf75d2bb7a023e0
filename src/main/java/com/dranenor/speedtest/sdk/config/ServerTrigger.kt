/*
 * Holds a trigger keyed by a hash with four optional trigger kinds, and converts it to and from
 * JSON as a string or as a direct UTF-8 byte buffer. Both directions share one configured Json
 * instance, and buffer parsing decodes the bytes to a string first.
 */
package com.dranenor.speedtest.sdk.config

import app.core.BufferCopier
import kotlinx.serialization.Serializable
import app.core.JsonConfigurer
import kotlinx.serialization.encodeToString
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets

@Serializable
public data class ServerTrigger(
    var hash: String,
    var periodic: ServerTriggerPeriodic? = null,
    var network: ServerTriggerNetwork? = null,
    var distance: ServerTriggerDistance? = null,
    var coverage: ServerTriggerCoverage? = null
) {
    // Encodes the JSON as UTF-8 and copies it into a direct buffer.
    public fun toJson(): ByteBuffer = StandardCharsets.UTF_8.encode(toJsonString())
        .run {
            // The limit is the encoded byte count, which can be smaller than the backing array.
            ByteBuffer.allocateDirect(limit()).also { direct ->
                BufferCopier.copy(this, direct, array(), 0)
            }
        }

    public fun toJsonString(): String = jsonEncoder.encodeToString(this)

    public companion object {
        private val jsonEncoder = Json { JsonConfigurer.configure(this, "\$this\$Json", true, true) }

        public fun parse(json: ByteBuffer): ServerTrigger {
            (json as Buffer).rewind()
            return StandardCharsets.UTF_8.decode(json).toString().run {
                parse(this)
            }
        }
        // Malformed JSON throws a serialization exception.
        public fun parse(json: String): ServerTrigger = jsonEncoder.decodeFromString(json)
    }
}
