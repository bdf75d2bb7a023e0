/*
 * Serializes VideoStageEvent with kotlinx.serialization as five optional nullable elements.
 * deserialize fills five locals and a presence bitmask, then passes them all to the constructor.
 * serialize opens a structure and lets write$Self write the fields.
 */
package app.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

internal object VideoStageEventSerializer : GeneratedSerializer<VideoStageEvent> {
    /**
     * Element indices 0 to 4 must match childSerializers and the indices used in deserialize.
     * Passing true marks each element optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.dranenor.speedtestmobilereports.model.VideoStageEvent", this, 5).apply {
            addElement("type", true)
            addElement("elapsedMs", true)
            addElement("bitrate", true)
            addElement("rendition", true)
            addElement("startTimestamp", true)
        }

    /**
     * One nullable serializer per element, in index order.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        ApiVideoEventTypeSerializer.nullable,
        IntSerializer.nullable,
        IntSerializer.nullable,
        StringSerializer.nullable,
        LongSerializer.nullable
    )

    override fun deserialize(decoder: Decoder): VideoStageEvent {
        val descriptor0 = descriptor
        val dec = decoder.beginStructure(descriptor0)

        var flag: Int
        var obj0: Any? = null
        var obj1: Any? = null
        var obj2: Any? = null
        var obj3: Any? = null
        var obj4: Any? = null

        // In sequential mode the format supplies every element in order, so all five are read and
        // every bit is set (0b11111 = 31).
        if (dec.decodeSequentially()) {
            obj0 = dec.decodeNullableSerializableElement(descriptor0, 0, ApiVideoEventTypeSerializer)
            obj1= dec.decodeNullableSerializableElement(descriptor0, 1, IntSerializer)
            obj2 = dec.decodeNullableSerializableElement(descriptor0, 2, IntSerializer)
            obj3 = dec.decodeNullableSerializableElement(descriptor0, 3, StringSerializer)
            obj4 = dec.decodeNullableSerializableElement(descriptor0, 4, LongSerializer)
            flag = 0b11111
        } else {
            var eof = false
            flag = 0
            // Otherwise elements arrive by index until DECODE_DONE, and each one sets its own bit.
            // For example, only type and bitrate present gives 0b101 = 5.
            while (!eof) {
                when (val i = dec.decodeElementIndex(descriptor0)) {
                    CompositeDecoder.DECODE_DONE -> {
                        eof = true
                    }
                    0 -> {
                        flag = flag or 0b1
                        obj0 = dec.decodeNullableSerializableElement(descriptor0, i, ApiVideoEventTypeSerializer, obj0)
                    }
                    1 -> {
                        flag = flag or 0b10
                        obj1= dec.decodeNullableSerializableElement(descriptor0, i, IntSerializer, obj1)
                    }
                    2 -> {
                        flag = flag or 0b100
                        obj2 = dec.decodeNullableSerializableElement(descriptor0, i, IntSerializer, obj2)
                    }
                    3 -> {
                        flag = flag or 0b1000
                        obj3 = dec.decodeNullableSerializableElement(descriptor0, i, StringSerializer, obj3)
                    }
                    4 -> {
                        flag = flag or 0b10000
                        obj4 = dec.decodeNullableSerializableElement(descriptor0, i, LongSerializer, obj4)
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }

        // The structure is closed only after all elements have been read.
        dec.endStructure(descriptor0)
        // The presence mask is the first constructor argument, followed by the five values cast
        // back from Any?.
        @Suppress("UNCHECKED_CAST")
        return VideoStageEvent(flag, obj0 as ApiVideoEventType?, obj1 as Int?, obj2 as Int?, obj3 as String?, obj4 as Long?)
    }

    override fun serialize(encoder: Encoder, value: VideoStageEvent) {
        val input = value
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        // write$Self writes the fields between beginStructure and endStructure.
        VideoStageEvent.`write$Self`(input, output, serialDesc)
        output.endStructure(serialDesc)
    }
}
