package com.dranenor.speedtest.sdk.result

import app.core.BufferCopier

import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import org.threeten.bp.ZonedDateTime

/**
 * A location fix as the engine receives it; a missing fix has zero coordinates and a status that
 * says why.
 */
@Serializable
data class Location(
    @Serializable(with = ZonedDateTimeSerializer::class)
    var timestamp: ZonedDateTime,
    var satellites: Int,
    var altitude: Double,
    var verticalAccuracy: Double,
    var source: CoordinateSource,
    var latitude: Double,
    var longitude: Double,
    var accuracy: Double,
    var bearing: Double,
    var bearingAccuracy: Double,
    var timeZoneId: String,
    var timeZoneOffsetSeconds: Int,
    var speed: Double? = null,
    var status: LocationStatus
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
