/*
 * Converts ThreeTenBP ZonedDateTime values to and from strings in ISO offset date-time form, so
 * values can appear as plain JSON strings.
 */
package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

// Serializer for ZonedDateTime

@Serializer(forClass = ZonedDateTimeSerializer::class)
object ZonedDateTimeSerializer : KSerializer<ZonedDateTime> {
    /**
     * Declared as a primitive string kind, so encoders see a single string value rather than a
     * structure.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("ZonedDateTimeSerializer", PrimitiveKind.STRING)

    /**
     * Writes date, time and offset, such as +01:00; a region zone ID is not written.
     */
    override fun serialize(encoder: Encoder, value: ZonedDateTime) =
        encoder.encodeString(value.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))

    /**
     * Text not in ISO offset form makes parse throw; the parsed value carries the written offset
     * as its zone.
     */
    override fun deserialize(decoder: Decoder): ZonedDateTime =
        ZonedDateTime.parse(decoder.decodeString(), DateTimeFormatter.ISO_OFFSET_DATE_TIME)
}
