/*
 * Defines the player's event objects and a registry that routes them to listeners by event type.
 * Every event carries a fixed Type, a position and a creation timestamp, plus optional playback
 * statistics that callers fill in through chainable setters after construction. EventRegistry
 * keeps, for each Type, an ordered set of listeners. Its publish looks up the event's type and
 * hands the event to each listener through the event's own publish method. Each subclass's publish
 * calls the base version first, so a listener always gets the generic onEvent callback before the
 * type-specific one.
 */
package com.quaradex.camp.common;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.Tracks;
import com.velbelix.exoplayer.FrameDropAlgorithmState;
import com.quaradex.camp.common.ads2.CampAdEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

import org.jetbrains.annotations.NotNull;

/**
 * Abstract base for all events. Type, position and timestamp are final and set once in the
 * constructor, while the statistics fields below stay mutable so a producer can attach them after
 * the event is built.
 */
public abstract class Event {

    /**
     * These statistics fields start at Java defaults (0, 0f, false, null) and keep those values
     * unless a setter is called, so a listener cannot tell an unset value from a real zero.
     * bitRate is separate from EventBitRateChange's newBitRate, and no constructor here sets it.
     */
    private long          bitRate;
    private final long    timestampUtcMsec;
    private final long    positionMsec;
    private final Type    type;
    private       float   playRate;
    private       long    bufferStartPositionMsec;
    private       long    bufferEndPositionMsec;
    private       boolean buffering;
    private       long    droppedFrameCount;
    private       long    contentPlayedMsec;
    /**
     * Stays null unless setSeekableInterval is called, in which case toString prints
     * "seekableInterval=null".
     */
    private       CampInterval   seekableInterval;

    private long totalBufferingTimeMsec;

    /**
     * Protected, so only the nested subclasses create events, and each of them passes a fixed Type
     * constant rather than taking one from its caller.
     */
    protected Event(Type type, long positionMsec) {
        this.type = type;
        this.positionMsec = positionMsec;

        // The timestamp is taken when the event is built, not when it is published, so an event
        // held back before publish still reports its creation time. It uses the wall clock, which
        // can jump if the device time changes.
        timestampUtcMsec = System.currentTimeMillis();
    }

    /**
     * This is the double-dispatch hook the registry calls once per listener. Subclasses override
     * it and call super first, which is why onEvent always runs before the typed callback such as
     * onSeekStarted.
     */
    public void publish(AbstractCampListener listener) {
        listener.onEvent(this);
    }


    @Override
    @NonNull
    public String toString() {
        // Lists every base field. Several subclasses wrap this string inside their own braces by
        // appending super.toString(), so changing this format changes their output too.
        return "Event{" +
                "bitRate=" + bitRate +
                ", timestampUtcMsec=" + timestampUtcMsec +
                ", positionMsec=" + positionMsec +
                ", type=" + type +
                ", playRate=" + playRate +
                ", bufferStartPositionMsec=" + bufferStartPositionMsec +
                ", bufferEndPositionMsec=" + bufferEndPositionMsec +
                ", buffering=" + buffering +
                ", droppedFrameCount=" + droppedFrameCount +
                ", contentPlayedMsec=" + contentPlayedMsec +
                ", seekableInterval=" + seekableInterval +
                ", totalBufferingTimeMsec=" + totalBufferingTimeMsec +
                '}';
    }

    public long getBitRate() {
        return bitRate;
    }

    public long getBufferEndPositionMsec() {
        return bufferEndPositionMsec;
    }

    public long getBufferStartPositionMsec() {
        return bufferStartPositionMsec;
    }

    public long getContentPlayedMsec() {
        return contentPlayedMsec;
    }

    public long getDroppedFrameCount() {
        return droppedFrameCount;
    }

    public float getPlayRate() {
        return playRate;
    }

    public long getPositionMsec() {
        return positionMsec;
    }

    public CampInterval getSeekableInterval() {
        return seekableInterval;
    }

    public long getTimestampUtcMsec() {
        return timestampUtcMsec;
    }

    public long getTotalBufferingTimeMsec() {
        return totalBufferingTimeMsec;
    }

