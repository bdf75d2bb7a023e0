/*
 * Each method takes a DRM session listener, a window index and a media period id, and
 * drmSessionAcquired and drmSessionManagerError take a state or an error as well. Every body is
 * empty, so the listener is never called.
 */
package app.core;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaSource;

public abstract class DrmEventDispatch {

    public static void drmKeysLoaded(DrmSessionEventListener listener, int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
    }

    public static void drmKeysRestored(DrmSessionEventListener listener, int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
    }

    public static void drmKeysRemoved(DrmSessionEventListener listener, int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
    }

    public static void drmSessionReleased(DrmSessionEventListener listener, int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
    }

    public static void drmSessionAcquired(DrmSessionEventListener listener, int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, int state) {
    }

    /**
     * The error is neither rethrown nor logged.
     */
    public static void drmSessionManagerError(DrmSessionEventListener listener, int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, Exception error) {
    }

    /**
     * Takes no state argument, unlike drmSessionAcquired, and its body is likewise empty.
     */
    public static void drmSessionAcquiredDefault(DrmSessionEventListener listener, int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
    }
}
