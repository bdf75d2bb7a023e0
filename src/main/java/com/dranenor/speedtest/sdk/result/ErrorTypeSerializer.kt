/*
 * Converts ErrorType to and from a single string using each constant's value field, and declares a
 * primitive string descriptor so formats treat it as a plain string. Decoding goes through
 * ErrorType.enumValueOf, so an unknown string throws rather than falling back.
 */
package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializer(forClass = ErrorType::class)
object ErrorTypeSerializer : KSerializer<ErrorType> {
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("ErrorType", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): ErrorType {
        return ErrorType.enumValueOf(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: ErrorType) {
        encoder.encodeString(value.value)
    }
}