    /**
     * Final because EventRegistry.publish uses this value as the lookup key. A subclass returning
     * a different type would be routed to the wrong listener set.
     */
    public final Type getType() {
        return type;
    }

    public boolean isBuffering() {
        return buffering;
    }

    /**
     * Each setter writes one field and returns this so calls can be chained. The declared return
     * type is Event, so a chain started on a subclass loses the subclass type after the first
     * setter.
     */
    public Event setBitRate(long bitRate) {
        this.bitRate = bitRate;
        return this;
    }

    public Event setBufferEndPositionMsec(long bufferEndPositionMsec) {
        this.bufferEndPositionMsec = bufferEndPositionMsec;
        return this;
    }

    public Event setBufferStartPositionMsec(long bufferStartPositionMsec) {
        this.bufferStartPositionMsec = bufferStartPositionMsec;
        return this;
    }

    public Event setBuffering(boolean buffering) {
        this.buffering = buffering;
        return this;
    }

    public Event setContentPlayedMsec(long contentPlayedMsec) {
        this.contentPlayedMsec = contentPlayedMsec;
        return this;
    }

    public Event setDroppedFrameCount(long droppedFrameCount) {
        this.droppedFrameCount = droppedFrameCount;
        return this;
    }

    public Event setPlayRate(float playRate) {
        this.playRate = playRate;
        return this;
    }

    public Event setSeekableInterval(CampInterval seekableInterval) {
        this.seekableInterval = seekableInterval;
        return this;
    }

    public Event setTotalBufferingTimeMsec(long totalBufferingTimeMsec) {
        this.totalBufferingTimeMsec = totalBufferingTimeMsec;
        return this;
    }


    /**
     * The constants double as registry keys. EventRegistry.add with no types subscribes a listener
     * to every constant, so a new constant added here is automatically included in those catch-all
     * subscriptions.
     */
    public enum Type {
        LOG,
        VIDEO_SIZE_CHANGED,
        BANDWIDTH_METER_CHANGED,
        BUFFERING,
        PLAY_RATE_CHANGED,
        BIT_RATE_CHANGED,
        VIDEO_INITIALIZING,
        VIDEO_OPENED,
        VIDEO_STARTED,
        VIDEO_STOPPED,
        POSITION_CHANGED,
        TRACK_INFO_CHANGED,
        END_OF_CONTENT,
        PLAYER_ERROR,
        NON_FATAL_PLAYER_ERROR,
        SEEK_STARTED,
        LOAD_COMPLETED,
        SEEK_COMPLETED,
        AD_EVENT,
        TIMED_META_DATA,
        LOAD_INFO,
        DRM_SESSION_MANAGER_ERROR,
        FRAME_DROP,
        FRAME_DROP_DOWNSHIFT,
        FRAME_DROP_L3_SECURITY,
        DRM_SESSION_ESTABLISHED,
        HARDWARE_DECODER_FAILED_TO_INIT,
        MANIFEST_LOAD_STARTED,
        VIDEO_DECODER_INITIALIZED
    }

    /**
     * Thread-safe fan-out of events to listeners, keyed by Type. Every method is synchronized on
     * the registry instance, so add, remove and publish never interleave across threads.
     */
    public static class EventRegistry implements EventPublisher {
        /**
         * Invariant kept by remove: a key is present only while its set holds at least one
         * listener. LinkedHashSet delivers events in subscription order and ignores a second add
         * of the same listener for the same type.
         */
        private final HashMap<Type, LinkedHashSet<AbstractCampListener>> lTypedListeners;

        public EventRegistry() {
            lTypedListeners = new HashMap<>();
        }

        /**
         * Subscribes one listener to each given type. The same listener can be added again later
         * with more types, and its existing entries are left untouched.
         */
        public synchronized void add(AbstractCampListener listener, Type[] types) {
            // A null or empty array means every type. For example, add(l, null) puts l in all
            // Type.values() sets, and l then receives every event published through this registry.
            if (types == null || types.length <= 0) {
                types = Type.values();
            }

            for (Type type : types) {
                // Each type's set is created lazily on first subscription. This is why publish has
                // to handle a type that has no entry at all.
                if (!lTypedListeners.containsKey(type)) {
                    lTypedListeners.put(type, new LinkedHashSet<>());
                }

                lTypedListeners.get(type).add(listener);
            }
        }

