package com.quaradex.android.ui.vod.player;

import static com.quaradex.android.ui.vod.player.VodPlayerTest.asset;
import static com.quaradex.android.ui.vod.player.VodPlayerTest.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.KeyEvent;
import androidx.recyclerview.widget.RecyclerView;
import com.RenbeVik.R;
import com.quaradex.android.ui.base.MainActivity;
import com.quaradex.android.ui.settings.SettingsActivity;
import com.velbelix.api.presentation.PresentationFactory;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import testing.AppSession;
import testing.PacedAudioTrack;

/**
 * Auto-play of the next episode of a series, in a JVM of its own: the players of other tests would answer the shared
 * watch-next subject too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PacedAudioTrack.class)
public class AutoPlayTest {

    @After
    public void stop() {
        AppSession.stop();
    }

    /**
     * An episode of the stand-in's series plays to its end and, after the watch-next countdown, the next episode plays;
     * with auto-play switched off in the preferences, the episode ends under the watch-next prompt and nothing follows.
     */
    @Test
    public void nextEpisodeFollowsAfterTheCountdownUnlessAutoPlayIsOff() {
        VodPlayerTest.root = AppSession.signIn();
        AppSession.loadUser();
        VodPlayerActivity episode = play(asset("Paper Boats: The River"));
        AppSession.idle("the next episode's launch", () -> shadowOf(episode).peekNextStartedActivity() != null);
        assertTrue(episode.isFinishing());
        VodPlayerActivity next = Robolectric.buildActivity(VodPlayerActivity.class, shadowOf(episode).getNextStartedActivity()).setup().get();
        AppSession.idle("the next episode's playback", () -> next.isPlaybackStarted);
        assertEquals("Paper Boats: The Lake", PresentationFactory.getPlayerPresentationData().getCurrentlyPlayingVodAsset().getTitle());
        next.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        MainActivity main = AppSession.openMain();
        main.getToolbar().getMenu().performIdentifierAction(R.id.menu_settings, 0);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppSession.idle();
        // the settings menu's first row: Preferences, with the auto-play switch
        ((RecyclerView) settings.findViewById(R.id.settingsRecyclerView)).getChildAt(0).performClick();
        AppSession.idle();
        settings.findViewById(R.id.autoPlayToggle).performClick();
        VodPlayerActivity again = play(asset("Paper Boats: The River"));
        AppSession.idle("the episode's end under the watch-next prompt", () -> again.isPlaybackStarted && again.campPlayer.getPositionMsec() >= 3000
                && PresentationFactory.getPlayerPresentationData().isWatchNextMode());
        long end = SystemClock.uptimeMillis() + 10000;
        AppSession.idle("ten seconds more", () -> SystemClock.uptimeMillis() > end);
        assertNull(shadowOf(again).peekNextStartedActivity());
    }
}
