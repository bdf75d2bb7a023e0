/*
 * Writes a coordinate source as its bare integer code rather than its name, and reads it back
 * through the reverse lookup. Stored JSON therefore depends on the codes, not on the constant
 * names.
 */
package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializer(forClass = CoordinateSource::class)
internal object CoordinateSourceSerializer : KSerializer<CoordinateSource> {
    override val descriptor: SerialDescriptor get() = PrimitiveSerialDescriptor("CoordinateSource", PrimitiveKind.INT)
    /**
     * A code outside 0 to 2 throws here, which fails the whole decode.
     */
    override fun deserialize(decoder: Decoder) = CoordinateSource.enumValueOf(decoder.decodeInt())
    /**
     * GEO_IP, for example, is written as 2.
     */
    override fun serialize(encoder: Encoder, value: CoordinateSource) = encoder.encodeInt(value.value)
}