        @Override
        public synchronized void publish(Event event) {
            LinkedHashSet<AbstractCampListener> listeners = lTypedListeners.get(event.getType());
            // No entry means nobody ever subscribed to this type, or every subscriber has since
            // been removed. The event is then dropped silently.
            if (listeners == null) {
                return;
            }
            // The set is iterated directly. A listener that calls add or remove for this same type
            // from inside its callback changes the set mid-iteration, and the next step throws
            // ConcurrentModificationException.
            for (AbstractCampListener listener : listeners) {
                event.publish(listener);
            }
        }

        /**
         * Unsubscribes the listener from every type, then drops any type left with no listeners.
         * For example, with A on BUFFERING and B on BUFFERING and LOG, remove(A) keeps both keys,
         * and a later remove(B) deletes both keys.
         */
        public synchronized void remove(AbstractCampListener toRemove) {
            // Empty types are collected first and deleted in a second loop. Removing map entries
            // while iterating keySet() would throw ConcurrentModificationException.
            ArrayList<Type> emptyTypes = new ArrayList<>();

            for (Type type : lTypedListeners.keySet()) {
                lTypedListeners.get(type).remove(toRemove);
                if (lTypedListeners.get(type).size() < 1) {
                    emptyTypes.add(type);
                }
            }

            for (Type type : emptyTypes) {
                lTypedListeners.remove(type);
            }
        }

        /**
         * Drops every subscription at once. Events published afterwards reach no one until add is
         * called again.
         */
        public synchronized void removeAll() {
            lTypedListeners.clear();
        }
    }

    /**
     * Timed metadata event, always at position 0. The byte array reference is stored and returned
     * as is, so any change made through it by the producer or by one listener is visible to every
     * other holder of the event.
     */
    public static class EventTimedMetaData extends Event {
        private final String schemeIdUri;
        private final byte[] messageData;
        private final long durationMs;

        public EventTimedMetaData(String schemeIdUri, byte[] messageData, long durationMs) {
            super(Type.TIMED_META_DATA, 0);
            this.schemeIdUri = schemeIdUri;
            this.messageData = messageData;
            this.durationMs = durationMs;
        }

        @Override
        public void publish(AbstractCampListener listener) {
            // Base dispatch runs first, so the listener sees onEvent and then onTimedMetaData.
            super.publish(listener);
            listener.onTimedMetaData(this);
        }

        public long getDurationMs() {
            return durationMs;
        }

        public byte[] getMessageData() {
            return messageData;
        }

        public String getSchemeIdUri() {
            return schemeIdUri;
        }
    }

    /**
     * DRM session manager error, always at position 0. The exception is stored as given with no
     * null check.
     */
    public static class EventDrmSessionManagerError extends Event {
        private final CampPlayerException exception;

        public EventDrmSessionManagerError(CampPlayerException exception) {
            super(Type.DRM_SESSION_MANAGER_ERROR, 0);
            this.exception = exception;
        }

        @Override
        public void publish(AbstractCampListener listener) {
            super.publish(listener);
            // Typed callback after onEvent, following the same order as every other subclass.
            listener.onDrmSessionManagerError(this);
        }

        @NonNull
        @Override
        public String toString() {
            return "EventPlayerError{" +
                    "exception=" + exception +
                    "} " + super.toString();
        }

        public boolean isIrdeto403;

        public CampPlayerException getException() {
            return exception;
        }
    }

    /**
     * Wraps an advertising event. Its position is taken from the wrapped event rather than passed
     * in separately.
     */
    public static class EventAdvertising extends Event {
        private final CampAdEvent adEvent;

        public EventAdvertising(CampAdEvent adEvent) {
            // adEvent is dereferenced here, before any field is assigned, so a null argument
            // throws NullPointerException from the constructor.
            super(Type.AD_EVENT, adEvent.getPositionMsec());

            this.adEvent = adEvent;
        }

        @Override
        public void publish(AbstractCampListener listener) {
            super.publish(listener);
            listener.onAdEvent(this);
        }

