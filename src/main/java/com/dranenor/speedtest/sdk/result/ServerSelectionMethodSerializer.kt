/*
 * Converts ServerSelectionMethod to and from a single string, writing each constant's value
 * property and reading it back through ServerSelectionMethod.enumValueOf.
 */
package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializer(forClass = ServerSelectionMethod::class)
object ServerSelectionMethodSerializer : KSerializer<ServerSelectionMethod> {
  override val descriptor: SerialDescriptor get() = PrimitiveSerialDescriptor("ServerSelectionMethod", PrimitiveKind.STRING)
  /**
   * The decoded string goes to enumValueOf unchanged, so what happens on a string that matches no
   * constant depends on that function.
   */
  override fun deserialize(decoder: Decoder): ServerSelectionMethod = ServerSelectionMethod.enumValueOf(decoder.decodeString())
  override fun serialize(encoder: Encoder, value: ServerSelectionMethod) = encoder.encodeString(value.value)
}
