/*
 * Writes a StageEventType as its value string and reads it back through
 * StageEventType.enumValueOf. For example, RENDITION_SHIFT round-trips as "renditionShift".
 */
package com.dranenor.speedtest.sdk.result.video

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializer(forClass = StageEventType::class)
internal object StageEventTypeSerializer : KSerializer<StageEventType> {
    /**
     * A string that matches none of the nine values makes enumValueOf throw, so decoding fails
     * rather than giving null.
     */
    override fun deserialize(decoder: Decoder): StageEventType = StageEventType.enumValueOf(
        decoder.decodeString())

    override fun serialize(encoder: Encoder, value: StageEventType) = encoder.encodeString(
        value.value)

    /**
     * The STRING kind means the type is encoded as a bare string.
     */
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor(
            "StageEventType",
            PrimitiveKind.STRING)
}