        @NonNull
        @Override
        public String toString() {
            return "EventAdvertising{" +
                    "adEvent=" + adEvent +
                    "} " + super.toString();
        }

        public CampAdEvent getAdEvent() {
            return adEvent;
        }
    }

    /**
     * Frame-drop report, always at position 0. The count, bitrate, elapsed time and algorithm
     * state are fixed at construction, and the inherited statistics fields are left at their
     * defaults unless set.
     */
    public static class EventFrameDrops extends Event {
        private final int count;
        private final int currentBitrate;
        private final long elapsedMs;
        private final FrameDropAlgorithmState frameDropState;

        /**
         * The parameter order is bitrate first and count second, while toString lists them in the
         * same order. Swapping the two int arguments compiles silently.
         */
        public EventFrameDrops(int currentBitrate, int count, long elapsedMs, FrameDropAlgorithmState frameDropState) {
            super(Type.FRAME_DROP, 0);
            this.currentBitrate = currentBitrate;
            this.count = count;
            this.elapsedMs = elapsedMs;
            this.frameDropState = frameDropState;
        }

        @Override
        public void publish(AbstractCampListener listener) {
            super.publish(listener);
            listener.onFrameDrops(this);
        }

        @NonNull
        @Override
        public String toString() {
            return "EventFrameDrops{" +
                    "currentBitrate=" + currentBitrate +
                    ", count=" + count +
                    ", elapsedMs=" + elapsedMs +
                    ", frameDropState=" + frameDropState +
                    '}';
        }

        public int getCount() {
            return count;
        }

        public int getCurrentBitrate() {
            return currentBitrate;
        }

        public long getElapsedMs() {
            return elapsedMs;
        }

        public FrameDropAlgorithmState getFrameDropState() {
            return frameDropState;
        }
    }

    /**
     * Load failure with the request details. It is published under NON_FATAL_PLAYER_ERROR, the
     * same type as EventNonFatalPlayerError, so a listener registered for that type receives both
     * classes and must check which one it got.
     */
    public static class EventPlayerLoadError extends Event {
        private final Uri uri;
        private final String responseHeaders;
        private final String responseBody;
        private final long bytesLoaded;
        private final long loadDurationMs;
        private final long bufferedDuration;
        private final boolean wasCanceled;

        private final String errorMessage;

        public EventPlayerLoadError(String errorMessage,
                                    Uri        uri,
                                    String     responseHeaders,
                                    String     responseBody,
                                    long       bytesLoaded,
                                    long       loadDurationMs,
                                    long       bufferedDuration,
                                    boolean    wasCanceled) {
            // Position is fixed at 0, unlike EventNonFatalPlayerError, which takes the playback
            // position from its caller.
            super(Event.Type.NON_FATAL_PLAYER_ERROR, 0);

            this.errorMessage = errorMessage;
            this.uri = uri;
            this.responseHeaders = responseHeaders;
            this.responseBody = responseBody;
            this.bytesLoaded = bytesLoaded;
            this.loadDurationMs = loadDurationMs;
            this.bufferedDuration = bufferedDuration;
            this.wasCanceled = wasCanceled;
        }

        @Override
        public void publish(AbstractCampListener listener) {
            super.publish(listener);
            // Delivered through onPlayerLoadError after onEvent, not through
            // onNonFatalPlayerError, even though the routing type is NON_FATAL_PLAYER_ERROR.
            listener.onPlayerLoadError(this);
        }

        @NonNull
        @Override
        public String toString() {
            return "EventPlayerLoadError{" +
                    "uri='" + uri + '\'' +
                    ", responseHeaders='" + responseHeaders + '\'' +
                    ", responseBody='" + responseBody + '\'' +
                    ", bytesLoaded=" + bytesLoaded +
                    ", loadDurationMs=" + loadDurationMs +
                    ", bufferedDuration=" + bufferedDuration +
                    ", wasCanceled=" + wasCanceled +
                    ", errorMessage='" + errorMessage + '\'' +
                    '}';
        }

        public long getBufferedDuration() {
            return bufferedDuration;
        }

