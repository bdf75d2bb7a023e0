/*
 * Each method takes an audio renderer event listener plus the data for one event, and every body
 * is empty, so the listener is never called and the arguments are dropped.
 */
package app.core;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

public abstract class AudioRendererEventDispatch {

    public static void audioEnabled(AudioRendererEventListener listener, DecoderCounters counters) {
    }

    public static void audioDecoderInitialized(AudioRendererEventListener listener, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    public static void audioDecoderReleased(AudioRendererEventListener listener, String decoderName) {
    }

    public static void audioDisabled(AudioRendererEventListener listener, DecoderCounters counters) {
    }

    /**
     * A sink error passed here is neither rethrown nor logged.
     */
    public static void audioSinkError(AudioRendererEventListener listener, Exception audioSinkError) {
    }

    public static void skipSilenceEnabledChanged(AudioRendererEventListener listener, boolean skipSilenceEnabled) {
    }

    /**
     * All three underrun figures are accepted and discarded, like every other argument in this
     * class.
     */
    public static void audioUnderrun(AudioRendererEventListener listener, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
    }

    /**
     * A codec error passed here is neither rethrown nor logged.
     */
    public static void audioCodecError(AudioRendererEventListener listener, Exception audioCodecError) {
    }

    public static void audioInputFormatChanged(AudioRendererEventListener listener, Format format) {
    }

    /**
     * Unlike audioInputFormatChanged, this one also receives the decoder reuse evaluation, and it
     * ignores that too.
     */
    public static void audioInputFormatChangedWithReuse(AudioRendererEventListener listener, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
    }

    public static void audioPositionAdvancing(AudioRendererEventListener listener, long playoutStartSystemTimeMs) {
    }
}
