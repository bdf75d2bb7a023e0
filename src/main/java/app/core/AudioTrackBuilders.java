/*
 * Creates a new AudioTrack.Builder with default settings on each call.
 */
package app.core;

import android.media.AudioTrack;

public abstract class AudioTrackBuilders {
    public static AudioTrack.Builder newBuilder() {
        return new android.media.AudioTrack.Builder();
    }
}