        public long getBytesLoaded() {
            return bytesLoaded;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public long getLoadDurationMs() {
            return loadDurationMs;
        }

        public String getResponseBody() {
            return responseBody;
        }

        public String getResponseHeaders() {
            return responseHeaders;
        }

        public Uri getUri() {
            return uri;
        }

        public boolean getWasCanceled() {
            return wasCanceled;
        }
    }

    /**
     * Reports a hardware decoder that failed to initialize, at position 0. The exception is kept
     * for the listener to inspect.
     */
    public static class EventHardwareDecoderInitFailed extends Event {
        private final CampPlayerException exception;

        public EventHardwareDecoderInitFailed(CampPlayerException exception) {
            super(Type.HARDWARE_DECODER_FAILED_TO_INIT, 0);
            this.exception = exception;
        }

        @Override
        public void publish(AbstractCampListener listener) {
            super.publish(listener);
            listener.onHardwareDecoderInitFailure(this);
        }

        public CampPlayerException getException() {
            return exception;
        }
    }

    /**
     * Carries the decoder name chosen at initialization, at position 0, and dispatches to
     * onVideoDecoderInitialized after onEvent.
     */
    public static class VideoDecoderInitialized extends Event {
        private final String videoDecoderSelected;

        public VideoDecoderInitialized(String videoDecoderSelected) {
            super(Type.VIDEO_DECODER_INITIALIZED, 0);
            this.videoDecoderSelected = videoDecoderSelected;
        }

        @Override
        public void publish(AbstractCampListener listener) {
            super.publish(listener);
            listener.onVideoDecoderInitialized(this);
        }

        public String getVideoDecoderSelected() {
            return videoDecoderSelected;
        }
    }

    /**
     * DRM session ready, at position 0. The flag records whether the key was restored from
     * persistence.
     */
    public static class EventDrmSessionEstablished extends Event {
        private final boolean isKeyRestoredFromPersistence;

        public EventDrmSessionEstablished(boolean isKeyRestoredFromPersistence) {
            super(Type.DRM_SESSION_ESTABLISHED, 0);
            this.isKeyRestoredFromPersistence = isKeyRestoredFromPersistence;
        }

        @Override
        public void publish(AbstractCampListener listener) {
            super.publish(listener);
            listener.onDrmSessionEstablished(this);
        }

        public boolean isKeyRestoredFromPersistence() {
            return isKeyRestoredFromPersistence;
        }
    }

    /**
     * Seek finished. The base position comes from the first constructor argument, and the time the
     * seek took is kept separately.
     */
    public static class EventSeekCompleted extends Event {

        private final long timeToCompleteSeekMsec;

        public EventSeekCompleted(long positionMsec, long timeToCompleteSeekMsec) {
            // positionMsec goes to the base class, so getPositionMsec returns it, while
            // timeToCompleteSeekMsec is only available through this subclass.
            super(Type.SEEK_COMPLETED, positionMsec);
            this.timeToCompleteSeekMsec = timeToCompleteSeekMsec;
        }

        @Override
        public void publish(AbstractCampListener listener) {
            super.publish(listener);
            listener.onSeekCompleted(this);
        }

        @NonNull
        @Override
        public String toString() {
            return "EventSeekCompleted{" +
                    "timeToCompleteSeekMsec=" + timeToCompleteSeekMsec +
                    "} " + super.toString();
        }

        public long getTimeToCompleteSeekMsec() {
            return timeToCompleteSeekMsec;
        }
    }

    /**
     * Seek begun. The first argument becomes the base position, and the second is kept as
     * seekPositionMsec, so the two can differ.
     */
    public static class EventSeekStarted extends Event {

        private final long seekPositionMsec;

        /**
         * Both arguments are long. Passing them in the wrong order compiles silently and swaps
         * what getPositionMsec and getSeekPositionMsec return.
         */
        public EventSeekStarted(long positionMsec, long seekPositionMsec) {
            super(Type.SEEK_STARTED, positionMsec);
            this.seekPositionMsec = seekPositionMsec;
        }

        @Override
        public void publish(AbstractCampListener listener) {
            super.publish(listener);
            listener.onSeekStarted(this);
        }

        @NonNull
        @Override
        public String toString() {
            return "EventSeekStarted{" +
                    "seekPositionMsec=" + seekPositionMsec +
                    "} " + super.toString();
        }

