/*
 * Writes ConnectionSelectionMethod as its lowercase value instead of the constant name, so USER
 * becomes "user", and reads it back through enumValueOf.
 */
package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializer(forClass = ConnectionSelectionMethod::class)
object ConnectionSelectionMethodSerializer : KSerializer<ConnectionSelectionMethod> {
    /**
     * This is a getter, so every access builds a new STRING descriptor.
     */
    override val descriptor: SerialDescriptor
        get() =
            PrimitiveSerialDescriptor(
                    "ConnectionSelectionMethod",
                    PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): ConnectionSelectionMethod {
        // Unmatched text fails with NullPointerException rather than a serialization exception.
        return ConnectionSelectionMethod.enumValueOf(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: ConnectionSelectionMethod) {
        encoder.encodeString(value.value)
    }
}
