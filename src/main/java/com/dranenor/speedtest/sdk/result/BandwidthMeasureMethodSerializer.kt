/*
 * Writes a BandwidthMeasureMethod as its plain string value and reads it back, so JSON holds
 * "server" or "client" rather than the constant names.
 */
package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializer(forClass = BandwidthMeasureMethod::class)
object BandwidthMeasureMethodSerializer: KSerializer<BandwidthMeasureMethod> {
    override val descriptor: SerialDescriptor get() = PrimitiveSerialDescriptor("BandwidthMeasureMethod", PrimitiveKind.STRING)
    /**
     * Lookup goes through enumValueOf, so any other string fails deserialization with a
     * NullPointerException.
     */
    override fun deserialize(decoder: Decoder): BandwidthMeasureMethod = BandwidthMeasureMethod.enumValueOf(decoder.decodeString())
    override fun serialize(encoder: Encoder, value: BandwidthMeasureMethod) = encoder.encodeString(value.value)
}
