package testing

import android.media.AudioTrack
import android.os.SystemClock
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack

/**
 * The host's speaker: audio plays at its sample rate on the host's clock, as on a device, where Robolectric's track has
 * played whatever was written at once (a player then reaches the end of its media the moment it starts). Listed in
 * @Config(shadows) by the run driver and by the tests that act while something plays.
 */
@Implements(AudioTrack::class)
class PacedAudioTrack : ShadowAudioTrack() {
    @RealObject
    private lateinit var track: AudioTrack
    private var playedMs = 0L
    private var playingSince = -1L

    private fun elapsedMs() = playedMs + if (playingSince < 0) 0 else SystemClock.elapsedRealtime() - playingSince

    @Implementation
    override fun play() {
        super.play()
        if (playingSince < 0) playingSince = SystemClock.elapsedRealtime()
    }

    @Implementation
    protected fun native_pause() {
        playedMs = elapsedMs()
        playingSince = -1
    }

    @Implementation
    override fun flush() {
        super.flush()
        playedMs = 0
        if (playingSince >= 0) playingSince = SystemClock.elapsedRealtime()
    }

    /** What was written, up to what the clock has let play since play(). */
    @Implementation
    override fun getPlaybackHeadPosition(): Int =
        minOf(super.getPlaybackHeadPosition().toLong(), elapsedMs() * track.sampleRate / 1000).toInt()
}
