package testing;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import java.nio.ByteBuffer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * The host's audio output at a device's pace. Robolectric's AudioTrack takes every byte that the player writes at once,
 * so a stream reaches its end in a moment; this one plays the frames written at the track's sample rate on the host's
 * clock (paused, it stops) and takes at most a second of frames ahead of those played, so the player's position moves
 * with time. The run driver and the tests that play for a while install it.
 */
@Implements(AudioTrack.class)
public class RealTimeAudioTrack extends ShadowAudioTrack {
    @RealObject private AudioTrack track;
    private boolean started;
    private long playedFrames, clockMs;

    /** The frames played by now: they follow the clock once the track has started, up to the frames written. */
    private long played() {
        long now = SystemClock.elapsedRealtime();
        if (started && track.getPlayState() != AudioTrack.PLAYSTATE_PAUSED) {
            playedFrames = Math.min(super.getPlaybackHeadPosition(), playedFrames + (now - clockMs) * track.getSampleRate() / 1000);
        }
        clockMs = now;
        return playedFrames;
    }

    /** How much of [size] bytes the track takes now. */
    private int room(int size) {
        int frameBytes = track.getChannelCount() * (track.getAudioFormat() == AudioFormat.ENCODING_PCM_FLOAT ? 4 : 2);
        long free = track.getSampleRate() - (super.getPlaybackHeadPosition() - played());
        return (int) Math.max(0, Math.min(size, free * frameBytes));
    }

    @Implementation
    @Override
    protected int getPlaybackHeadPosition() {
        return (int) played();
    }

    @Implementation
    @Override
    protected void play() {
        played();
        super.play();
        started = true;
    }

    @Implementation
    @Override
    protected void flush() {
        super.flush();
        playedFrames = 0;
    }

    @Implementation
    @Override
    protected int native_write_byte(byte[] data, int offset, int size, int format, boolean blocking) {
        return super.native_write_byte(data, offset, room(size), format, blocking);
    }

    @Implementation
    @Override
    protected int native_write_native_bytes(ByteBuffer data, int position, int size, int format, boolean blocking) {
        return super.native_write_native_bytes(data, position, room(size), format, blocking);
    }
}
