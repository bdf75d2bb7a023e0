/*
 * Serializes StageConfig through kotlinx.serialization with nine elements: four required strings,
 * a nullable optional renditionName, an Int percentage and three Long values. Decoding fills local
 * variables and records in a bit mask which elements appeared, then hands the mask and the values
 * to the StageConfig constructor. Encoding delegates the element writes to StageConfig.write. The
 * descriptor, childSerializers and the indices used in deserialize must all list the elements in
 * the same order, since each refers to elements by position.
 */
package app.core

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object StageConfigSerializer : GeneratedSerializer<StageConfig> {
    /**
     * Element order here defines indices 0 to 8, and only renditionName is marked optional.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.dranenor.speedtest.videosdk.core.config.StageConfig") {
            element("type", String.serializer().descriptor)
            element("name", String.serializer().descriptor)
            element("displayName", String.serializer().descriptor)
            element("videoName", String.serializer().descriptor)
            element("renditionName", String.serializer().nullable.descriptor, isOptional = true)
            element("advancePercentage", Int.serializer().descriptor)
            element("durationMs", Long.serializer().descriptor)
            element("startTimeoutMs", Long.serializer().descriptor)
            element("timeoutMs", Long.serializer().descriptor)
        }

    /**
     * Positions match the descriptor indices, and index 4 uses the nullable wrapper to match
     * renditionName.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer: KSerializer<String> = String.serializer()

        val intSerializer: KSerializer<Int> = Int.serializer()

        val longSerializer: KSerializer<Long> = Long.serializer()

        return arrayOf<KSerializer<*>>(
            stringSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer.nullable,
            intSerializer,
            longSerializer,
            longSerializer,
            longSerializer
        )
    }

    override fun deserialize(decoder: Decoder): StageConfig {
        val serialDesc: SerialDescriptor = descriptor
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(serialDesc)
        // bit mask of the elements that were present in the input
        var seen: Int = 0
        // Values that are never read stay null or 0, so only the mask tells an absent element
        // apart from one decoded as 0.
        var type: String? = null
        var name: String? = null
        var displayName: String? = null
        var videoName: String? = null
        var renditionName: String? = null
        var advancePercentage: Int = 0
        var durationMs: Long = 0
        var startTimeoutMs: Long = 0
        var timeoutMs: Long = 0
        // Formats that return true promise every element in order, so all nine are read by index
        // without asking decodeElementIndex.
        if (compositeDecoder.decodeSequentially()) {
            type = compositeDecoder.decodeStringElement(serialDesc, 0)
            name = compositeDecoder.decodeStringElement(serialDesc, 1)
            displayName = compositeDecoder.decodeStringElement(serialDesc, 2)
            videoName = compositeDecoder.decodeStringElement(serialDesc, 3)
            // null is passed as the previous value because nothing has been decoded before in
            // sequential mode.
            renditionName = compositeDecoder.decodeNullableSerializableElement(
                serialDesc,
                4,
                String.serializer(),
                null
            )
            advancePercentage = compositeDecoder.decodeIntElement(serialDesc, 5)
            durationMs = compositeDecoder.decodeLongElement(serialDesc, 6)
            startTimeoutMs = compositeDecoder.decodeLongElement(serialDesc, 7)
            timeoutMs = compositeDecoder.decodeLongElement(serialDesc, 8)
            // 511 is 0x1FF, the low nine bits, which marks every element as present.
            seen = 511
        } else {
            var loop: Boolean = true
            while (loop) {
                // Indices arrive in input order, so fields may appear in any order. -1 means no
                // more elements, and any index above 8 throws UnknownFieldException.
                when (val index: Int = compositeDecoder.decodeElementIndex(serialDesc)) {
                    -1 -> {
                        loop = false
                    }
                    
                    0 -> {
                        type = compositeDecoder.decodeStringElement(serialDesc, 0)
                        // Each branch sets bit (1 shl index). For example, input with only type,
                        // name and durationMs gives 1 or 2 or 0x40 = 67.
                        seen = seen or 1
                    }
                    
                    1 -> {
                        name = compositeDecoder.decodeStringElement(serialDesc, 1)
                        seen = seen or 2
                    }
                    
                    2 -> {
                        displayName = compositeDecoder.decodeStringElement(serialDesc, 2)
                        seen = seen or 4
                    }
                    
                    3 -> {
                        videoName = compositeDecoder.decodeStringElement(serialDesc, 3)
                        seen = seen or 8
                    }
                    
                    4 -> {
                        renditionName = compositeDecoder.decodeNullableSerializableElement(
                            serialDesc,
                            4,
                            String.serializer(),
                            renditionName
                        )
                        seen = seen or 0x10
                    }
                    
                    5 -> {
                        advancePercentage = compositeDecoder.decodeIntElement(serialDesc, 5)
                        seen = seen or 0x20
                    }
                    
                    6 -> {
                        durationMs = compositeDecoder.decodeLongElement(serialDesc, 6)
                        seen = seen or 0x40
                    }
                    
                    7 -> {
                        startTimeoutMs = compositeDecoder.decodeLongElement(serialDesc, 7)
                        seen = seen or 0x80
                    }
                    
                    8 -> {
                        timeoutMs = compositeDecoder.decodeLongElement(serialDesc, 8)
                        seen = seen or 0x100
                    }
                    
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // endStructure has to follow the last element read and come before the object is built, so
        // the decoder can finish the structure.
        compositeDecoder.endStructure(serialDesc)
        // The mask goes first, and the constructor receives it alongside the nine values.
        return StageConfig(
            seen,
            type,
            name,
            displayName,
            videoName,
            renditionName,
            advancePercentage,
            durationMs,
            startTimeoutMs,
            timeoutMs
        )
    }

    override fun serialize(encoder: Encoder, value: StageConfig) {
        val serialDesc: SerialDescriptor = descriptor
        val compositeEncoder: CompositeEncoder = encoder.beginStructure(serialDesc)
        // StageConfig.write emits the elements, and it must be bracketed by beginStructure and
        // endStructure.
        StageConfig.write(value, compositeEncoder, serialDesc)
        compositeEncoder.endStructure(serialDesc)
    }
}
