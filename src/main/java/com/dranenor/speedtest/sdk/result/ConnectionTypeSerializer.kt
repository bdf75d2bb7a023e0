/*
 * Writes ConnectionType as its integer code, so WIFI becomes 2, and reads it back through
 * enumValueOf.
 */
package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializer(forClass = ConnectionType::class)
object ConnectionTypeSerializer : KSerializer<ConnectionType> {
    /**
     * This is a getter, so every access builds a new INT descriptor.
     */
    override val descriptor: SerialDescriptor
        get() =
            PrimitiveSerialDescriptor(
                    "ConnectionType", PrimitiveKind.INT
            )

    override fun deserialize(decoder: Decoder): ConnectionType {
        // A code such as 7 fails with NullPointerException rather than a serialization exception.
        return ConnectionType.enumValueOf(decoder.decodeInt())
    }

    override fun serialize(encoder: Encoder, value: ConnectionType) {
        encoder.encodeInt(value.value)
    }
}