        public long getSeekPositionMsec() {
            return seekPositionMsec;
        }
    }

    /**
     * Bandwidth sample, at position 0, holding the elapsed time, bytes moved and bitrate estimate.
     */
    public static class EventBandwidthMeterUpdate extends Event {
        private final int elapsedMs;
        private final long bitrateEstimate;
        private final long bytesTransferred;

        /**
         * The constructor order is (elapsedMs, bytesTransferred, bitrateEstimate), which differs
         * from the field declaration order. Both trailing arguments are long, so mixing them up
         * compiles silently.
         */
        public EventBandwidthMeterUpdate(int elapsedMs, long bytesTransferred, long bitrateEstimate) {
            super(Type.BANDWIDTH_METER_CHANGED, 0);

            this.elapsedMs = elapsedMs;
            this.bitrateEstimate = bitrateEstimate;
            this.bytesTransferred = bytesTransferred;
        }

        @Override
        public void publish(AbstractCampListener listener) {
            super.publish(listener);
            listener.onBandwidthMeterUpdate(this);
        }

        public long getBitrateEstimate() {
            return bitrateEstimate;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public int getElapsedMs() {
            return elapsedMs;
        }
    }

    /**
     * Segment load finished at a given position, with the buffered duration, segment URI and load
     * time.
     */
    public static class EventLoadCompleted extends Event {
        private final long bufferedDuration;
        private final String segmentUri;
        private final long segmentLoadDuration;

        /**
         * bufferedDuration and segmentLoadDuration are both long, so callers must keep the
         * argument order.
         */
        public EventLoadCompleted(long positionMsec,
                                  long bufferedDuration,
                                  String segmentUri,
                                  long segmentLoadDuration) {
            super(Event.Type.LOAD_COMPLETED, positionMsec);

            this.bufferedDuration = bufferedDuration;
            this.segmentUri = segmentUri;
            this.segmentLoadDuration = segmentLoadDuration;
        }

        @Override
        public void publish(AbstractCampListener listener) {
            super.publish(listener);
            listener.onLoadCompleted(this);
        }

        public long getBufferedDuration() {
            return bufferedDuration;
        }

        public long getSegmentLoadDuration() {
            return segmentLoadDuration;
        }

        public String getSegmentUri() {
            return segmentUri;
        }
    }

    /**
     * Manifest load started. Unlike most subclasses, its toString prints only the URI and omits
     * the base fields.
     */
    public static class EventManifestLoadStarted extends Event {
        private final String uri;

        public EventManifestLoadStarted(long positionMsec, String uri) {
            super(Event.Type.MANIFEST_LOAD_STARTED, positionMsec);
            this.uri = uri;
        }

        @Override
        public void publish(AbstractCampListener listener) {
            super.publish(listener);
            listener.onManifestLoadStarted(this);
        }

        @NonNull
        @Override
        public String toString() {
            return "EventManifestLoadStarted{" +
                    "uri='" + uri + '\'' +
                    '}';
        }

        public String getUri() {
            return uri;
        }
    }

    /**
     * Video opened at a position, with the content duration kept in its own field.
     */
    public static class EventVideoOpened extends Event {
        private final long durationMsec;

        public EventVideoOpened(long positionMsec, long durationMsec) {
            super(Type.VIDEO_OPENED, positionMsec);

            this.durationMsec = durationMsec;
        }

        @Override
        public void publish(AbstractCampListener listener) {
            super.publish(listener);

            listener.onVideoOpened(this);
        }

        @NonNull
        @Override
        public String toString() {
            return "EventVideoOpened{" +
                    "durationMsec=" + durationMsec +
                    "} " + super.toString();
        }

        public long getDurationMsec() {
            return durationMsec;
        }
    }

    /**
     * Recoverable player error at a playback position. It shares NON_FATAL_PLAYER_ERROR routing
     * with EventPlayerLoadError but uses its own callback.
     */
    public static class EventNonFatalPlayerError extends Event {
        private final CampPlayerException exception;

        public EventNonFatalPlayerError(long positionMsec, CampPlayerException exception) {
            super(Type.NON_FATAL_PLAYER_ERROR, positionMsec);

            this.exception = exception;
        }

