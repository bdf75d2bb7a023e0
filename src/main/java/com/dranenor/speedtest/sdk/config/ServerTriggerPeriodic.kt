/*
 * Holds an optional delay and period in milliseconds and converts them to and from JSON with one
 * Json instance shared in the companion. The ByteBuffer forms only add UTF-8 encoding or decoding
 * around toJsonString and parse(String), so text and byte conversions use the same settings.
 */
package com.dranenor.speedtest.sdk.config

import app.core.BufferCopier
import app.core.JsonConfigurer
import app.core.StringBuilderFactory
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
public data class ServerTriggerPeriodic(public var delayMs: Int? = null, public var periodMs: Int? = null) {

    public fun toJsonString(): String {
        return jsonEncoder.encodeToString(serializer(), this)
    }

    /**
     * The direct buffer is sized from data.limit(), which is the UTF-8 byte count of the JSON
     * text, so it holds only those bytes.
     */
    public fun toJson(): ByteBuffer {
        val data = StandardCharsets.UTF_8.encode(this.toJsonString())
        val buffer = ByteBuffer.allocateDirect(data.limit())
        // Copy the encoded bytes into the direct buffer
        BufferCopier.copy(data, buffer, data.array(), 0)

        return buffer
    }

    public companion object {
        private val jsonEncoder = Json { JsonConfigurer.configure(this, "\$this\$Json", true, true) }

        public fun parse(json: String): ServerTriggerPeriodic {
            return jsonEncoder.decodeFromString(serializer(), json)
        }

        /**
         * Rewinding sets the position to zero, so the buffer is decoded from its start up to its
         * limit even if the caller has already read from it.
         */
        public fun parse(json: ByteBuffer): ServerTriggerPeriodic {
            (json as Buffer).rewind()
            return parse(StandardCharsets.UTF_8.decode(json).toString())
        }
    }

    public override fun toString(): String {
        return StringBuilderFactory.create("ServerTriggerPeriodic(delayMs=").append(delayMs).append(", periodMs=").append(periodMs).append(')').toString()
    }
}
