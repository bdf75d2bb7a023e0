package app.core

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeEncoder

/**
 * A playback exception as the video test reports it: its class, ExoPlayer error type and renderer,
 * its stack and its string form. ExoPlaybackExceptionReportSerializer encodes it.
 */
class PlaybackExceptionReport(
    val className: String,
    val type: Int?,
    val rendererName: String?,
    val stackContents: String,
    val stackTrace: String
) {
    /** The decoded form: [seen] has bit n set for each element n read; absent optionals are null. */
    internal constructor(seen: Int, className: String?, type: Int?, rendererName: String?, stackContents: String?, stackTrace: String?) :
        this(className!!, if (seen and 2 != 0) type else null, if (seen and 4 != 0) rendererName else null, stackContents!!, stackTrace!!)

    companion object {
        /** Writes the elements in descriptor order; a null type or renderer name is left out. */
        internal fun write(value: PlaybackExceptionReport, output: CompositeEncoder, descriptor: SerialDescriptor) {
            output.encodeStringElement(descriptor, 0, value.className)
            if (value.type != null) output.encodeNullableSerializableElement(descriptor, 1, Int.serializer(), value.type)
            if (value.rendererName != null) output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.rendererName)
            output.encodeStringElement(descriptor, 3, value.stackContents)
            output.encodeStringElement(descriptor, 4, value.stackTrace)
        }
    }
}