        @Override
        public void publish(AbstractCampListener listener) {
            super.publish(listener);
            listener.onNonFatalPlayerError(this);
        }

        @NonNull
        @Override
        public String toString() {
            return "EventPlayerOperationFailed{" +
                    "exception=" + exception +
                    "} " + super.toString();
        }

        public CampPlayerException getException() {
            return exception;
        }
    }

    /**
     * Fatal player error. The exception is declared non-null on both the constructor and the
     * getter.
     */
    public static class EventPlayerError extends Event {
        private final CampPlayerException exception;

        public EventPlayerError(long positionMsec, @NonNull CampPlayerException exception) {
            super(Type.PLAYER_ERROR, positionMsec);

            this.exception = exception;
        }

        @Override
        public void publish(AbstractCampListener listener) {
            super.publish(listener);
            listener.onPlayerError(this);
        }

        @NonNull
        @Override
        public String toString() {
            return "EventPlayerError{" +
                    "exception=" + exception +
                    "} " + super.toString();
        }

        @NonNull
        public CampPlayerException getException() {
            return exception;
        }
    }

    /**
     * Position update. It has no fields of its own, and the position lives in the base class.
     */
    public static class EventPositionChanged extends Event {
        public EventPositionChanged(long positionMsec) {
            super(Type.POSITION_CHANGED, positionMsec);
        }

        @Override
        public void publish(AbstractCampListener listener) {
            super.publish(listener);
            listener.onPositionChanged(this);
        }
    }

    /**
     * Playback stopped at the given position, dispatched to onVideoStopped after onEvent.
     */
    public static class EventVideoStopped extends Event {
        public EventVideoStopped(long positionMsec) {
            super(Type.VIDEO_STOPPED, positionMsec);
        }

        @Override
        public void publish(AbstractCampListener listener) {
            super.publish(listener);
            listener.onVideoStopped(this);
        }
    }

    /**
     * Content finished at the given position. toString prefixes an empty brace pair to the base
     * string.
     */
    public static class EventEndOfContent extends Event {
        public EventEndOfContent(long positionMsec) {
            super(Type.END_OF_CONTENT, positionMsec);
        }

        @Override
        public void publish(AbstractCampListener listener) {
            super.publish(listener);
            listener.onEndOfContent(this);
        }

        @NonNull
        @Override
        public String toString() {
            return "EventEndOfContent{" +
                    '}' +
                    " " + super.toString();
        }
    }

    /**
     * Playback started at the given position, dispatched to onVideoStarted after onEvent.
     */
    public static class EventVideoStarted extends Event {
        public EventVideoStarted(long positionMsec) {
            super(Type.VIDEO_STARTED, positionMsec);
        }

        @Override
        public void publish(AbstractCampListener listener) {
            super.publish(listener);
            listener.onVideoStarted(this);
        }
    }

    /**
     * Initialization begun, before any position exists, so the position is fixed at 0.
     */
    public static class EventVideoInitializing extends Event {
        public EventVideoInitializing() {
            super(Type.VIDEO_INITIALIZING, 0);
        }

        @Override
        public void publish(AbstractCampListener listener) {
            super.publish(listener);
            listener.onVideoInitializing(this);
        }
    }

    /**
     * Bitrate change. frameRate, width and height are public final fields read directly, with no
     * getters.
     */
    public static class EventBitRateChange extends Event {
        private final long newBitRate;
        public final float frameRate;
        public final int width;
        public final int height;

        public EventBitRateChange(long positionMsec, long newBitRate) {
            // Delegates with -1 for frameRate, width and height. A listener reading those fields
            // after this constructor sees -1 in each.
            this(positionMsec, newBitRate, -1, -1, -1);
        }

        @Override
        public void publish(AbstractCampListener listener) {
            super.publish(listener);
            listener.onBitRateChange(this);
        }

        @NonNull
        @Override
        public String toString() {
            // Prints the base string first and then newBitRate. frameRate, width and height are
            // not included.
            return "EventBitRateChange{" +
                    "super=" + super.toString() +
                    ", newBitRate=" + newBitRate +
                    '}';
        }

