/*
 * Writes and reads the status as a plain string using its value rather than its constant name, so
 * OK becomes "ok" and back.
 */
package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializer(ResultUploadStatusCode::class)
object ResultUploadStatusCodeSerializer : KSerializer<ResultUploadStatusCode> {
    /**
     * A primitive string descriptor makes formats expect a bare string here.
     */
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("ResultUploadStatusCode", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): ResultUploadStatusCode {
        // An unrecognised string such as "pending" throws, failing the whole parse.
        return ResultUploadStatusCode.enumValueOf(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: ResultUploadStatusCode) {
        return encoder.encodeString(value.value)
    }
}
