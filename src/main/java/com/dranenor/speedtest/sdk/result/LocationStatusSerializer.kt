/*
 * Writes a LocationStatus as its plain string value and reads it back through
 * LocationStatus.enumValueOf, so the JSON holds strings like "available" rather than enum names.
 */
package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializer(forClass = LocationStatus::class)
object LocationStatusSerializer : KSerializer<LocationStatus> {
    /**
     * Declared as a primitive string, so formats treat the value as a bare string, not an object.
     */
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("LocationStatus", PrimitiveKind.STRING)
    override fun deserialize(decoder: Decoder): LocationStatus {
        // An unknown string fails here, because enumValueOf throws instead of returning null.
        return LocationStatus.enumValueOf(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: LocationStatus) {
        encoder.encodeString(value.value)
    }
}