        /**
         * Full constructor. newBitRate goes into this subclass's own field, and the base bitRate
         * field stays 0 unless setBitRate is called.
         */
        public EventBitRateChange(long positionMsec, long newBitRate, float frameRate, int width, int height) {
            super(Type.BIT_RATE_CHANGED, positionMsec);

            this.newBitRate = newBitRate;

            this.frameRate = frameRate;
            this.width = width;
            this.height = height;
        }

        public long getNewBitRate() {
            return newBitRate;
        }
    }

    /**
     * Play-rate change with no field of its own. The rate is stored in the inherited playRate, so
     * getPlayRate returns it.
     */
    public static class EventPlayRateChanged extends Event {

        public EventPlayRateChanged(long positionMsec, float playRate) {
            super(Type.PLAY_RATE_CHANGED, positionMsec);
            // Calls the base setter from the constructor. Its returned reference is ignored
            // because it is this same object.
            setPlayRate(playRate);
        }

        @Override
        public void publish(AbstractCampListener listener) {
            super.publish(listener);
            listener.onPlayRateChanged(this);
        }
    }

    /**
     * Track info change. publish delivers onEvent first and then onTracksInfoChanged with this
     * event.
     */
    public static class EventOnTracksInfoChanged extends Event {
        private Tracks tracksInfo;

        /**
         * Position is fixed at 0. Tracks is an ExoPlayer type, so listeners depend on that
         * library to read it.
         */
        public EventOnTracksInfoChanged(Tracks trackInfo) {
            super(Type.TRACK_INFO_CHANGED, 0);
            this.tracksInfo = trackInfo;
        }

        @Override
        public void publish(AbstractCampListener listener) {
            super.publish(listener);
            listener.onTracksInfoChanged(this);
        }

        public Tracks getTracksInfo() {
            return tracksInfo;
        }
    }

    /**
     * Buffering event. The buffering-specific type is kept separately from the routing Type, which
     * is always BUFFERING.
     */
    public static class EventBuffering extends Event {
        @NotNull
        private final AbstractCampListener.BufferingEventType mType;
        private final long durationMsec;
        private final boolean isFromSeek;

        /**
         * The positionMsec argument goes to the base class. The buffering event type, its duration
         * and whether the event came from a seek are kept here.
         */
        public EventBuffering(long positionMsec, @NotNull AbstractCampListener.BufferingEventType type, long durationMsec, boolean isFromSeek) {
            super(Type.BUFFERING, positionMsec);

            this.mType = type;
            this.durationMsec = durationMsec;
            this.isFromSeek = isFromSeek;

        }

        @Override
        public void publish(AbstractCampListener listener) {
            super.publish(listener);
            listener.onBuffering(this);
        }

        @NonNull
        @Override
        public String toString() {
            return "EventBuffering{" +
                    "super=" + super.toString() +
                    ", mType=" + mType +
                    ", durationMsec=" + durationMsec +
                    '}';
        }

        @NotNull
        public AbstractCampListener.BufferingEventType getBufferingEventType() {
            return mType;
        }

        public long getDurationMsec() {
            return durationMsec;
        }

        public boolean getIsFromSeek() {
            return isFromSeek;
        }
    }

    /**
     * Video size change, with width and height stored as floats.
     */
    public static class EventVideoSizeChanged extends Event {

        private final float mWidth;
        private final float mHeight;

        /**
         * The constructor takes width before height, and toString prints height before width.
         */
        public EventVideoSizeChanged(long positionMsec, float width, float height) {
            super(Type.VIDEO_SIZE_CHANGED, positionMsec);

            this.mWidth = width;
            this.mHeight = height;
        }

        @Override
        public void publish(AbstractCampListener listener) {
            super.publish(listener);
            listener.onVideoSizeChanged(this);
        }

        @NonNull
        @Override
        public String toString() {
            return "EventVideoSizeChanged{" +
                    "super=" + super.toString() +
                    ", mHeight=" + mHeight +
                    ", mWidth=" + mWidth +
                    '}';
        }

        public float getHeight() {
            return mHeight;
        }

        public float getWidth() {
            return mWidth;
        }
    }
}
