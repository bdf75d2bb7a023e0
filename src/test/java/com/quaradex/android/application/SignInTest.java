package com.quaradex.android.application;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import backend.BackendServer;
import com.quaradex.android.service.config.AppConfigOverrideControllerImpl;
import com.velbelix.api.controllers.ControllerFactory;
import com.velbelix.api.controllers.LoginController;
import com.velbelix.api.presentation.PresentationFactory;
import com.velbelix.api.presentation.models.PresentationDataState;
import com.velbelix.data.models.errors.ErrorCodeKey;
import io.reactivex.Observable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sign-in through the login controller against the backend stand-in, which the app reaches through
 * the developer setting of its PI root: a known account signs in, a wrong password is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @After
    public void stop() {
        BackendServer.stop();
    }

    /** Runs the action and waits for the subject's first state past REFRESH_IN_PROGRESS. */
    private static PresentationDataState await(Observable<PresentationDataState> subject, Runnable action) throws Exception {
        Future<PresentationDataState> result = subject.filter(s -> s != PresentationDataState.REFRESH_IN_PROGRESS)
                .firstOrError().timeout(20, TimeUnit.SECONDS).toFuture();
        action.run();
        while (!result.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result.get();
    }

    @Test
    public void signInAcceptsTheAccountAndRefusesAWrongPassword() throws Exception {
        // A run stores the stand-in's address as the developer setting; the start's settings read it.
        RuntimeEnvironment.getApplication().getSharedPreferences("TWCTV", 0).edit()
                .putString("DEV_SETTINGS_PI_ROOT", BackendServer.start()).commit();
        PresentationFactory.getConfigSettingsPresentationData().setSettings(null);
        ControllerFactory.INSTANCE.getAppConfigurationController().setAppConfigOverrideController(new AppConfigOverrideControllerImpl());
        assertEquals(PresentationDataState.COMPLETE, await(PresentationFactory.getConfigSettingsPresentationData().getConfigSubject(),
                () -> ControllerFactory.INSTANCE.getAppConfigurationController().loadPublicAppConfig()));

        LoginController login = ControllerFactory.INSTANCE.getLoginController();
        // as the launcher does first: the consumer secret (OauthConfig's resource), then the account
        PresentationFactory.getApplicationPresentationData().setConsumerSecret(
                RuntimeEnvironment.getApplication().getString(com.RenbeVik.R.string.oauth_consumer_secret));
        login.initializeAccountData();
        Observable<PresentationDataState> updates = PresentationFactory.getLoginPresentationData().getLoginUpdatedSubject();
        assertEquals(PresentationDataState.COMPLETE, await(updates, () -> login.authenticate("alice", "wonderland1")));
        assertEquals(PresentationDataState.ERROR, await(updates, () -> login.authenticate("alice", "wrong")));
        assertEquals(ErrorCodeKey.INVALID_CREDENTIALS, PresentationFactory.getAuthFailurePresentationData().getAuthErrorCode());
        // the error the sign-in screen shows, from the error codes the start loaded
        assertEquals("Unable to sign in", PresentationFactory.getLoginPresentationData().getLoginUpdatedState().getSpectrumErrorCode().getHeader());
    }
}
