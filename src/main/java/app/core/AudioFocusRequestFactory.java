package app.core;

import android.media.AudioFocusRequest;

/**
 * Factory for audio focus request builders.
 */
public abstract class AudioFocusRequestFactory {

    /**
     * Each call returns a new builder; focusGain passes through unchanged.
     */
    public static AudioFocusRequest.Builder newAudioFocusBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }
}
