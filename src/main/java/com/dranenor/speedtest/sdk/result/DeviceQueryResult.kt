package com.dranenor.speedtest.sdk.result

import app.core.BufferCopier

import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject

/**
 * The device report of a test, split into its sections, with the app's own data.
 */
@Serializable
data class DeviceQueryResult(
    var start: JsonObject,
    var end: JsonObject,
    var device: JsonObject,
    var user: JsonObject,
    var events: JsonArray? = null,
    var app: AppData
) {
    fun toJson(): ByteBuffer {
        val buffer = StandardCharsets.UTF_8.encode(toJsonString())
        val outBuffer = ByteBuffer.allocateDirect(buffer.limit())
        BufferCopier.copy(buffer, outBuffer, buffer.array(), 0)
        return outBuffer
    }

    fun toJsonString(): String = jsonEncoder.encodeToString(serializer(), this)

    private companion object {
        val jsonEncoder = Json { ignoreUnknownKeys = true }
    }
}
