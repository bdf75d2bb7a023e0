/*
 * Converts PlaybackExceptionReport to and from a structured form with five elements: class, type,
 * rendererName, stackTrace and toString. Decoding reads the elements either in fixed order or by
 * index, and records each one read as a bit in a mask. It then passes that mask and the values to
 * the PlaybackExceptionReport constructor. Encoding opens the structure, lets
 * PlaybackExceptionReport.write emit the elements and closes it.
 */
package app.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ExoPlaybackExceptionReportSerializer : KSerializer<PlaybackExceptionReport> {
    /**
     * Element order sets the indices 0 to 4 used when decoding; type and rendererName are nullable
     * and may be left out.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.dranenor.speedtest.videosdk.core.ExoPlaybackExceptionReport") {
        element("class", String.serializer().descriptor)
        element("type", Int.serializer().nullable.descriptor, isOptional = true)
        element("rendererName", String.serializer().nullable.descriptor, isOptional = true)
        element("stackTrace", String.serializer().descriptor)
        element("toString", String.serializer().descriptor)
    }

    /**
     * Element serializers, in the same order as the descriptor indices.
     */
    fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), Int.serializer().nullable, String.serializer().nullable, String.serializer(), String.serializer())
    }

    override fun deserialize(decoder: Decoder): PlaybackExceptionReport {
        val descriptor0 = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor0)
        // Bit mask of the elements that were read
        var seen0 = 0
        var `class`: String? = null
        var type: Int? = null
        var rendererName: String? = null
        var stackTrace: String? = null
        var toString: String? = null
        var done0 = false
        // When the format promises every element in declared order, the indices are read directly
        // with no element-index loop.
        if (compositeDecoder.decodeSequentially()) {
            `class` = compositeDecoder.decodeStringElement(descriptor0, 0)
            // The current value, still null here, is passed in as the previous value.
            type = compositeDecoder.decodeNullableSerializableElement(descriptor0, 1, Int.serializer(), type)
            rendererName = compositeDecoder.decodeNullableSerializableElement(descriptor0, 2, String.serializer(), rendererName)
            stackTrace = compositeDecoder.decodeStringElement(descriptor0, 3)
            toString = compositeDecoder.decodeStringElement(descriptor0, 4)
            // 31 is binary 11111: all five bits, one per element.
            seen0 = 31
        } else {
            // Otherwise each element arrives with its index until the decoder signals the end with
            // -1; repeated or missing indices are allowed here.
            while (!done0) {
                val propertyIndex = compositeDecoder.decodeElementIndex(descriptor0)
                when (propertyIndex) {
                    -1 -> done0 = true
                    0 -> {
                        `class` = compositeDecoder.decodeStringElement(descriptor0, 0)
                        // Bit values 1, 2, 4, 8 and 0x10 match indices 0 to 4; for example,
                        // reading only class and stackTrace gives 1 or 8 = 9.
                        seen0 = seen0 or 1
                    }
                    1 -> {
                        type = compositeDecoder.decodeNullableSerializableElement(descriptor0, 1, Int.serializer(), type)
                        seen0 = seen0 or 2
                    }
                    2 -> {
                        rendererName = compositeDecoder.decodeNullableSerializableElement(descriptor0, 2, String.serializer(), rendererName)
                        seen0 = seen0 or 4
                    }
                    3 -> {
                        stackTrace = compositeDecoder.decodeStringElement(descriptor0, 3)
                        seen0 = seen0 or 8
                    }
                    4 -> {
                        toString = compositeDecoder.decodeStringElement(descriptor0, 4)
                        seen0 = seen0 or 0x10
                    }
                    else -> throw SerializationException("Unknown element index $propertyIndex")
                }
            }
        }
        compositeDecoder.endStructure(descriptor0)
        // Elements that were never read are still null here, and the mask records which ones were
        // read.
        return PlaybackExceptionReport(seen0, `class`, type, rendererName, stackTrace, toString)
    }

    override fun serialize(encoder: Encoder, value: PlaybackExceptionReport) {
        val descriptor0 = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor0)
        // Element writing is delegated, but it must stay between beginStructure and endStructure.
        PlaybackExceptionReport.write(value, compositeEncoder, descriptor0)
        compositeEncoder.endStructure(descriptor0)
    }
}
