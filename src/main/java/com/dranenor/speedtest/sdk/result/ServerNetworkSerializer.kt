/*
 * Serializes ServerNetwork as its bare integer code instead of its constant name, so the JSON for
 * PUBLIC carries 1.
 */
package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(ExperimentalSerializationApi::class)
@Serializer(forClass = ServerNetwork::class)
object ServerNetworkSerializer : KSerializer<ServerNetwork> {
    override fun deserialize(decoder: Decoder): ServerNetwork {
        // An unmapped integer such as 5 makes the !! lookup in enumValueOf throw a
        // NullPointerException, which fails the whole decode.
        val value: Int = decoder.decodeInt()
        return ServerNetwork.enumValueOf(value)
    }

    override fun serialize(encoder: Encoder, value: ServerNetwork) =
        encoder.encodeInt(value.value)

    /**
     * Declaring the descriptor as a primitive INT makes formats treat the field as a plain number.
     */
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("ServerNetwork", PrimitiveKind.INT)
}
