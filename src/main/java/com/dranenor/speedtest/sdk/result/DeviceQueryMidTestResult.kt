/*
 * Carries mid-test connection snapshots and an optional service-state report, converting them to
 * and from UTF-8 JSON as a string or as a direct ByteBuffer.
 */
package com.dranenor.speedtest.sdk.result

import app.core.BufferCopier
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class DeviceQueryMidTestResult(
        var connectionTicks: Array<ConnectionSnapshot> = arrayOf(),
        var midTestServiceState: ServiceStateReport? = null
) {

    companion object {
        /**
         * Unlike DSARBody, nulls are still written, so a null midTestServiceState is encoded as
         * null; a missing connectionTicks decodes as an empty array.
         */
        private val jsonEncoder = Json {
            ignoreUnknownKeys = true
        }

        fun parse(json:ByteBuffer): DeviceQueryMidTestResult {
            (json as Buffer).rewind()
            return parse(StandardCharsets.UTF_8.decode(json).toString())
        }

        fun parse(json:String): DeviceQueryMidTestResult {
            return jsonEncoder.decodeFromString(DeviceQueryMidTestResult.serializer(), json)
        }
    }

    fun toJson(): ByteBuffer {
        val buf = StandardCharsets.UTF_8.encode(toJsonString())
        val out = ByteBuffer.allocateDirect(buf.limit())
        BufferCopier.copy(buf, out, buf.array(), 0)
        return out
    }

    fun toJsonString(): String {
        return jsonEncoder.encodeToString(DeviceQueryMidTestResult.serializer(), this)
    }
}
