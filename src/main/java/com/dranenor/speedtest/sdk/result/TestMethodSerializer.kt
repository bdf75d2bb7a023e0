/*
 * Encodes TestMethod as its lowercase string value instead of the constant name, so TCP becomes
 * "tcp" and HTTP becomes "http".
 */
package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializer(forClass = TestMethod::class)
object TestMethodSerializer : KSerializer<TestMethod> {
  override val descriptor: SerialDescriptor get() = PrimitiveSerialDescriptor("TestMethod", PrimitiveKind.STRING)
  /**
   * Decoding needs an exact match, so "HTTP" or "udp" fails with a NullPointerException inside
   * TestMethod.enumValueOf.
   */
  override fun deserialize(decoder: Decoder): TestMethod = TestMethod.enumValueOf(decoder.decodeString())
  override fun serialize(encoder: Encoder, value: TestMethod) = encoder.encodeString(value.value)
}
