package app.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.GeneratedSerializer

/**
 * Serializer for [VideoErrorSdk.Type], encoding each value by its ordinal.
 */
internal object VideoErrorTypeSerializer : GeneratedSerializer<VideoErrorSdk.Type> {
    /**
     * Element order must match the constant order of VideoErrorSdk.Type, because values travel as
     * ordinals. Reordering either side silently remaps stored data.
     */
    override val descriptor: SerialDescriptor = EnumDescriptor(
        "com.dranenor.speedtestmobilereports.model.VideoErrorSdk.Type",
        7
    ).apply {
        addElement("invalidConfig", false)
        addElement("playerError", false)
        addElement("userCancel", false)
        addElement("userBackground", false)
        addElement("startTimeout", false)
        addElement("timeout", false)
        addElement("unknown", false)
    }

    /**
     * values() is indexed directly by the decoded ordinal, with no lookup by name.
     */
    override fun deserialize(decoder: Decoder): VideoErrorSdk.Type =
        VideoErrorSdk.Type.values()[decoder.decodeEnum(descriptor)]

    override fun serialize(encoder: Encoder, value: VideoErrorSdk.Type) {
        encoder.encodeEnum(descriptor, value.ordinal)
    }

    override fun childSerializers(): Array<KSerializer<*>> = emptyArray()
}
