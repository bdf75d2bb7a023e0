package com.quaradex.android.ui.vod.player;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import backend.BackendServer;
import com.RenbeVik.R;
import com.quaradex.android.service.config.AppConfigOverrideControllerImpl;
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory;
import com.quaradex.android.ui.utils.CampPlayerUtilsKt;
import com.quaradex.camp.common.CampUtil;
import com.velbelix.api.controllers.ControllerFactory;
import com.velbelix.api.presentation.PresentationFactory;
import com.velbelix.api.presentation.models.PresentationDataState;
import com.velbelix.data.base.ServiceController;
import com.velbelix.data.models.errors.ErrorCodeKey;
import com.velbelix.data.models.unified.UnifiedEvent;
import com.velbelix.data.services.apiconfig.Service;
import io.reactivex.Observable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The VOD player opened as a card opens it, after sign-in, against the backend stand-in and its streams. */
@RunWith(RobolectricTestRunner.class)
public class VodPlayerTest {

    private static void idle() throws InterruptedException {
        // ExoPlayer's playback thread waits on the clock, which moves with the main looper
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Thread.sleep(10);
    }

    private static void waitFor(String what, BooleanSupplier test) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!test.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no " + what);
            idle();
        }
    }

    private static <T> T await(Observable<T> subject, Runnable action) throws Exception {
        Future<T> result = subject.filter(s -> s != PresentationDataState.REFRESH_IN_PROGRESS).firstOrError().timeout(20, TimeUnit.SECONDS).toFuture();
        action.run();
        while (!result.isDone()) idle();
        return result.get();
    }

    private static String root;

    @Before
    public void signIn() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("TWCTV", 0).edit()
                .putString("DEV_SETTINGS_PI_ROOT", root = BackendServer.start()).commit();
        PresentationFactory.getConfigSettingsPresentationData().setSettings(null);
        ControllerFactory ctl = ControllerFactory.INSTANCE;
        ctl.getAppConfigurationController().setAppConfigOverrideController(new AppConfigOverrideControllerImpl());
        await(PresentationFactory.getConfigSettingsPresentationData().getConfigSubject(), () -> ctl.getAppConfigurationController().loadPublicAppConfig());
        PresentationFactory.getApplicationPresentationData().setConsumerSecret(RuntimeEnvironment.getApplication().getString(R.string.oauth_consumer_secret));
        // the launcher's camp player setup
        PresentationFactory.getPlayerPresentationData().setWidevineSecurity(CampPlayerUtilsKt.getWidevineSecurity());
        PresentationFactory.getPlayerPresentationData().setHdcpSupported(CampUtil.INSTANCE.isHdcpSupported(null));
        ctl.getLoginController().initializeAccountData();
        await(PresentationFactory.getLoginPresentationData().getLoginUpdatedSubject(), () -> ctl.getLoginController().authenticate("alice", "wonderland1"));
        // as the launcher's app startup does: the api config named by the settings
        await(PresentationFactory.getApiConfigPresentationData().getApiConfigSubject(),
                () -> ctl.getApiConfigController().refreshApiConfiguration(RuntimeEnvironment.getApplication()));
        await(PresentationFactory.getCapabilitiesPresentationData().getCapabilitiesSubject(), () -> ctl.getCapabilitiesController().fetchCapabilities(false, false));
    }

    @AfterClass
    public static void stop() {
        BackendServer.stop();
    }

    /**
     * The on-demand asset titled so, from the category service that the on-demand tab reads (asked at the stand-in's
     * category url: the category controller's parameters need the set-top-box data, whose fetch fails today).
     */
    private static UnifiedEvent asset(String title) {
        for (UnifiedEvent e : ServiceController.INSTANCE.newCategoryService(ServiceController.INSTANCE.getServiceRequestConfig(new Service.Nns()))
                .getCategory(root + "/nns/api/vod/category/v1", Collections.emptyMap())
                .blockingGet().getMedia()) if (title.equals(e.getTitle())) return e;
        throw new AssertionError("no asset " + title);
    }

    /** Opens the player for the event as the app's cards do, through the navigation flow controller. */
    private static VodPlayerActivity play(UnifiedEvent event) throws Exception {
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        FlowControllerFactory.INSTANCE.getNavigationFlowController().launchVodPlayer(card, event);
        idle();
        Intent intent = shadowOf(card).getNextStartedActivity();
        return Robolectric.buildActivity(VodPlayerActivity.class, intent).setup().get();
    }

    /** The first recorded program of the DVR front door that the recordings tab reads. */
    private static UnifiedEvent recording() {
        return ServiceController.INSTANCE.newCDvrService(ServiceController.INSTANCE.getServiceRequestConfig(new Service.Nns()))
                .fetchCdvrRecordings(root + "/nns/api/dvr/v1", Collections.emptyMap()).blockingGet().getResults().get(0).getMedia().get(0);
    }

    @Test
    public void vodAssetAndCloudRecordingPlayWithTheOverlay() throws Exception {
        for (UnifiedEvent event : new UnifiedEvent[] {asset("The Long Harbor"), recording()}) {
            VodPlayerActivity player = play(event);
            waitFor("playback of " + event.getTitle(), () -> player.isPlaybackStarted);
            assertTrue(player.isOverlayVisible());
        }
    }

    @Test
    public void streamThatFailsToLoadShowsThePlayersError() throws Exception {
        // the stream service answers a url whose media the stand-in no longer has
        play(asset("Lost Reel"));
        // after the start-up retries the error shows with the code the player maps a failed asset to
        String code = ControllerFactory.INSTANCE.getErrorCodesController().getErrorCode(ErrorCodeKey.ASSET_UNAVAILABLE).getFullErrorCode();
        waitFor("the player's error " + code, () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream().anyMatch(t -> t.contains(code)));
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}
