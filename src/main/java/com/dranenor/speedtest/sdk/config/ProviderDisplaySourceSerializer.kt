package com.dranenor.speedtest.sdk.config

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes a [ProviderDisplaySource] as its integer code.
 */
@Serializer(forClass = ProviderDisplaySource::class)
object ProviderDisplaySourceSerializer : KSerializer<ProviderDisplaySource> {
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("ProviderDisplaySource", PrimitiveKind.INT)

    override fun deserialize(decoder: Decoder): ProviderDisplaySource =
        ProviderDisplaySource.enumValueOf(decoder.decodeInt())

    override fun serialize(encoder: Encoder, value: ProviderDisplaySource) {
        encoder.encodeInt(value.value)
    }
}
