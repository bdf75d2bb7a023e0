package com.quaradex.android.ui.vod.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.RenbeVik.R;
import com.quaradex.android.ui.base.MainActivity;
import com.quaradex.android.ui.cdvr.CdvrRecordingsFragment;
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory;
import com.velbelix.api.controllers.ControllerFactory;
import com.velbelix.api.presentation.PresentationFactory;
import com.velbelix.api.presentation.models.PresentationDataState;
import com.velbelix.data.base.ServiceController;
import com.velbelix.data.models.errors.ErrorCodeKey;
import com.velbelix.data.models.unified.UnifiedEvent;
import com.velbelix.data.models.vod.VodInProgressEvent;
import com.velbelix.data.services.apiconfig.Service;
import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import testing.AppSession;
import testing.PacedAudioTrack;

/** The VOD player opened as a card opens it, after sign-in, against the backend stand-in and its streams; the host's audio plays at a device's pace. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PacedAudioTrack.class)
public class VodPlayerTest {

    static String root;

    @Before
    public void signIn() {
        root = AppSession.signIn();
        AppSession.loadUser();
    }

    @AfterClass
    public static void stop() {
        AppSession.stop();
    }

    /**
     * The on-demand asset titled so, from the category service that the on-demand tab reads (asked at the stand-in's
     * category url: the category controller's parameters need the set-top-box data, whose fetch fails today).
     */
    static UnifiedEvent asset(String title) {
        for (UnifiedEvent e : ServiceController.INSTANCE.newCategoryService(ServiceController.INSTANCE.getServiceRequestConfig(new Service.Nns()))
                .getCategory(root + "/nns/api/vod/category/v1", Collections.emptyMap())
                .blockingGet().getMedia()) if (title.equals(e.getTitle())) return e;
        throw new AssertionError("no asset " + title);
    }

    /** Opens the player for the event as the app's cards do, through the navigation flow controller. */
    static VodPlayerActivity play(UnifiedEvent event) {
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        FlowControllerFactory.INSTANCE.getNavigationFlowController().launchVodPlayer(card, event);
        AppSession.idle();
        Intent intent = shadowOf(card).getNextStartedActivity();
        return Robolectric.buildActivity(VodPlayerActivity.class, intent).setup().get();
    }

    /** The first recorded program of the DVR front door that the recordings tab reads. */
    private static UnifiedEvent recording() {
        return ServiceController.INSTANCE.newCDvrService(ServiceController.INSTANCE.getServiceRequestConfig(new Service.Nns()))
                .fetchCdvrRecordings(root + "/nns/api/dvr/v1", Collections.emptyMap()).blockingGet().getResults().get(0).getMedia().get(0);
    }

    @Test
    public void vodAssetAndCloudRecordingPlayWithTheOverlay() {
        for (UnifiedEvent event : new UnifiedEvent[] {asset("The Long Harbor"), recording()}) {
            VodPlayerActivity player = play(event);
            AppSession.idle("playback of " + event.getTitle(), () -> player.isPlaybackStarted);
            assertTrue(player.isOverlayVisible());
        }
    }

    /** Night Train played a few seconds and closed with back starts where it stopped when opened again. */
    @Test
    public void vodAssetResumesWhereItStopped() {
        VodPlayerActivity player = play(asset("Night Train"));
        long stoppedAt = playAWhileAndGoBack(player, PresentationFactory.getVodPresentationData().getVodInProgressEventUpdatedPublishSubject());
        assertResumesAt(stoppedAt, play(asset("Night Train")));
    }

    /** A cloud recording played from the DVR tab and closed: its bookmark reaches the cloud DVR, and it resumes there. */
    @Test
    public void cloudRecordingResumesWhereItStopped() {
        long stoppedAt = playAWhileAndGoBack(playFirstRecording(), PresentationFactory.getCDvrPresentationData().getSetBookmarkObservable());
        assertResumesAt(stoppedAt, playFirstRecording());
    }

    /** Plays two seconds, then the user goes back: returns the position where it stopped, once the bookmark is stored. */
    private static long playAWhileAndGoBack(VodPlayerActivity player, Observable<PresentationDataState> bookmarkSaved) {
        AppSession.idle("two seconds played", () -> player.isPlaybackStarted && player.campPlayer.getPositionMsec() >= 2000);
        long stoppedAt = player.campPlayer.getPositionMsec();
        assertEquals(PresentationDataState.COMPLETE, AppSession.await(bookmarkSaved,
                () -> player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))));
        return stoppedAt;
    }

    /** The stand-in gives back a bookmark of the last second reported before the stop, and the player starts there. */
    private static void assertResumesAt(long stoppedAt, VodPlayerActivity player) {
        AppSession.idle("the resumed playback", () -> player.isPlaybackStarted);
        VodInProgressEvent bookmark = PresentationFactory.getPlayerPresentationData().getCurrentlyPlayingVodAsset().getSelectedStream().getStreamProperties().getBookmark();
        assertTrue(bookmark.getPositionSec() >= 1 && bookmark.getPositionSec() * 1000 <= stoppedAt);
        assertEquals(Long.valueOf(bookmark.getPositionSec() * 1000), player.stream.getInitialPositionMsec());
    }

    /** The DVR tab opened, a tap on the first row of its recordings, and the player it starts. */
    private static VodPlayerActivity playFirstRecording() {
        MainActivity main = AppSession.openMain(R.id.action_dvr);
        RecyclerView rows = main.getSupportFragmentManager().findFragmentByTag("CdvrMenuFragment").getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CdvrRecordingsFragment).findFirst().get().requireView().findViewById(R.id.cdvrMyRecordings);
        AppSession.idle("a recording", () -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        return Robolectric.buildActivity(VodPlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void streamThatFailsToLoadShowsThePlayersError() {
        // the stream service answers a url whose media the stand-in no longer has
        play(asset("Lost Reel"));
        // after the start-up retries the error shows with the code the player maps a failed asset to
        String code = ControllerFactory.INSTANCE.getErrorCodesController().getErrorCode(ErrorCodeKey.ASSET_UNAVAILABLE).getFullErrorCode();
        AppSession.idle("the player's error " + code, () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream().anyMatch(t -> t.contains(code)));
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}
