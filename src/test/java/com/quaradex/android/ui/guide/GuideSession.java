package com.quaradex.android.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import backend.BackendServer;
import com.RenbeVik.R;
import com.quaradex.android.service.config.AppConfigOverrideControllerImpl;
import com.quaradex.android.ui.base.MainActivity;
import com.velbelix.api.controllers.ControllerFactory;
import com.velbelix.api.presentation.PresentationFactory;
import com.velbelix.api.presentation.models.PresentationDataState;
import com.velbelix.api.presentation.models.SelectedNavigationItem;
import com.velbelix.data.models.SpectrumChannel;
import com.velbelix.data.models.guide.ChannelShows;
import com.velbelix.data.models.streaming.ChannelShow;
import io.reactivex.Observable;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import org.junit.AfterClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The guide tab of MainActivity after sign-in, against the backend stand-in's lineup, channels and
 * guide grid (Maple Kids plays Paper Boats, then Counting Stars, each half hour from epoch 0). Each
 * job is a class of its own: the app's controllers are static, one sign-in a JVM. The user's data
 * the guide reads is loaded step by step as the start loads it after sign-in (capabilities, boxes,
 * lineup), the channels and programs by the guide itself.
 */
abstract class GuideSession {
    SubscriptionGuideMenuFragment guide;
    SubscriptionGridGuideView grid;

    @AfterClass
    public static void stop() {
        BackendServer.stop();
    }

    static void idle(BooleanSupplier done) throws InterruptedException {
        long until = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    static PresentationDataState await(Observable<PresentationDataState> subject, Runnable action) throws Exception {
        Future<PresentationDataState> f = subject.filter(s -> s != PresentationDataState.REFRESH_IN_PROGRESS)
                .firstOrError().timeout(20, TimeUnit.SECONDS).toFuture();
        action.run();
        idle(f::isDone);
        return f.get();
    }

    /** Signs in as SignInTest does, loads what the start loads for the user, then opens the guide tab. */
    void openGuide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("TWCTV", 0).edit().putString("DEV_SETTINGS_PI_ROOT", BackendServer.start()).commit();
        PresentationFactory.getConfigSettingsPresentationData().setSettings(null);
        ControllerFactory f = ControllerFactory.INSTANCE;
        f.getAppConfigurationController().setAppConfigOverrideController(new AppConfigOverrideControllerImpl());
        await(PresentationFactory.getConfigSettingsPresentationData().getConfigSubject(), () -> f.getAppConfigurationController().loadPublicAppConfig());
        await(PresentationFactory.getApiConfigPresentationData().getApiConfigSubject(), () -> f.getApiConfigController().refreshApiConfiguration(app));
        PresentationFactory.getApplicationPresentationData().setConsumerSecret(app.getString(R.string.oauth_consumer_secret));
        f.getLoginController().initializeAccountData();
        assertEquals(PresentationDataState.COMPLETE, await(PresentationFactory.getLoginPresentationData().getLoginUpdatedSubject(),
                () -> f.getLoginController().authenticate("alice", "wonderland1")));
        await(PresentationFactory.getCapabilitiesPresentationData().getCapabilitiesSubject(), () -> f.getCapabilitiesController().fetchCapabilities(false, true));
        await(PresentationFactory.getStbPresentationData().getStbPublishSubject(), () -> f.getStbController().getStbRoot());
        f.getLineupController().getLineupData();

        PresentationFactory.getNavigationPresentationData().getSelectedNavigationItem().setValue(SelectedNavigationItem.GUIDE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(() -> activity.getSupportFragmentManager().findFragmentByTag("SubscriptionGuideMenuFragment") != null);
        guide = (SubscriptionGuideMenuFragment) activity.getSupportFragmentManager().findFragmentByTag("SubscriptionGuideMenuFragment");
        grid = guide.requireView().findViewById(R.id.gridGuideView);
        idle(() -> programs().size() == 4);
    }

    static java.util.Map<String, ChannelShows> programs() {
        return PresentationFactory.getProgramPresentationData().getProgramDataMap();
    }

    static String kidsShowAt(long utcSec) {
        ChannelShow show = programs().get("10002").getShowAtTimeUtcSec(utcSec);
        assertTrue(show.getStartTimeUtcSeconds() <= utcSec && utcSec < show.getEndTimeUtcSeconds());
        return show.getTitle();
    }

    List<String> rows() {
        return grid.getChannels().stream().map(SpectrumChannel::getCallSign).collect(Collectors.toList());
    }
}
