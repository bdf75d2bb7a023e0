/*
 * Converts StageErrorType to and from a bare JSON string. Serializing writes the value property,
 * and deserializing passes the decoded string to StageErrorType.enumValueOf, so both directions
 * rely on that one string form.
 */
package com.dranenor.speedtest.sdk.result.video

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializer(forClass = StageErrorType::class)
internal object StageErrorTypeSerializer : KSerializer<StageErrorType> {
    override fun deserialize(decoder: Decoder): StageErrorType = StageErrorType.enumValueOf(
        decoder.decodeString())

    override fun serialize(encoder: Encoder, value: StageErrorType) = encoder.encodeString(
        value.value)

    /**
     * A new descriptor is built on each access. The STRING kind makes formats treat the type as a
     * plain string, not an object.
     */
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor(
            "StageErrorType",
            PrimitiveKind.STRING)
}
