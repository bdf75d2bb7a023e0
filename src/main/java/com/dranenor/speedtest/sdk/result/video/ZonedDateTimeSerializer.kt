/*
 * Writes a ZonedDateTime as a single JSON string and reads it back, using the ISO offset date-time
 * format in both directions.
 */
package com.dranenor.speedtest.sdk.result.video

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

@Serializer(forClass = ZonedDateTimeSerializer::class)
object ZonedDateTimeSerializer : KSerializer<ZonedDateTime> {
    /**
     * The descriptor declares a primitive string kind, so formats treat the value as a plain
     * string.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        "ZonedDateTimeSerializer",
        PrimitiveKind.STRING
    )

    override fun serialize(encoder: Encoder, value: ZonedDateTime) {
        // This format writes the UTC offset but no region zone ID, so a value with a named zone
        // comes back with only a fixed offset.
        val dateString = value.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        encoder.encodeString(dateString)
    }

    override fun deserialize(decoder: Decoder): ZonedDateTime {
        // Malformed input makes ZonedDateTime.parse throw a DateTimeParseException. A parsed
        // result has its offset as its zone.
        return ZonedDateTime.parse(
            decoder.decodeString(), DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    }
}
