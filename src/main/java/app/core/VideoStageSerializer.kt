/*
 * Converts VideoStage values to and from any kotlinx.serialization format through a fixed table of
 * twenty indexed elements. The descriptor names each element by index, childSerializers gives the
 * serializer for the same index, and deserialize reads each index into its own local before
 * building the VideoStage. These three must keep the same order and count. Only element 0, type,
 * is required; the other nineteen are nullable and optional, so an absent one stays null. Writing
 * is handed to VideoStage's write$Self, using the same descriptor.
 */
package app.core

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * The opt-in is needed because GeneratedSerializer and PluginGeneratedSerialDescriptor belong to
 * the library's internal API.
 */
@OptIn(InternalSerializationApi::class)
object VideoStageSerializer : GeneratedSerializer<VideoStage> {
    /**
     * Built once when the object is initialized; the last constructor argument, 20, is the element
     * count and must equal the number of addElement calls below.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.dranenor.speedtestmobilereports.model.VideoStage", this,
            20).apply {
            // Index 0 is the only non-optional element; deserialize throws MissingFieldException
            // when the input never supplies it.
            addElement("type", isOptional = false)
            // Indices 1 to 19 are optional, so a format may leave them out and the matching local
            // in deserialize keeps its starting null.
            addElement("url", isOptional = true)
            addElement("colo", isOptional = true)
            addElement("elapsedMs", isOptional = true)
            addElement("timeToFirstFrameMs", isOptional = true)
            addElement("stallMs", isOptional = true)
            addElement("stallRatio", isOptional = true)
            addElement("stallPercentage", isOptional = true)
            addElement("advanceCriteriaMet", isOptional = true)
            addElement("meanBitrate", isOptional = true)
            // Element 10 carries an array of stage events and element 11 an array of access log
            // entries; both are decoded through ArraySerializer.
            addElement("events", isOptional = true)
            addElement("avPlayerAccessLog", isOptional = true)
            addElement("error", isOptional = true)
            addElement("video", isOptional = true)
            addElement("rendition", isOptional = true)
            addElement("meanIndicatedBitrate", isOptional = true)
            addElement("renditionShifts", isOptional = true)
            addElement("startRendition", isOptional = true)
            addElement("endRendition", isOptional = true)
            addElement("majorityRendition", isOptional = true)
        }

    /**
     * Entry i is the serializer for descriptor element i, so any reordering or insertion has to be
     * made in the descriptor, here and in deserialize together.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        VideoStageTypeSerializer,
        VideoStageUrlSerializer.nullable,
        String.serializer().nullable,
        Int.serializer().nullable,
        Int.serializer().nullable,
        Int.serializer().nullable,
        Float.serializer().nullable,
        Float.serializer().nullable,
        Boolean.serializer().nullable,
        Int.serializer().nullable,
        ArraySerializer<VideoStageEvent, VideoStageEvent>(VideoStageEventSerializer).nullable,
        ArraySerializer<AccessLogEntry, AccessLogEntry>(AccessLogEntrySerializer).nullable,
        VideoStageErrorSerializer.nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        Int.serializer().nullable,
        Int.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
    )

    /**
     * Reads a VideoStage in one of two modes chosen by the decoder, and rejects any element index
     * outside 0 to 19.
     */
    override fun deserialize(decoder: Decoder): VideoStage {
        val descriptor: SerialDescriptor = descriptor
        // Every element read below goes through compositeDecoder, and the structure opened here is
        // closed by the endStructure call after both modes.
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
        // Bit i is set once element i has been read; for example, reading elements 0 and 3 leaves
        // 0b1001, which is 9. Twenty bits are used, well inside an Int.
        var bitMask0 = 0
        // Each localN holds element N and starts as null, which is the value VideoStage gets for
        // any optional element the input lacks; local0 alone must end up non-null.
        var local0: VideoStageType? = null
        var local1: VideoStageUrl? = null
        var local2: String? = null
        var local3: Int? = null
        var local4: Int? = null
        var local5: Int? = null
        var local6: Float? = null
        var local7: Float? = null
        var local8: Boolean? = null
        var local9: Int? = null
        var local10: Array<VideoStageEvent>? = null
        var local11: Array<AccessLogEntry>? = null
        var local12: VideoStageError? = null
        var local13: String? = null
        var local14: String? = null
        var local15: Int? = null
        var local16: Int? = null
        var local17: String? = null
        var local18: String? = null
        var local19: String? = null
        // Sequential mode: the decoder guarantees that every element arrives in index order, so
        // all twenty are read in one pass without asking for indices.
        if (compositeDecoder.decodeSequentially()) {
            // The current local is passed as the previous value for the decoder to use; in this
            // pass it is always null, since each element is read exactly once.
            local0 = compositeDecoder.decodeSerializableElement(descriptor,
                0,
                VideoStageTypeSerializer,
                local0)
            bitMask0 = bitMask0 or 0b1
            // Nullable read: an explicit null in the input leaves local1 null but still sets bit
            // 1.
            local1 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                1,
                VideoStageUrlSerializer,
                local1)
            bitMask0 = bitMask0 or 0b10
            local2 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                2,
                String.serializer(),
                local2)
            bitMask0 = bitMask0 or 0b100
            local3 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                3,
                Int.serializer(),
                local3)
            bitMask0 = bitMask0 or 0b1000
            local4 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                4,
                Int.serializer(),
                local4)
            bitMask0 = bitMask0 or 0b10000
            local5 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                5,
                Int.serializer(),
                local5)
            bitMask0 = bitMask0 or 0b100000
            local6 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                6,
                Float.serializer(),
                local6)
            bitMask0 = bitMask0 or 0b1000000
            local7 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                7,
                Float.serializer(),
                local7)
            bitMask0 = bitMask0 or 0b10000000
            local8 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                8,
                Boolean.serializer(),
                local8)
            bitMask0 = bitMask0 or 0b100000000
            local9 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                9,
                Int.serializer(),
                local9)
            bitMask0 = bitMask0 or 0b1000000000
            // A new ArraySerializer is built for this read, and the event serializer it wraps
            // decides how each array entry is decoded.
            local10 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                10,
                ArraySerializer<VideoStageEvent, VideoStageEvent>(VideoStageEventSerializer),
                local10)
            bitMask0 = bitMask0 or 0b10000000000
            local11 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                11,
                ArraySerializer<AccessLogEntry, AccessLogEntry>(AccessLogEntrySerializer),
                local11)
            bitMask0 = bitMask0 or 0b100000000000
            local12 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                12,
                VideoStageErrorSerializer,
                local12)
            bitMask0 = bitMask0 or 0b1000000000000
            local13 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                13,
                String.serializer(),
                local13)
            bitMask0 = bitMask0 or 0b10000000000000
            local14 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                14,
                String.serializer(),
                local14)
            bitMask0 = bitMask0 or 0b100000000000000
            local15 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                15,
                Int.serializer(),
                local15)
            bitMask0 = bitMask0 or 0b1000000000000000
            local16 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                16,
                Int.serializer(),
                local16)
            bitMask0 = bitMask0 or 0b10000000000000000
            local17 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                17,
                String.serializer(),
                local17)
            bitMask0 = bitMask0 or 0b100000000000000000
            local18 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                18,
                String.serializer(),
                local18)
            bitMask0 = bitMask0 or 0b1000000000000000000
            local19 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                19,
                String.serializer(),
                local19)
            // After this step all twenty bits are set, 0b11111111111111111111, which is 1048575.
            bitMask0 = bitMask0 or 0b10000000000000000000
        } else {
            // Index-driven mode: the decoder reports which element comes next, in any order, and
            // returns -1 once the structure has no more elements.
            while (true) {
                // An index can come back more than once; the later read replaces the stored value
                // and receives the earlier value as its previous value.
                val index = compositeDecoder.decodeElementIndex(descriptor)
                // Any index other than -1 and 0 to 19 stops decoding with UnknownFieldException
                // carrying that index.
                when (index) {
                    -1 -> break
                    // Element 0 uses the non-nullable read, so an explicit null for type fails
                    // inside the decoder instead of reaching the MissingFieldException check.
                    0 -> {
                        local0 = compositeDecoder.decodeSerializableElement(descriptor,
                            0,
                            VideoStageTypeSerializer,
                            local0)
                        bitMask0 = bitMask0 or 0b1
                    }

                    // Every optional index follows the same steps: read through the nullable path,
                    // store the value in the matching local, then set the matching bit.
                    1 -> {
                        local1 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                            1,
                            VideoStageUrlSerializer,
                            local1)
                        bitMask0 = bitMask0 or 0b10
                    }

                    2 -> {
                        local2 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                            2,
                            String.serializer(),
                            local2)
                        bitMask0 = bitMask0 or 0b100
                    }

                    3 -> {
                        local3 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                            3,
                            Int.serializer(),
                            local3)
                        bitMask0 = bitMask0 or 0b1000
                    }

                    4 -> {
                        local4 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                            4,
                            Int.serializer(),
                            local4)
                        bitMask0 = bitMask0 or 0b10000
                    }

                    5 -> {
                        local5 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                            5,
                            Int.serializer(),
                            local5)
                        bitMask0 = bitMask0 or 0b100000
                    }

                    6 -> {
                        local6 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                            6,
                            Float.serializer(),
                            local6)
                        bitMask0 = bitMask0 or 0b1000000
                    }

                    7 -> {
                        local7 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                            7,
                            Float.serializer(),
                            local7)
                        bitMask0 = bitMask0 or 0b10000000
                    }

                    8 -> {
                        local8 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                            8,
                            Boolean.serializer(),
                            local8)
                        bitMask0 = bitMask0 or 0b100000000
                    }

                    9 -> {
                        local9 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                            9,
                            Int.serializer(),
                            local9)
                        bitMask0 = bitMask0 or 0b1000000000
                    }

                    // For example, an events array arriving here sets bit 10, which adds 1024 to
                    // bitMask0.
                    10 -> {
                        local10 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                            10,
                            ArraySerializer<VideoStageEvent, VideoStageEvent>(
                                VideoStageEventSerializer),
                            local10)
                        bitMask0 = bitMask0 or 0b10000000000
                    }

                    11 -> {
                        local11 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                            11,
                            ArraySerializer<AccessLogEntry, AccessLogEntry>(AccessLogEntrySerializer),
                            local11)
                        bitMask0 = bitMask0 or 0b100000000000
                    }

                    12 -> {
                        local12 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                            12,
                            VideoStageErrorSerializer,
                            local12)
                        bitMask0 = bitMask0 or 0b1000000000000
                    }

                    13 -> {
                        local13 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                            13,
                            String.serializer(),
                            local13)
                        bitMask0 = bitMask0 or 0b10000000000000
                    }

                    14 -> {
                        local14 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                            14,
                            String.serializer(),
                            local14)
                        bitMask0 = bitMask0 or 0b100000000000000
                    }

                    15 -> {
                        local15 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                            15,
                            Int.serializer(),
                            local15)
                        bitMask0 = bitMask0 or 0b1000000000000000
                    }

                    16 -> {
                        local16 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                            16,
                            Int.serializer(),
                            local16)
                        bitMask0 = bitMask0 or 0b10000000000000000
                    }

                    17 -> {
                        local17 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                            17,
                            String.serializer(),
                            local17)
                        bitMask0 = bitMask0 or 0b100000000000000000
                    }

                    18 -> {
                        local18 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                            18,
                            String.serializer(),
                            local18)
                        bitMask0 = bitMask0 or 0b1000000000000000000
                    }

                    19 -> {
                        local19 = compositeDecoder.decodeNullableSerializableElement(descriptor,
                            19,
                            String.serializer(),
                            local19)
                        // Bit 19 is 0b10000000000000000000, the value 524288, the highest bit this
                        // mask uses.
                        bitMask0 = bitMask0 or 0b10000000000000000000
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // The structure is closed before the type check below, so it is ended even when
        // MissingFieldException is thrown.
        compositeDecoder.endStructure(descriptor)

        // Only type is checked here; for example, input carrying type, url and colo decodes with
        // those three set and the other seventeen fields null.
        return VideoStage(
            type = local0 ?: throw MissingFieldException("type", descriptor.serialName),
            url = local1,
            colo = local2,
            elapsedMs = local3,
            timeToFirstFrameMs = local4,
            stallMs = local5,
            stallRatio = local6,
            stallPercentage = local7,
            advanceCriteriaMet = local8,
            meanBitrate = local9,
            events = local10,
            avPlayerAccessLog = local11,
            error = local12,
            video = local13,
            rendition = local14,
            meanIndicatedBitrate = local15,
            renditionShifts = local16,
            startRendition = local17,
            endRendition = local18,
            majorityRendition = local19,
        )
    }

    /**
     * Writing is delegated to VideoStage's write$Self, which is passed this descriptor, so the
     * indices it writes need to match the table above.
     */
    override fun serialize(encoder: Encoder, value: VideoStage) {
        // Opening and closing a structure around write$Self makes the format see a single
        // composite value.
        val compositeEncoder = encoder.beginStructure(descriptor)
        VideoStage.`write$Self`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }
}
