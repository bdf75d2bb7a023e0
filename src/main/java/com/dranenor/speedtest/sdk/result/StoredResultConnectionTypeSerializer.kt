/*
 * Stores StoredResultConnectionType as a bare integer code rather than its constant name, so
 * encoded data follows the numbers given in the enum's constructor.
 */
package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializer(forClass = StoredResultConnectionType::class)
object StoredResultConnectionTypeSerializer : KSerializer<StoredResultConnectionType> {
  override val descriptor: SerialDescriptor get() = PrimitiveSerialDescriptor("StoredResultConnectionType", PrimitiveKind.INT)
  /**
   * An integer with no matching constant, such as 25, makes enumValueOf throw a
   * NullPointerException, while 2 decodes to WIFI.
   */
  override fun deserialize(decoder: Decoder): StoredResultConnectionType = StoredResultConnectionType.enumValueOf(decoder.decodeInt())
  override fun serialize(encoder: Encoder, value: StoredResultConnectionType) = encoder.encodeInt(value.value)
}
