/*
 * Writes ConnectionThreadingType as its lowercase value, so MULTI becomes "multi", and reads it
 * back through enumValueOf.
 */
package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializer(forClass = ConnectionThreadingType::class)
object ConnectionThreadingTypeSerializer : KSerializer<ConnectionThreadingType> {
    /**
     * This is a getter, so every access builds a new STRING descriptor.
     */
    override val descriptor: SerialDescriptor
        get() =
            PrimitiveSerialDescriptor(
                    "ConnectionThreadingType",
                    PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): ConnectionThreadingType {
        // Unmatched text fails with NullPointerException rather than a serialization exception.
        return ConnectionThreadingType.enumValueOf(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: ConnectionThreadingType) {
        encoder.encodeString(value.value)
    }
}
