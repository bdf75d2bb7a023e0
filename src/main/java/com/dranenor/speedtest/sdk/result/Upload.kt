package com.dranenor.speedtest.sdk.result

import app.core.BufferCopier
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Contains the results from the upload portion of a speed test.
 * @param primary Primary upload measure.
 * @param server Upload measure reported from the backend server.
 * @param client Upload measure reported from the client.
 * @param connectionTicks An array of connection snapshots taken during the speed test.
 * @param midTestServiceState Service state snapshot taken during the test step, if any.
 */
@Serializable
data class Upload(
    // Primary upload measure.
    var primary: BandwidthMeasureMethod,
    // Upload measure reported from the backend server.
    var server: Transfer?=null,
    // Upload measure reported from the client.
    var client: Transfer,
    // An array of connection snapshots taken during the speed test.
    var connectionTicks: Array<ConnectionSnapshot> = arrayOf(),
    // Service state snapshot taken during the test step, if any.
    var midTestServiceState: ServiceStateReport? = null
) {
    /**
     * Encodes to UTF-8 and copies into a direct buffer sized to the encoded limit, not the backing
     * array, which can be longer than the data.
     */
    fun toJson(): ByteBuffer {
        val buffer = StandardCharsets.UTF_8.encode(toJsonString())
        val ret = ByteBuffer.allocateDirect(buffer.limit())
        BufferCopier.copy(buffer, ret, buffer.array(), 0)
        return ret
    }

    fun toJsonString(): String {
        return jsonEncoder.encodeToString(this)
    }

    companion object {
        /**
         * Shared by toJsonString and both parse overloads, so output and input use one
         * configuration.
         */
        private val jsonEncoder = Json(builderAction = UploadJsonConfig)

        fun parse(json: ByteBuffer): Upload {
            (json as Buffer).rewind()
            return parse(StandardCharsets.UTF_8.decode(json).toString())
        }

        /**
         * Throws a SerializationException on malformed JSON or when primary or client is absent.
         * Fields with defaults may be omitted.
         */
        fun parse(json: String): Upload {
            return jsonEncoder.decodeFromString(json)
        }
    }
}
