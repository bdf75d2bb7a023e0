/*
 * Holds one background scan result as a kotlinx-serializable record and converts it to and from
 * UTF-8 JSON. The ByteBuffer forms wrap the String forms, and every path shares one Json instance
 * that skips unknown keys while decoding.
 */
package com.dranenor.speedtest.sdk.result

import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

@Serializable
data class ResultBackgroundScan(
    var guid: String,

    var schemaRevision: Int,

    var app: AppData,

    var device: JsonObject,

    var config: JsonObject,

    var user: JsonObject,

    var start: JsonObject,

    var events: Array<JsonObject> = arrayOf(),

    var supplementalData: JsonObject? = null,

    // Serialized under the key "save"
    @SerialName("save")
    var resultUpload: ResultUpload? = null
) {
    fun toJson(): ByteBuffer {
        val buffer = StandardCharsets.UTF_8.encode(toJsonString())
        val direct = ByteBuffer.allocateDirect(buffer.limit())
        // Copies the encoded bytes out of the heap buffer's array into direct memory, and the
        // rewind then puts the position back at 0 so readers start at the first byte.
        direct.put(buffer.array(), 0, buffer.limit())
        (direct as Buffer).rewind()
        return direct
    }

    fun toJsonString(): String {
        return jsonEncoder.encodeToString(serializer(), this)
    }

    companion object {
        private val jsonEncoder = Json { ignoreUnknownKeys = true }

        fun parse(json: ByteBuffer): ResultBackgroundScan {
            (json as Buffer).rewind()
            val string = StandardCharsets.UTF_8.decode(json).toString()
            return parse(string)
        }

        fun parse(json: String): ResultBackgroundScan {
            return jsonEncoder.decodeFromString(serializer(), json)
        }
    }
}
