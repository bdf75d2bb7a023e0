/*
 * Reads and writes VideoResolution with kotlinx.serialization as a structure of two optional
 * nullable Int elements: index 0 is widthPx and index 1 is heightPx. deserialize accepts formats
 * that decode elements in order and formats that report element indices one by one. In both cases
 * an element absent from the input stays null. serialize writes an element only when it is
 * non-null or the format asks for defaults.
 */
package app.core

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object VideoResolutionSerializer : GeneratedSerializer<VideoResolution> {
    /**
     * Both elements are added as optional (true), so input lacking either key decodes without a
     * missing-field error.
     */
    private val serialDescriptor: PluginGeneratedSerialDescriptor =
        PluginGeneratedSerialDescriptor("com.dranenor.speedtestmobilereports.model.VideoResolutionSdk", this, 2).apply {
            addElement("widthPx", true)
            addElement("heightPx", true)
        }

    override val descriptor: SerialDescriptor
        get() = serialDescriptor

    /**
     * The order must match the element indices in the descriptor: both entries are nullable Int
     * serializers.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val serializer = Int.serializer()
        return arrayOf<KSerializer<*>>(serializer.nullable, serializer.nullable)
    }

    override fun deserialize(decoder: Decoder): VideoResolution {
        val desc = serialDescriptor
        val input = decoder.beginStructure(desc)
        var heightPx: Int? = null
        var widthPx: Int?
        var seen: Int
        // Sequential mode reads index 0 and then index 1 directly, with no index lookup; seen gets
        // both bits (1 for width, 2 for height).
        if (input.decodeSequentially()) {
            val serializer = Int.serializer()
            widthPx = input.decodeNullableSerializableElement(desc, 0, serializer, null)
            heightPx = input.decodeNullableSerializableElement(desc, 1, serializer, null)
            seen = 3
        } else {
            widthPx = null
            seen = 0
            var readAll = true
            while (readAll) {
                // Loops until DECODE_DONE. Keys may arrive in any order, and an index other than 0
                // or 1 throws UnknownFieldException.
                when (val index = input.decodeElementIndex(desc)) {
                    CompositeDecoder.DECODE_DONE -> readAll = false
                    0 -> {
                        // If a key repeats, the last value read is kept.
                        widthPx = input.decodeNullableSerializableElement(desc, 0, Int.serializer(), widthPx)
                        seen = seen or 1
                    }
                    1 -> {
                        heightPx = input.decodeNullableSerializableElement(desc, 1, Int.serializer(), heightPx)
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // endStructure must follow the last element read, so the format can check and close the
        // structure.
        input.endStructure(desc)
        // The constructor takes no presence mask: an element missing from the input stays null,
        // which is also its default.
        return VideoResolution(widthPx, heightPx)
    }

    override fun serialize(encoder: Encoder, value: VideoResolution) {
        val desc = serialDescriptor
        val output = encoder.beginStructure(desc)
        // As the plugin writes them: a null (default) element only when defaults are encoded.
        if (output.shouldEncodeElementDefault(desc, 0) || value.widthPx != null) output.encodeNullableSerializableElement(desc, 0, Int.serializer(), value.widthPx)
        if (output.shouldEncodeElementDefault(desc, 1) || value.heightPx != null) output.encodeNullableSerializableElement(desc, 1, Int.serializer(), value.heightPx)
        output.endStructure(desc)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        // The default implementation is kept; this type has no type parameters to serialize.
        return super.typeParametersSerializers()
    }
}
