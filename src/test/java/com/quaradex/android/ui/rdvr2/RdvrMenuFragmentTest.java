package com.quaradex.android.ui.rdvr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import backend.BackendServer;
import com.RenbeVik.R;
import com.quaradex.android.service.config.AppConfigOverrideControllerImpl;
import com.velbelix.api.controllers.ControllerFactory;
import com.velbelix.api.presentation.PresentationFactory;
import com.velbelix.api.presentation.models.PresentationDataState;
import com.velbelix.data.models.rdvr.Recording;
import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The set-top box DVR tab for a signed-in account with a DVR box: its scheduled recordings load
 * through Rdvr2Service from the backend stand-in, and those that clash on the box's one tuner with
 * a series of higher priority are counted as conflicts.
 */
@RunWith(RobolectricTestRunner.class)
public class RdvrMenuFragmentTest {

    @After
    public void stop() {
        BackendServer.stop();
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static PresentationDataState await(Observable<PresentationDataState> subject, Runnable action) throws Exception {
        Future<PresentationDataState> result = subject.filter(s -> s != PresentationDataState.REFRESH_IN_PROGRESS)
                .firstOrError().timeout(20, TimeUnit.SECONDS).toFuture();
        action.run();
        idleUntil(result::isDone);
        return result.get();
    }

    private static ScheduledRecListAdapter rows(RdvrMenuFragment menu) {
        ListAdapter list = ((RecordingListView) menu.requireView().findViewById(R.id.recordingList)).getAdapter();
        return (ScheduledRecListAdapter) ((HeaderViewListAdapter) list).getWrappedAdapter();
    }

    /** As the app starts and signs in: settings from the stand-in, alice signed in, her boxes listed. */
    static void signInWithBox() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("TWCTV", 0).edit().putString("DEV_SETTINGS_PI_ROOT", BackendServer.start()).commit();
        PresentationFactory.getConfigSettingsPresentationData().setSettings(null);
        ControllerFactory.INSTANCE.getAppConfigurationController().setAppConfigOverrideController(new AppConfigOverrideControllerImpl());
        assertEquals(PresentationDataState.COMPLETE, await(PresentationFactory.getConfigSettingsPresentationData().getConfigSubject(),
                () -> ControllerFactory.INSTANCE.getAppConfigurationController().loadPublicAppConfig()));
        PresentationFactory.getApplicationPresentationData().setConsumerSecret(app.getString(R.string.oauth_consumer_secret));
        ControllerFactory.INSTANCE.getLoginController().initializeAccountData();
        assertEquals(PresentationDataState.COMPLETE, await(PresentationFactory.getLoginPresentationData().getLoginUpdatedSubject(),
                () -> ControllerFactory.INSTANCE.getLoginController().authenticate("alice", "wonderland1")));
        assertEquals(PresentationDataState.COMPLETE, await(PresentationFactory.getStbPresentationData().getStbPublishSubject(),
                () -> ControllerFactory.INSTANCE.getStbController().getStbRoot()));
    }

    static <T> T result(List<T> answers) throws InterruptedException {
        idleUntil(() -> !answers.isEmpty());
        return answers.get(0);
    }

    @Test
    public void scheduledRecordingsOfTheBoxLoadWithTheirConflicts() throws Exception {
        signInWithBox();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RdvrMenuFragment menu = new RdvrMenuFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, menu).commitNow();
        idleUntil(() -> rows(menu).getCount() > 0);

        // A day of the box's two series: the news every two hours, the cartoon every hour, and the
        // cartoon in conflict where both start together.
        List<Recording> recordings = new ArrayList<>();
        for (int i = 0; i < rows(menu).getCount(); i++) recordings.add((Recording) rows(menu).getItem(i));
        TreeSet<String> titles = new TreeSet<>(), conflicted = new TreeSet<>();
        int conflicts = 0;
        for (Recording r : recordings) {
            titles.add(r.getTitle());
            assertTrue(r.getStartTimeUtcSec() > System.currentTimeMillis() / 1000 - 60);
            if (r.isInConflict()) { conflicted.add(r.getTitle()); conflicts++; }
        }
        assertEquals(36, recordings.size());
        assertEquals("[Morning Report, Paper Boats]", titles.toString());
        assertEquals("[Paper Boats]", conflicted.toString());
        assertEquals(12, conflicts);
        assertEquals("12 conflicts", ((TextView) menu.requireView().findViewById(R.id.conflictCount)).getText().toString());
    }
}
