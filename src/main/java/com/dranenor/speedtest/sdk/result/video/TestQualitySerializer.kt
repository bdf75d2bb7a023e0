/*
 * Converts TestQuality to and from a bare JSON string. serialize writes the constant's value, for
 * example "good" for GOOD, and deserialize maps the string back through TestQuality.enumValueOf.
 */
package com.dranenor.speedtest.sdk.result.video

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializer(forClass = TestQuality::class)
object TestQualitySerializer : KSerializer<TestQuality> {
    override val descriptor: SerialDescriptor get() = PrimitiveSerialDescriptor("TestQuality", PrimitiveKind.STRING)
    override fun deserialize(decoder: Decoder): TestQuality {
        // An unknown string such as "fair" makes enumValueOf throw a NullPointerException rather
        // than a serialization exception.
        return TestQuality.enumValueOf(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: TestQuality) {
        encoder.encodeString(value.value)
    }
}
