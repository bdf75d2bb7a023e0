/*
 * Writes and reads VideoErrorType as a plain JSON string using each constant's value field rather
 * than its Kotlin name, so NO_CONFIG appears as "noConfig".
 */
package com.dranenor.speedtest.sdk.result.video

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializer(VideoErrorType::class)
internal object VideoErrorTypeSerializer : KSerializer<VideoErrorType> {
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("VideoErrorType", PrimitiveKind.STRING)

    /**
     * Any string outside the nine listed values fails here through enumValueOf rather than mapping
     * to UNKNOWN.
     */
    override fun deserialize(decoder: Decoder): VideoErrorType {
        return VideoErrorType.enumValueOf(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: VideoErrorType) {
        encoder.encodeString(value.value)
    }
}
