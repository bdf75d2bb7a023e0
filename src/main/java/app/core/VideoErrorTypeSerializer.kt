package app.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

/**
 * Serializer for the report's error code (VideoErrorSdk.code, a [PlaybackExitReason]), encoding
 * each value by its ordinal.
 */
internal object VideoErrorTypeSerializer : KSerializer<PlaybackExitReason> {
    /**
     * Element order must match the constant order of PlaybackExitReason, because values travel as
     * ordinals. Reordering either side silently remaps stored data.
     */
    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    override val descriptor: SerialDescriptor = buildSerialDescriptor(
        "com.dranenor.speedtestmobilereports.model.VideoErrorSdk.Type",
        SerialKind.ENUM
    ) {
        for (name in listOf("invalidConfig", "playerError", "userCancel", "userBackground", "startTimeout", "timeout", "unknown")) {
            element(name, buildSerialDescriptor("com.dranenor.speedtestmobilereports.model.VideoErrorSdk.Type.$name", StructureKind.OBJECT))
        }
    }

    /**
     * values() is indexed directly by the decoded ordinal, with no lookup by name.
     */
    override fun deserialize(decoder: Decoder): PlaybackExitReason =
        PlaybackExitReason.values()[decoder.decodeEnum(descriptor)]

    override fun serialize(encoder: Encoder, value: PlaybackExitReason) {
        encoder.encodeEnum(descriptor, value.ordinal)
    }

}
