/*
 * Maps StageType to and from a bare JSON string. serialize writes the constant's value string, and
 * deserialize resolves the read string through StageType.enumValueOf, so both directions depend on
 * the same value strings.
 */
package com.dranenor.speedtest.sdk.result.video

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializer(forClass = StageType::class)
object StageTypeSerializer : KSerializer<StageType> {
    /**
     * The STRING primitive kind makes formats write the enum as a plain string rather than a
     * structured object.
     */
    override val descriptor: SerialDescriptor get() = PrimitiveSerialDescriptor("StageType", PrimitiveKind.STRING)
    override fun deserialize(decoder: Decoder): StageType {
        return StageType.enumValueOf(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: StageType) {
        encoder.encodeString(value.value)
    }
}
