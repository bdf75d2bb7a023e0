/*
 * Runs the app's launch and sign-in sequence. Each resume calls manageState, which reads the
 * current startup subjects and then waits for app startup data, picks an authentication path from
 * the stored account and config, loads per-user startup data, and runs the EULA, parental tip and
 * permission steps. It ends by handing off to the post-login screen, through a pending deep link
 * when there is one, and finishing. Each asynchronous stage is an Rx subscription held in a
 * Disposable field; setup methods subscribe only when the field is null, and remove methods
 * dispose it and null it. Splash, login and EULA fragments all replace the same content frame, and
 * state checks find them by tag.
 */
package com.quaradex.android.ui.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.RenbeVik.R;
import com.lanrofen.analytics.AnalyticsManager;
import com.lanrofen.analytics.definitions.Category;
import com.lanrofen.analytics.definitions.error.ErrorMessage;
import com.lanrofen.analytics.definitions.error.ErrorType;
import com.lanrofen.analytics.definitions.login.LoginMigrationType;
import com.lanrofen.analytics.definitions.login.LoginOperationType;
import com.lanrofen.analytics.definitions.modalView.ModalName;
import com.lanrofen.analytics.definitions.modalView.ModalType;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velbelix.api.controllers.ControllerFactory;
import com.velbelix.api.domain.DomainFactory;
import com.velbelix.api.presentation.ApplicationPresentationData;
import com.velbelix.api.presentation.AuthFailurePresentationData;
import com.velbelix.api.presentation.ConfigSettingsPresentationData;
import com.velbelix.api.presentation.NetworkStatusPresentationData;
import com.velbelix.api.presentation.PlayerPresentationData;
import com.velbelix.api.presentation.PresentationFactory;
import com.velbelix.api.presentation.RequestPermissionResult;
import com.velbelix.api.presentation.models.PresentationDataState;
import com.velbelix.common.util.AccessibilityUtil;
import com.velbelix.common.util.ObserverUtilKt;
import com.velbelix.data.base.ValueObserver;
import com.velbelix.data.models.apiConfig.ApiConfig;
import com.velbelix.data.models.apiConfig.ApiConfigServices;
import com.velbelix.data.models.errors.ErrorCodeKey;
import com.velbelix.data.models.oauth2.NextAction;
import com.velbelix.data.models.settings.BackgroundServicesSettings;
import com.velbelix.data.utils.NetworkStatus;
import com.velbelix.logging.SystemLog;
import com.velbelix.persistence.Persistence;
import com.velbelix.persistence.context.DefaultPersistenceContext;
import com.velbelix.persistence.controller.CapabilitiesPersistenceController;
import com.velbelix.persistence.controller.LoginPersistenceController;
import com.velbelix.persistence.entities.SpectrumAccount;
import com.velbelix.persistence.entities.capabilities.CapabilityType;
import com.velbelix.util.SpectrumPresentationObserver;
import com.quaradex.android.extensions.ActivityLoadingStateExtensionsKt;
import com.quaradex.android.extensions.SpectrumLogExtensionKt;
import com.quaradex.android.location.LocationServiceFactory;
import com.quaradex.android.login.OauthConfig;
import com.quaradex.android.service.InstallationIdProvider;
import com.quaradex.android.service.PersistentStore;
import com.quaradex.android.ui.base.TWCBaseActivity;
import com.quaradex.android.ui.devprefs.DeveloperSettingsShortCutInstaller;
import com.quaradex.android.ui.dialog.TwcConfirmationDialog;
import com.quaradex.android.ui.dialog.TwcMessageDialog;
import com.quaradex.android.ui.flowcontroller.DeepLinkFlowController;
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory;
import com.quaradex.android.ui.flowcontroller.WorkManagerFlowController;
import com.quaradex.android.ui.liveguide.LiveGuideAudioTrackAnalytics;
import com.quaradex.android.ui.utils.CampPlayerUtilsKt;
import com.quaradex.android.ui.utils.OperatorMsgPresenter;
import com.quaradex.android.ui.utils.SpectrumPackageName;
import com.quaradex.android.util.TwcLog;
import com.quaradex.camp.common.CampAudioTrack;
import com.quaradex.camp.common.CampUtil;

import firebase.analytics.FirebaseAnalyticsKeys;
import firebase.analytics.FirebaseAnalyticsKeysKt;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import kotlin.Unit;

public class SpectrumLoginActivity extends TWCBaseActivity implements UniversityDomainNetworkFragment.SpecUTAEventsListener {

	/**
	 * Intent extra read into manuallyLoggedOut in onCreateLoggedIn. When true, the legacy path
	 * skips auto-access and non-enterprise apps on the PiNxt path go straight to the login screen
	 * without validating the session.
	 */
	public static final String SHOW_MANUAL_SIGN_IN_EXTRA = "showManualSignIn";
	/**
	 * Intent extra read into clearAuthToken. When it is set and the alternate customer experience
	 * is off, appStartupComplete clears the stored OAuth session before any authentication path is
	 * chosen.
	 */
	public static final String CLEAR_AUTH_TOKEN = "clearAuthToken";

	private static final String LOG_TAG = SpectrumLoginActivity.class.getSimpleName();
	private static final String STORE_NAME = "TWCTV";

	/**
	 * The login, splash and welcome tags let later code find the fragment currently in
	 * content_frame: autoFillOccurred looks for the login tag, showSplashScreen for the splash
	 * tag, and showEulaOrContinue for the welcome (EULA) tag.
	 */
	protected static final String LOGIN_SCREEN_TAG = "LoginFragment";
	protected static final String SPLASH_SCREEN_TAG = "SplashScreenFragment";
	protected static final String WELCOME_SCREEN_TAG = "WelcomeScreenFragment";

	/**
	 * Saved in onSaveInstanceState and restored in onCreateLoggedIn, so a recreated activity does
	 * not start the permission request a second time.
	 */
	private static final String KEY_ALREADY_REQUESTED_PERMISSIONS = "already_requested_permissions";
	/**
	 * Only read here; a missing value counts as false, so the deferred deep link check runs until
	 * something stores true under this key.
	 */
	private static final String KEY_DEFERRED_DEEP_LINK_CHECKED = "deferred_deep_link_checked";
	/**
	 * Session name passed to the analytics config update both when app startup completes and when
	 * user startup completes.
	 */
	private static final String STVA_ANDROID_START_SESSION = "STVA_Android_startSession";

	/**
	 * Kept so onDestroyNotLoggedIn can dismiss operator messages that are still on screen.
	 */
	private OperatorMsgPresenter operatorMsgPresenter;

	/**
	 * Each Disposable is assigned only when null and reset to null by its remove method.
	 * cleanUpDisposables clears the login, app startup, user startup and deep link ones but leaves
	 * the stb, logout and attribution subscriptions alone.
	 */
	private Disposable loginDisposable;
	private Disposable stbDisposable;
	private Disposable appStartupDisposable;
	private Disposable userStartupReadyDisposable;
	private Disposable deepLinkProcessedDisposable;
	private Disposable logoutDisposable;
	private Disposable kochavaAttributionDataDisposable;

	/**
	 * Also set to true after an internet-only customer is logged out. While true,
	 * networkStateChanged does not re-enter manageState and the legacy path never auto-accesses.
	 */
	private boolean manuallyLoggedOut;
	private boolean clearAuthToken = false;
	/**
	 * True once a deep link is being resolved asynchronously (an attribution link or the deferred
	 * check). It makes isLaunchedFromDeepLink true and tells onDeepLinkComplete to take the URI
	 * from the deep link domain data instead of navUri.
	 */
	private boolean waitForDeepLink = false;
	private boolean alreadyRequestedPermissions = false;
	/**
	 * Holds a plain intent deep link parsed directly; it is passed to the post-login launch when
	 * no asynchronous deep link replaced it.
	 */
	private Uri navUri;
	private Disposable locationDialogDismissedDisposable;

	/**
	 * One-shot observer: after the first location update it starts the network location check and
	 * unregisters itself, so each registration from initLocationUpdatedObserver triggers one
	 * check.
	 */
	private final ValueObserver<Long> locationUpdated = new ValueObserver<Long>() {
		@Override
		public void onUpdate(Long value) {
			ControllerFactory.INSTANCE.getNetworkLocationController().startNetworkLocationCheck();
			PresentationFactory.getLocationPresentationData().getLocationUpdated().removeObserver(this);
		}
	};

	/**
	 * Called once the app startup subject reports COMPLETE or ERROR. An expired config stops here
	 * with the upgrade dialog. A config or API config error shows a dialog that finishes the
	 * activity. Otherwise it prepares player and login settings and starts authentication,
	 * directly or after operator messages.
	 */
	private void appStartupComplete() {
		if (!PresentationFactory.getLoginPresentationData().isAltCustExperienceEnabled()) {
			if (clearAuthToken)
				ControllerFactory.INSTANCE.getLoginController().clearOauthSessionData(false);
		}
		displayDeveloperEnvironmentDetails();
		ConfigSettingsPresentationData configSettingsPresentationData = PresentationFactory.getConfigSettingsPresentationData();
		// Runs before the expiry return, so the deep link from the intent is still captured when
		// the upgrade dialog ends the flow here.
		checkForIntentDeepLinkOrDeferredDeepLinkToProcess();
		if (configSettingsPresentationData.isConfigExpired()) {
			showUpgradeAlertDialog(R.string.upgrade_title, R.string.upgrade_message, R.string.upgrade, R.string.noThanks);
			return;
		}
		AnalyticsManager.getInstance().updateConfigSettings(STVA_ANDROID_START_SESSION);
		FirebaseAnalyticsKeysKt.crashlyticsLogExperimentDetails();
		// A failure in either the config settings or the API config is fatal for this screen: the
		// dialog's only action finishes the activity.
		if (configSettingsPresentationData.getConfigState() == PresentationDataState.ERROR
				|| PresentationFactory.getApiConfigPresentationData().getApiConfigState() == PresentationDataState.ERROR) {
			FlowControllerFactory.INSTANCE.getErrorMessagingFlowController().showErrorDialog(ErrorCodeKey.GENERIC_ERROR, this,
					(dialog, which) -> {
						finish();
					});
			AnalyticsManager.getInstance().getAnalyticsErrorController().errorTrack(ErrorType.TDCS.getValue(), ErrorCodeKey.GENERIC_ERROR.key(),
					null, ErrorMessage.GENERIC_ERROR.getValue(), null);
		} else {
			FlowControllerFactory.INSTANCE.getAppValidityFlowController().reportAppDetails(this);
			PresentationFactory.getApplicationPresentationData().setConsumerSecret( OauthConfig.getOauthConfig().getConsumerSecret() );

			// The university domain search is offered only when trusted auth is enabled in the
			// config.
			PresentationFactory.getLoginPresentationData().setShouldShowDomainSearch(PresentationFactory.getConfigSettingsPresentationData().getSettings().isTrustedAuthEnabled());

			// Camp player setup
			PlayerPresentationData playerPresentationData = PresentationFactory.getPlayerPresentationData();
			playerPresentationData.setWidevineSecurity(CampPlayerUtilsKt.getWidevineSecurity());
			playerPresentationData.setHdcpSupported(CampUtil.INSTANCE.isHdcpSupported(null));

			// In the alternate customer experience before its grace period, with a stored token,
			// the app re-authenticates from stored credentials. This skips both operator messages
			// and authenticateUser's path selection.
			if (ControllerFactory.INSTANCE.getAltCustExperienceController().isInAltCustExpBeforeGracePeriod()
					&& DomainFactory.getAccountDomainData().getAccount().getAuthToken() != null) {
				ControllerFactory.INSTANCE.getLoginController().initializeAccountData();
				ControllerFactory.INSTANCE.getLoginController().authenticateWithStoredCredentials();

			} else if (ControllerFactory.INSTANCE.getOperatorMessagingController().getNewMessagesForDevice().isEmpty()) {
				authenticateUser();
			} else {
				operatorMsgPresenter = new OperatorMsgPresenter() {
					@Override
					protected void onDoneShowingMessages() {
						authenticateUser();
					}
				};
				operatorMsgPresenter.showMessages(this);
			}
			// The first-startup flag is cleared only on this non-error path. The deep link check
			// above runs earlier, so on the very first launch handleDeepLinkThroughIntent still
			// sees true.
			DefaultPersistenceContext persistenceContext = DefaultPersistenceContext.INSTANCE;
			LoginPersistenceController controller = persistenceContext.getController(LoginPersistenceController.class);
			controller.setIsFirstStartup( false );
		}
	}

	/**
	 * Chooses among four paths from three inputs: PiNxt enabled (E), account token origin PiNxt
	 * (N) and a non-empty device verifier (V). The flags cover every combination, so exactly one
	 * branch runs. Without a verifier the call follows E. With a verifier, a mismatch between E
	 * and N triggers migration. For example, E=true, N=false, V=true gives legacy=false, nxt=false
	 * and migratingLegacyToNxt=true. The splash call comes first because it creates the login
	 * subscription that receives the result.
	 */
	private void authenticateUser() {
		showSplashScreen();

		ControllerFactory.INSTANCE.getLoginController().initializeAccountData();
		SpectrumAccount account = DomainFactory.getAccountDomainData().getAccount();
		boolean isPiNxtEnabled = PresentationFactory.getConfigSettingsPresentationData().getSettings().getPiNxtEnabled();
		boolean isAccountNxt = account.getTokenOrigin() == SpectrumAccount.TokenOriginType.PiNxt;
		boolean isDeVerifierPresent = account.getDeviceVerifier() != null && !account.getDeviceVerifier().isEmpty();

		boolean isLegacyAuthCall = !isPiNxtEnabled && (!isDeVerifierPresent || !isAccountNxt);
		boolean isNxtAuthCall = isPiNxtEnabled && (!isDeVerifierPresent || isAccountNxt);
		boolean isMigratingLegacyToNxt = !isAccountNxt && isPiNxtEnabled;
		boolean isMigratingNxtToLegacy = isAccountNxt && !isPiNxtEnabled;

		if (isLegacyAuthCall) {
			piLegacyAuthentication();
		} else if (isNxtAuthCall) {
			piNxtAuthentication();
		} else if (isMigratingLegacyToNxt) {
			doTokenAuthentication( LoginMigrationType.PiLegacyToNextMigration );
		} else if (isMigratingNxtToLegacy) {
			doTokenAuthentication( LoginMigrationType.PiNextToLegacyMigration );
		}
	}

	/**
	 * True when the network status has not changed and the login fragment is visible. manageState
	 * then leaves an on-screen login form alone instead of restarting the flow over it.
	 */
	private boolean autoFillOccurred() {
		NetworkStatusPresentationData networkStatusPresentationData = PresentationFactory.getNetworkStatusPresentationData();
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(LOGIN_SCREEN_TAG);
		if ( (networkStatusPresentationData.getCurrentStatus() == networkStatusPresentationData.getPreviousStatus())
				&& fragment != null && fragment.isVisible()) {
			return true;
		}
		return false;
	}

	/**
	 * A non-empty intent data string takes priority. Only when there is none does the deferred
	 * deep link check run, and only if it has not already been recorded as done.
	 */
	private void checkForIntentDeepLinkOrDeferredDeepLinkToProcess() {
		String intentData = null;
		Intent intent = getIntent();
		if (intent != null) {
			intentData = intent.getDataString();
		}
		if ((intentData != null) && !intentData.isEmpty()) {
			handleDeepLinkThroughIntent(intentData);
		} else if (!hasCheckedForDeferredDeepLink()) {
			handleDeferredDeepLinkCheck();
		}
	}

	/**
	 * Each call replaces the location-dialog-dismissed subscription, so only one is ever live;
	 * when it fires it requests the phone permission and then completes login. The main permission
	 * request starts at most once per activity, including across recreation; later calls only log.
	 */
	private void checkPermissions() {
		if (locationDialogDismissedDisposable != null ){
			locationDialogDismissedDisposable.dispose();
		}
		locationDialogDismissedDisposable = PresentationFactory.getLocationPresentationData()
				.getLocationDialogDismissed().subscribeWith(new SpectrumPresentationObserver<Unit>() {
					@Override
					public void onEvent(Unit unit) {
						FlowControllerFactory.INSTANCE.getPermissionFlowController().requestPhonePermission(SpectrumLoginActivity.this,
								SpectrumLoginActivity.this::onLoginComplete);
					}
				});
		if (alreadyRequestedPermissions) {
			SpectrumLogExtensionKt.analytics(SystemLog.getLogger(), TwcLog.LogLevel.INFO, "Already checked permissions.", "Nothing to do.", null);
		} else {
			alreadyRequestedPermissions = true;
			// The permission flow's callback passes a logged-in flag straight through to
			// onLoginComplete, which launches the next screen and finishes.
			FlowControllerFactory.INSTANCE.getPermissionFlowController().checkAndRequestPermissions(this,
					(loggedIn) -> SpectrumLoginActivity.this.onLoginComplete(loggedIn));
		}
	}

	/**
	 * Disposes the login, app startup, user startup and deep link subscriptions. Each setup method
	 * can then subscribe again the next time manageState runs.
	 */
	private void cleanUpDisposables() {
		removeLoginDisposable();
		removeAppStartupReadyDisposable();
		removeUserStartupReadyDisposable();
		removeDeepLinkProcessedDisposable();
	}

	/**
	 * Debug builds only: shows the config's root PI and the host of the "auth" API service, or an
	 * empty host when the API config or that service is absent. Tapping the text hides it.
	 */
	private void displayDeveloperEnvironmentDetails() {
		final ApplicationPresentationData applicationPresentationData = PresentationFactory.getApplicationPresentationData();
		if (applicationPresentationData.isDebug()) {
			TextView textView = (TextView) findViewById(R.id.developerEnvironmentDetails);
			if (textView != null) {
				textView.setOnClickListener(v -> v.setVisibility(View.GONE));

				String serverAddress = "";
				ApiConfig apiConfig = PresentationFactory.getApiConfigPresentationData().getApiConfig();
				if (apiConfig != null) {
					ApiConfigServices apiConfigServices = apiConfig.getServices().get("auth");
					if (apiConfigServices != null)
						serverAddress = apiConfigServices.getHost();
				}
				String environmentDetails =
						getString(R.string.developer_environment_details,
								PresentationFactory.getConfigSettingsPresentationData().getSettings().getRootPI(), serverAddress);
				textView.setText(environmentDetails);
				textView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Token authentication with no migration, so the analytics start event carries a null
	 * migration type.
	 */
	private void doTokenAuthentication() {
		doTokenAuthentication(null);
	}

	/**
	 * On the first startup with the attribution SDK enabled, the attribution result subscription
	 * is set up before the link is examined. Attribution links resolve asynchronously and set
	 * waitForDeepLink; any other link is parsed straight into navUri.
	 */
	private void handleDeepLinkThroughIntent(@NonNull String data) {
		DeepLinkFlowController deepLinkFlowController = FlowControllerFactory.INSTANCE.getDeepLinkFlowController();
		DefaultPersistenceContext defaultPersistenceContext = DefaultPersistenceContext.INSTANCE;
		LoginPersistenceController controller = defaultPersistenceContext
				.getController(LoginPersistenceController.class);
		if (PresentationFactory.getConfigSettingsPresentationData().getSettings().isKochavaSDKEnabled() &&
				controller.getIsFirstStartup()) {
			setUpKochavaAttributionDataDisposable();
		}
		if (deepLinkFlowController.isKochavaLink(data, this)) {
			deepLinkFlowController.processDeepLinkWithKochava(data, this);
			waitForDeepLink = true;
		} else {
			navUri = Uri.parse(data);
		}
	}

	/**
	 * The deferred lookup finishes asynchronously, so waitForDeepLink makes the post-login step
	 * wait for the deep link processed state.
	 */
	private void handleDeferredDeepLinkCheck() {
		FlowControllerFactory.INSTANCE.getDeepLinkFlowController().checkForDeferredDeepLink(this);
		waitForDeepLink = true;
	}

	private void handlePostLoginTasksAndFinish() {
		if (ControllerFactory.INSTANCE.getApplicationStartupController().isAirlyticsEnabled()) {
			AnalyticsManager.getInstance().getAirlyticsController().start();
		}
		if (FlowControllerFactory.INSTANCE.getNielsenSdkFlowController() != null) {
			FlowControllerFactory.INSTANCE.getNielsenSdkFlowController().initialize(getApplicationContext());
		}
		finish();
	}

	/**
	 * Returns true when there is no app context, which skips the deferred deep link check
	 * altogether.
	 */
	private boolean hasCheckedForDeferredDeepLink() {
		if (Persistence.INSTANCE.getAppContext() != null) {
			SharedPreferences sharedPreferences = Persistence.INSTANCE.getAppContext().getSharedPreferences(STORE_NAME,
					Context.MODE_PRIVATE);
			return sharedPreferences.getBoolean(KEY_DEFERRED_DEEP_LINK_CHECKED, false);
		} else {
			return true;
		}
	}

	private void initLocationUpdatedObserver() {
		PresentationFactory.getLocationPresentationData().getLocationUpdated().addObserver(locationUpdated);
	}

	/**
	 * In progress only when an asynchronous deep link was started and its processed state is not
	 * yet COMPLETE. A plain intent link never counts as in progress.
	 */
	private boolean isDeepLinkInProgress() {
		return (waitForDeepLink
				&& PresentationFactory.getApplicationPresentationData().getDeepLinkProcessedState() != PresentationDataState.COMPLETE);
	}

	/**
	 * A visible fragment tagged "SchoolDomain" makes manageState return early, so a resume does
	 * not replace the university search.
	 */
	private boolean isUniversitySearchDisplayed() {
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("SchoolDomain");
		return ((fragment != null) && fragment.isVisible());
	}

	/**
	 * Central dispatcher, re-run on resume, on network changes and after EULA rejection.
	 * Unsupported devices get a dialog that finishes the activity. A visible login form or
	 * university search is left alone. Once app startup is COMPLETE without a config error, it
	 * picks the next stage: re-authenticate, load user startup, or show the EULA or continue.
	 * Otherwise it waits for app startup.
	 */
	private void manageState() {
		if (ControllerFactory.INSTANCE.getDeviceController().isFireTv(this)) {
			FlowControllerFactory.INSTANCE.getErrorMessagingFlowController().showErrorDialog(ErrorCodeKey.DEVICE_UNSUPPORTED, this,
					(dialog, which) -> {
						finish();
					});
			return;
		}
		if (autoFillOccurred() || isUniversitySearchDisplayed()) {
			return;
		}
		if (PresentationFactory.getApplicationStartupPresentationData().getAppStartupSubject().getValue() == PresentationDataState.COMPLETE
				&& PresentationFactory.getConfigSettingsPresentationData().getConfigState() != PresentationDataState.ERROR) {
			if (ControllerFactory.INSTANCE.getLoginController().isLoginExpired()) {
				authenticateUser();
			} else if (PresentationFactory.getApplicationStartupPresentationData().getUserStartupSubject().getValue() != PresentationDataState.COMPLETE) {
				triggerUserStartupLoad();
			} else {
				showEulaOrContinue();
			}

		} else {
			triggerAppStartupLoad();
		}
	}

	/**
	 * When the deep link is still processing, this subscribes and returns; every emission of the
	 * processed subject calls back here until the state is COMPLETE. It then closes any PiP
	 * activity, launches the post-login screen with the resolved URI, clears the stored deep link
	 * and finishes.
	 */
	private void onDeepLinkComplete() {
		if (isDeepLinkInProgress()) {
			subscribeToDeepLinkProcess();
		} else {
			FlowControllerFactory.INSTANCE.getPipFlowController().finishPipActivity(null);
			if (waitForDeepLink) {
				navUri = DomainFactory.getDeepLinkDomainData().getDeepLinkUri();
			}
			FlowControllerFactory.INSTANCE.getNavigationFlowController().launchPostLoginActivityFromDeepLink(SpectrumLoginActivity.this, navUri);
			DomainFactory.getDeepLinkDomainData().clear();
			handlePostLoginTasksAndFinish();
		}
	}

	/**
	 * Returns Unit so it can be passed as a Kotlin function callback. When a deep link exists, the
	 * deep link route decides the destination; otherwise the default post-login activity is
	 * launched.
	 */
	private Unit onLoginComplete(boolean loggedIn) {
		if (isLaunchedFromDeepLink()) {
			onDeepLinkComplete();
		} else {
			FlowControllerFactory.INSTANCE.getNavigationFlowController().launchPostLoginActivity(SpectrumLoginActivity.this);
			handlePostLoginTasksAndFinish();
		}
		return Unit.INSTANCE;
	}

	/**
	 * Tried in priority order. An unexpired login that is not a bulk master resumes with stored
	 * credentials. Otherwise a usable device verifier allows token auth. Otherwise auto-access is
	 * used for university and TVSA apps, or when it is enabled, the user did not log out manually
	 * and Wi-Fi is connected. Failing all of these, the login screen is shown.
	 */
	private void piLegacyAuthentication() {
		ApplicationPresentationData applicationPresentationData = PresentationFactory.getApplicationPresentationData();
		boolean isUniversityApp = applicationPresentationData.isUniversityApplication();
		boolean isTvsaApp = applicationPresentationData.isTvsaApplication();
		boolean autoAccessEnabled = PresentationFactory.getConfigSettingsPresentationData().getSettings().getAutoAccessEnabled();
		boolean isWifi = PresentationFactory.getNetworkStatusPresentationData().isConnectedToWifi();

		if (!(ControllerFactory.INSTANCE.getLoginController().isLoginExpired()
				|| PresentationFactory.getLoginPresentationData().isUserBulkMaster())) {
			SystemLog.getLogger().w(LOG_TAG, "Launched app with valid token, skipping authentication");
			sendAnalyticsLoginStartResume(LoginOperationType.RESUME_SESSION);
			ControllerFactory.INSTANCE.getLoginController().authenticateWithStoredCredentials();
		} else if (ControllerFactory.INSTANCE.getLoginController().canLoginWithDeviceVerifier()) {
			doTokenAuthentication();
		} else if (isUniversityApp || isTvsaApp || (autoAccessEnabled && !manuallyLoggedOut && isWifi)) {
			doAutoAccessAuthenticate();
		} else {
			showLoginScreen();
		}
	}

	/**
	 * Non-enterprise apps go to the login screen after a manual logout. Otherwise the session is
	 * validated and the returned next action picks the step: none means the token is still valid,
	 * and the others map to auto-access, verifier auth, a resource token refresh or a forced
	 * logout.
	 */
	private void piNxtAuthentication() {
		if (!PresentationFactory.getApplicationPresentationData().isEnterpriseApplication() && manuallyLoggedOut) {
			showLoginScreen();
		} else {
			ControllerFactory.INSTANCE.getLoginController().validateSession(response -> {
				NextAction nextAction = response.getNextAction();
				if (nextAction == null) {
					SystemLog.getLogger().w(LOG_TAG, "Launched app with valid token, skipping authentication");
					sendAnalyticsLoginStartResume(LoginOperationType.RESUME_SESSION);
					ControllerFactory.INSTANCE.getLoginController().authenticateWithStoredCredentials();
				} else if (nextAction == NextAction.STANDARD_AUTH) {
					doAutoAccessAuthenticate();
				} else if (nextAction == NextAction.DEVICEVERIFIER_AUTH) {
					doTokenAuthentication();
				} else if (nextAction == NextAction.REFRESH_AUTH) {
					sendAnalyticsLoginStartResume(LoginOperationType.VERIFIER_AUTH);
					ControllerFactory.INSTANCE.getLoginController().refreshResourceToken();
				} else if (nextAction == NextAction.COUNTER_MEASURES) {
					// The logout subscription is created before logOut is called, so the logout
					// update cannot be missed. On the first event it disposes itself, replaces the
					// login subscription with a fresh one, and runs the auth failure path with the
					// validation result code.
					if (logoutDisposable == null) {
						logoutDisposable = ObserverUtilKt.subscribeOnMainThread(
								PresentationFactory.getLoginPresentationData().getLogoutUpdatedSubject(),
								new SpectrumPresentationObserver<PresentationDataState>() {
									@Override
									public void onEvent(@NonNull PresentationDataState presentationDataState) {
										removeLogoutDisposable();
										removeLoginDisposable();
										setUpLoginDisposable();
										ControllerFactory.INSTANCE.getLoginController().authFailurePath(response.getResultCode(), false);
									}
								});
					}
					sendAnalyticsLoginStartResume(LoginOperationType.RESUME_SESSION);
					ControllerFactory.INSTANCE.getLoginController().logOut();
				}
				return Unit.INSTANCE;
			});
		}
	}

	/**
	 * Disposing and then nulling is what lets the matching setup method, which subscribes only
	 * when its field is null, subscribe again later.
	 */
	private void removeAppStartupReadyDisposable() {
		if (appStartupDisposable != null) {
			appStartupDisposable.dispose();
			appStartupDisposable = null;
		}
	}

	private void removeDeepLinkProcessedDisposable() {
		if (deepLinkProcessedDisposable != null) {
			deepLinkProcessedDisposable.dispose();
			deepLinkProcessedDisposable = null;
		}
	}

	private void removeLoginDisposable() {
		if (loginDisposable != null) {
			loginDisposable.dispose();
			loginDisposable = null;
		}
	}

	private void removeLogoutDisposable() {
		if (logoutDisposable != null) {
			logoutDisposable.dispose();
			logoutDisposable = null;
		}
	}

	/**
	 * Called from inside the stb observer once COMPLETE arrives, so each triggerUserStartupLoad
	 * records the stb info at most once.
	 */
	private void removeStbDisposable() {
		if (stbDisposable != null) {
			stbDisposable.dispose();
			stbDisposable = null;
		}
	}

	private void removeUserStartupReadyDisposable() {
		if (userStartupReadyDisposable != null) {
			userStartupReadyDisposable.dispose();
			userStartupReadyDisposable = null;
		}
	}

	/**
	 * Each background job is either started or cancelled according to the current config, so a
	 * setting switched off cancels work scheduled on an earlier launch.
	 */
	private void scheduleWorkers() {
		BackgroundServicesSettings settings = PresentationFactory.getConfigSettingsPresentationData().getSettings().backgroundServicesSettings();
		WorkManagerFlowController workManagerFlowController = FlowControllerFactory.INSTANCE.getWorkManagerFlowController();
		if (settings.getAllowBackgroundLoginRefresh()) {
			workManagerFlowController.beginLoginWorkManager();
		} else {
			workManagerFlowController.cancelLoginWorkManager();
		}
		if (settings.getAllowBackgroundServicesRefresh()) {
			workManagerFlowController.beginServicesWorkManager(false);
		} else {
			workManagerFlowController.cancelServicesWorkManager();
		}
	}

	/**
	 * Start or resume analytics with no migration type.
	 */
	private void sendAnalyticsLoginStartResume(LoginOperationType operationType) {
		sendAnalyticsLoginStartResume(operationType, null);
	}

	/**
	 * Subscribes once. An event array of exactly one element is treated as a failure, with a
	 * String message at index 0; any other length, including zero, is forwarded as attribution
	 * data.
	 */
	private void setUpKochavaAttributionDataDisposable() {
		if (kochavaAttributionDataDisposable == null) {
			kochavaAttributionDataDisposable = ObserverUtilKt.subscribeOnMainThread(
					PresentationFactory.getLoginPresentationData().getKochavaAttributionDataSubject(),
					new SpectrumPresentationObserver<Object[]>() {
						@Override
						public void onEvent(@NonNull Object[] objects) {
							if (objects.length != 1) {
								AnalyticsManager.getInstance().getApplicationActivityController().trackKochavaAttribution(objects);
							} else {
								AnalyticsManager.getInstance().getApplicationActivityController()
										.trackKochavaAttributionFailure((String) objects[0]);
							}
						}
					});
		}
	}

	/**
	 * Created once, mainly through showSplashScreen, so it is in place before any authentication
	 * call publishes. On COMPLETE it removes itself, resets auth errors, and records login stop
	 * with the token expiry. It then verifies the auto-access account type and continues to user
	 * startup only if verification passes. On ERROR it stays subscribed and runs the
	 * authorize-failure flow, whose select option opens the app listing for
	 * SpectrumPackageName.SPECTRUM_TV.
	 */
	private void setUpLoginDisposable() {
		if (loginDisposable == null) {
			loginDisposable = ObserverUtilKt.subscribeOnMainThread(PresentationFactory.getLoginPresentationData().getLoginUpdatedSubject(),
					new SpectrumPresentationObserver<PresentationDataState>() {
						@Override
						public void onEvent(@NonNull PresentationDataState state) {
							if (state == PresentationDataState.COMPLETE) {
								removeLoginDisposable();
								FlowControllerFactory.INSTANCE.getAuthorizeFailFlowController().resetAuthErrorState();
								SpectrumAccount account = DomainFactory.getAccountDomainData().getAccount();
								AnalyticsManager.getInstance().getAnalyticsLoginController().loginStopTrack(
										account.getOauthTokenExpirationMsec());
								boolean verifyResult = FlowControllerFactory.INSTANCE.getAutoAccessAccountVerifyFlowController()
										.verifyAutoAccessAccountType( SpectrumLoginActivity.this );
								if (verifyResult) {
									if (PresentationFactory.getNetworkStatusPresentationData().getCurrentStatus() ==
											NetworkStatus.IN_HOME) {
										AnalyticsManager.getInstance().getAnalyticsNetworkController()
												.networkStatusChange(com.torlelor.asset.pipeline.constants.NetworkStatus.ON_NETWORK);
									}
									triggerUserStartupLoad();
								} else {
									SystemLog.getLogger().e(LOG_TAG, "loginCompleted() auto access verification failed");
								}
							} else if (state == PresentationDataState.ERROR) {
								AnalyticsManager.getInstance().getAnalyticsLoginController().sendFailedLoginStop();
								UniversityDomainSearchOnSelectOptionListener listener = () -> goToAppListing( SpectrumPackageName.SPECTRUM_TV.getValue() );
								FlowControllerFactory.INSTANCE.getAuthorizeFailFlowController().authorizeFailFlow(SpectrumLoginActivity.this,
										listener);
							}
						}
					});
		}
	}

	/**
	 * Uses commitAllowingStateLoss, like the other fragment swaps here, so the replacement can
	 * still run after the activity state has been saved.
	 */
	private void showEulaFragment() {
		Fragment fragment = FlowControllerFactory.INSTANCE.getEulaFlowController().getEulaFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment, WELCOME_SCREEN_TAG).commitAllowingStateLoss();
	}

	/**
	 * While the EULA fragment is visible, the next step comes from handleEulaResponse, so
	 * permissions are checked only when it is absent or hidden.
	 */
	private void showEulaOrContinue() {
		if (!ControllerFactory.INSTANCE.getEulaController().getEulaAccepted()) {
			showEulaFragment();
		} else {
			// After the Eula has been accepted check permissions and the correct screen will appear.
			Fragment welcomeFragment = getSupportFragmentManager().findFragmentByTag(WELCOME_SCREEN_TAG);
			if (welcomeFragment == null || !welcomeFragment.isVisible()) {
				checkPermissions();
			}
		}
	}

	/**
	 * Acknowledging the dialog records that the tip was shown, so it appears only once, and then
	 * continues to the permission step.
	 */
	private void showParentalControlDialog() {
		String message = getString(R.string.msg_parental_controls);

		new TwcMessageDialog(this) {
			@Override
			public void onOk() {
				ControllerFactory.INSTANCE.getParentalControlsController().setParentalControlsTipShown();
				checkPermissions();
			}
		}.setTitle(R.string.activateParentalControls)
				.setMessage(message)
				.show();
	}

	/**
	 * The error view's retry runs triggerUserStartupLoad after the config's capabilities retry
	 * delay; the method's Unit return lets it serve as the retry callback.
	 */
	private void showSadTVError() {
		ActivityLoadingStateExtensionsKt.showLoadingErrorView(this, ErrorCodeKey.GENERIC_ERROR, this::triggerUserStartupLoad,
				PresentationFactory.getConfigSettingsPresentationData().getSettings().getCapabilitiesErrorUserRetryDelay(), true);
	}

	/**
	 * Subscribes only once. Each emitted state re-runs onDeepLinkComplete, which re-checks
	 * isDeepLinkInProgress.
	 */
	private void subscribeToDeepLinkProcess() {
		if (deepLinkProcessedDisposable == null) {
			deepLinkProcessedDisposable = ObserverUtilKt.subscribeOnMainThread(
					PresentationFactory.getApplicationPresentationData().getDeepLinkProcessedSubject(),
					new SpectrumPresentationObserver<PresentationDataState>() {
						@Override
						public void onEvent(@NonNull PresentationDataState state) {
							onDeepLinkComplete();
						}
					}
			);
		}
	}

	/**
	 * Returns early while a load is already being observed. The subscription is made before the
	 * load is requested so the load's result reaches it, and both COMPLETE and ERROR go to
	 * appStartupComplete, which handles the error case.
	 */
	private void triggerAppStartupLoad() {
		if (appStartupDisposable != null) return;

		appStartupDisposable = ObserverUtilKt.subscribeOnMainThread(PresentationFactory.getApplicationStartupPresentationData().getAppStartupSubject(),
				new SpectrumPresentationObserver<PresentationDataState>() {
					@Override
					public void onEvent(@NonNull PresentationDataState state) {
						if (state == PresentationDataState.COMPLETE || state == PresentationDataState.ERROR) {
							removeAppStartupReadyDisposable();
							appStartupComplete();
						}
					}
				});
		ControllerFactory.INSTANCE.getApplicationStartupController().loadAppStartupData(this);
	}

	/**
	 * Sets up two one-shot subscriptions and then requests the user startup data. The stb
	 * observer, on COMPLETE, records the audio track for analytics: "es" when SAP is enabled,
	 * otherwise "en", with the second argument chosen by whether audio description is on. The user
	 * startup observer handles COMPLETE and ERROR and stays subscribed for any other state.
	 */
	private Unit triggerUserStartupLoad() {
		if (stbDisposable == null) {
			stbDisposable = PresentationFactory.getStbPresentationData().getStbPublishSubject()
					.observeOn(AndroidSchedulers.mainThread())
					.subscribeWith(new SpectrumPresentationObserver<PresentationDataState>() {
						@Override
						public void onEvent(@NonNull PresentationDataState state) {
							if (state == PresentationDataState.COMPLETE) {
								boolean sapEnabled = PersistentStore.getInstance().getBooleanWithDefault("SAP_ENABLED_KEY", Boolean.FALSE);
								LiveGuideAudioTrackAnalytics.INSTANCE.setDescriptiveVideoServices(
										new CampAudioTrack(sapEnabled ? "es" : "en",
												AccessibilityUtil.INSTANCE.isAudioDescriptionEnabled() ? 512 : 1));
								AnalyticsManager.getInstance().setStbInfo(ControllerFactory.INSTANCE.getCapabilitiesController().hasStbAccount());
								removeStbDisposable();
							}
						}
					});
		}
		if (userStartupReadyDisposable == null) {
			userStartupReadyDisposable = PresentationFactory.getApplicationStartupPresentationData().getUserStartupSubject()
					.observeOn(AndroidSchedulers.mainThread())
					.subscribeWith(new SpectrumPresentationObserver<PresentationDataState>() {
						@Override
						public void onEvent(@NonNull PresentationDataState state) {
							boolean finished = true;
							switch (state) {
								case COMPLETE:
									// Internet-only customers cannot continue. Capabilities are
									// deleted on the IO scheduler, the user is logged out, and
									// manuallyLoggedOut is set so network changes and auto-access
									// do not restart the flow. The login screen then shows a
									// subscription-required error.
									if (ControllerFactory.INSTANCE.getCapabilitiesController().isInternetOnlyCustomer()) {
										Completable.create((emitter) -> {
											CapabilitiesPersistenceController controller = Persistence.INSTANCE
													.getController(CapabilitiesPersistenceController.class);
											controller.deleteCapabilities();
											emitter.onComplete();
										}).subscribeOn(Schedulers.io()).subscribe();
										ControllerFactory.INSTANCE.getLoginController().logOut();
										manuallyLoggedOut = true;
										showLoginWithError(ErrorCodeKey.SUBSCRIPTION_REQUIRED);
										break;
									}
									PresentationFactory.getPlayerPresentationData()
											.setDeviceWhitelistedForHevc(ControllerFactory.INSTANCE.getMediaFrameworkController()
													.isDeviceWhitelistedForHevc());
									PresentationFactory.getPlayerPresentationData()
											.setPlayerMute(PresentationFactory.getConfigSettingsPresentationData().getSettings()
													.getIsMuteOnStartUpEnabled());
									if (!PresentationFactory.getConfigSettingsPresentationData().getSettings().deviceLocationCheck()) {
										LocationServiceFactory.INSTANCE.getLocationService().stopLocationService();
									}

									AnalyticsManager.getInstance().updateConfigSettings(STVA_ANDROID_START_SESSION);
									AnalyticsManager.getInstance()
											.setCdvrEnabled(ControllerFactory.INSTANCE.getCapabilitiesController().isAuthorizedFor(CapabilityType.Cdvr));
									FirebaseAnalyticsKeysKt.crashlyticsLogExperimentDetails();

									// Capabilities are persisted and background jobs scheduled
									// only when no free preview is active.
									if (!ControllerFactory.INSTANCE.getCurrentPackageController().isFreePreviewActive()) {
										ControllerFactory.INSTANCE.getCapabilitiesController().persistCapabilities();
										scheduleWorkers();
									}
									showEulaOrContinue();
									break;
								case ERROR:
									showSadTVError();
									break;
								default:
									finished = false;
									break;
							}
							// Only COMPLETE and ERROR end this subscription; any other state
							// leaves it waiting for the next emission.
							if (finished) removeUserStartupReadyDisposable();
						}
					});
		}
		ControllerFactory.INSTANCE.getApplicationStartupController().loadUserStartupData();
		return Unit.INSTANCE;
	}

	@Override
	protected boolean allowForcedHomeLaunch() {
		return false;
	}

	@Override
	protected boolean checkUserAuthorized() {
		return false;
	}

	/**
	 * The deep link check runs here only when app startup already completed; otherwise
	 * appStartupComplete runs it. The splash call at the end also sets up the login subscription.
	 */
	@Override
	protected void onCreateLoggedIn(Bundle savedInstanceState) {
		loginActivityDisplayed = true;
		super.onCreateLoggedIn(savedInstanceState);
		if (savedInstanceState != null) {
			alreadyRequestedPermissions = savedInstanceState.getBoolean(KEY_ALREADY_REQUESTED_PERMISSIONS, false);
		}
		setContentView(R.layout.activity_spectrum_login);
		if (PresentationFactory.getApplicationStartupPresentationData().getAppStartupSubject().getValue() == PresentationDataState.COMPLETE) {
			checkForIntentDeepLinkOrDeferredDeepLinkToProcess();
		}
		DeveloperSettingsShortCutInstaller.addDeveloperSettingsShortcut(this);
		Intent intent = getIntent();
		manuallyLoggedOut = intent.getBooleanExtra(SHOW_MANUAL_SIGN_IN_EXTRA, false);
		clearAuthToken = intent.getBooleanExtra(CLEAR_AUTH_TOKEN, false);
		FirebaseCrashlytics.getInstance().setUserId(InstallationIdProvider.instance.get().getInstallationId());
		showSplashScreen();
	}

	/**
	 * Dismisses pending operator messages and stops the location-dialog and attribution
	 * subscriptions, which pausing does not touch.
	 */
	@Override
	protected void onDestroyNotLoggedIn() {
		if (operatorMsgPresenter != null)
			operatorMsgPresenter.dismiss();
		if (locationDialogDismissedDisposable != null) {
			locationDialogDismissedDisposable.dispose();
		}
		if (kochavaAttributionDataDisposable != null) {
			kochavaAttributionDataDisposable.dispose();
			kochavaAttributionDataDisposable = null;
		}
	}

	@Override
	protected void onPauseLoggedIn() {
		loginActivityDisplayed = false;
	}

	/**
	 * Pausing drops the location observer and the four stage subscriptions; the next resume runs
	 * manageState, which sets up again whatever stage is still pending.
	 */
	@Override
	protected void onPauseNotLoggedIn() {
		PresentationFactory.getLocationPresentationData().getLocationUpdated().removeObserver(locationUpdated);
		cleanUpDisposables();
	}

	/**
	 * Location results are handled first. Publishing the raw result is posted to the decor view,
	 * so subscribers receive it on a later main-thread pass. Request codes 2 and 0 both complete
	 * login, with loggedIn true only for 2.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		handleLocationPermissionResponse(permissions, grantResults);
		getWindow().getDecorView().post(() -> {
			// Let subscribers know permission information
			PresentationFactory.getPermissionPresentationData().getRequestPermissionObservable()
					.setValue(new RequestPermissionResult(permissions, grantResults));
		});
		if (requestCode == 2 || requestCode == 0) {
			onLoginComplete(requestCode == 2);
		}
	}

	/**
	 * Clears any loading error view left from a failed load before manageState decides the next
	 * stage.
	 */
	@Override
	protected void onResumeLoggedIn() {
		ActivityLoadingStateExtensionsKt.dismissLoadingErrorView(this);
		manageState();
	}

	@Override
	protected void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(KEY_ALREADY_REQUESTED_PERMISSIONS, alreadyRequestedPermissions);
	}

	/**
	 * Centralized auth uses its fragment with auto-access off; otherwise the classic login
	 * fragment is used. Both are tagged so autoFillOccurred can find them.
	 */
	public void showLoginScreen() {
		if (PresentationFactory.getConfigSettingsPresentationData().getSettings().getIsCentralizedAuthEnabled()) {
			CentralizedAuthLoginFragment fragment = CentralizedAuthLoginFragment.Companion.newInstance(false);
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment, LOGIN_SCREEN_TAG).commitAllowingStateLoss();
		} else {
			LoginFragment fragment = new LoginFragment();
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.content_frame, fragment, LOGIN_SCREEN_TAG).commitAllowingStateLoss();
		}
	}

	/**
	 * The error code and ERROR state are stored in the auth failure data before the login screen
	 * is shown, so the new login fragment can read them.
	 */
	public void showLoginWithError( ErrorCodeKey errorCode) {
		AuthFailurePresentationData authFailurePresentationData = PresentationFactory.getAuthFailurePresentationData();
		authFailurePresentationData.setAuthErrorCode(errorCode);
		authFailurePresentationData.setAuthFailureState(PresentationDataState.ERROR);
		showLoginScreen();
	}

	/**
	 * Records a new app start time on every call but replaces the fragment only when no splash is
	 * visible. It always ensures the login subscription exists, which is why authentication and
	 * EULA acceptance call it before starting their work.
	 */
	void showSplashScreen() {
		//Grab app start time which is now
		PresentationFactory.getApplicationStartupPresentationData().setApplicationStartTime(SystemClock.elapsedRealtime());
		SplashScreenFragment fragment = SplashScreenFragment.newInstance();
		Fragment splashFragment = getSupportFragmentManager().findFragmentByTag(SPLASH_SCREEN_TAG);
		if (splashFragment == null || !splashFragment.isVisible()) {
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,
					fragment,
					SPLASH_SCREEN_TAG)
					.commitAllowingStateLoss();
		}
		setUpLoginDisposable();
	}

	@Override
	public boolean shouldShowExitWarning() {
		return true;
	}

	@Override
	public void showSplash() {
		showSplashScreen();
	}

	/**
	 * With centralized auth, the login fragment is created with auto-access on and runs the
	 * request itself. Otherwise the controller starts auto-access directly and the start is
	 * tracked here.
	 */
	public void doAutoAccessAuthenticate() {
		boolean isCentralizedAuthEnabled = PresentationFactory.getConfigSettingsPresentationData().getSettings().getIsCentralizedAuthEnabled();
		if (isCentralizedAuthEnabled ) {
			CentralizedAuthLoginFragment fragment = CentralizedAuthLoginFragment.Companion.newInstance(true);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.content_frame, fragment, LOGIN_SCREEN_TAG)
					.commitAllowingStateLoss();
		} else {
			ControllerFactory.INSTANCE.getLoginController().autoAccessAuthenticate();
			sendAnalyticsLoginStartResume(LoginOperationType.AUTO_ACCESS);
		}
	}

	/**
	 * On acceptance, the splash and login subscription are set up first and the EULA is marked
	 * accepted. The parental-controls tip follows if it applies and has not been shown; otherwise
	 * the permission step runs. On refusal, a confirmation dialog either opens the system
	 * uninstall screen for this package or drops the subscriptions, logs out and re-runs
	 * manageState.
	 */
	protected void handleEulaResponse(boolean accepted) {
		if (accepted) {
			showSplashScreen();
			ControllerFactory.INSTANCE.getEulaController().setEulaAccepted();
			if (ControllerFactory.INSTANCE.getParentalControlsController().canParentalControl()
					&& !ControllerFactory.INSTANCE.getParentalControlsController().isParentalControlsTipShown()) {
				showParentalControlDialog();
			} else {
				checkPermissions();
			}
		} else {
			//noinspection unchecked
			new TwcConfirmationDialog(this, R.string.eulaDisagreeDialogLogin, R.string.eulaDisagreeDialogUninstall) {
				@Override
				public void onNo() {
					AnalyticsManager.getInstance().getAnalyticsSelectController().selectActionConfirmTermsUninstall();
					Uri packageUri = Uri.fromParts("package", SpectrumLoginActivity.this.getPackageName(), null);
					final Intent intent = new Intent(Intent.ACTION_DELETE, packageUri);
					SpectrumLoginActivity.this.startActivity(intent);
				}

				@Override
				public void onYes() {
					AnalyticsManager.getInstance().getAnalyticsSelectController().selectActionConfirmTermsSignIn();
					cleanUpDisposables();
					FlowControllerFactory.INSTANCE.getPipFlowController().finishPipActivity(null);
					ControllerFactory.INSTANCE.getLoginController().logOut();
					manageState();
				}
			}
					.addModalView(ModalName.CONFIRM_TERMS, ModalType.CONFIRMATION, getString(R.string.disagree_alert), null)
					.setCategory(Category.AUTHENTICATION)
					.setTitle(R.string.eulaDisagreeDialogTitle)
					.setMessage(R.string.disagree_alert)
					.show();
		}
	}

	/**
	 * Only when the config requires a device location check and the result enables location. The
	 * one-shot observer is registered before the service starts, so the first update triggers the
	 * network location check.
	 */
	public void handleLocationPermissionResponse(String[] permissions, int[] grantResults) {
		if (PresentationFactory.getConfigSettingsPresentationData().getSettings().deviceLocationCheck()
				&& FlowControllerFactory.INSTANCE.getPermissionFlowController().isLocationEnabledForResult(permissions, grantResults)) {
			initLocationUpdatedObserver();
			LocationServiceFactory.INSTANCE.getLocationService().startLocationService();
		}
	}

	/**
	 * Re-enters manageState when the previous status was connected and the login expired, the
	 * connection dropped, or a bulk user is out of home, unless the user logged out manually. The
	 * bulk check reads the presentation data's current status rather than the parameter. Otherwise
	 * the default handling runs, and the stage subscriptions are dropped when the previous status
	 * does not allow app access.
	 */
	@Override
	public void networkStateChanged(NetworkStatus previousNetworkStatus, NetworkStatus currentNetworkStatus) {
		final NetworkStatus networkStatus = PresentationFactory.getNetworkStatusPresentationData().getCurrentStatus();
		boolean isBulkUserOutOfHome = ControllerFactory.INSTANCE.getNetworkLocationController()
				.isBulkUserOutOfHome(networkStatus);

		if ((ControllerFactory.INSTANCE.getLoginController().isLoginExpired()
				|| currentNetworkStatus == NetworkStatus.NOT_CONNECTED
				|| isBulkUserOutOfHome)
				&& previousNetworkStatus.isConnected() && !manuallyLoggedOut) {
			manageState();
		} else {
			super.networkStateChanged(previousNetworkStatus, currentNetworkStatus);
			if (!ControllerFactory.INSTANCE.getNetworkLocationController().isAppAccessAllowed(previousNetworkStatus)){
				cleanUpDisposables();
			}
		}
	}

	/**
	 * After the user acknowledges the network change, the flow restarts from its current state.
	 */
	@Override
	public void userAcknowledgeNetworkState(NetworkStatus oldStatus, NetworkStatus newStatus) {
		super.userAcknowledgeNetworkState(oldStatus, newStatus);
		manageState();
	}

	/**
	 * Stores the login start time as a crash-report key, then authenticates with the account's
	 * stored device verifier and tracks a verifier-auth start that carries the migration type,
	 * which may be null.
	 */
	private void doTokenAuthentication(LoginMigrationType loginMigrationType) {
		FirebaseCrashlytics.getInstance().setCustomKey(FirebaseAnalyticsKeys.LOGIN_STARTED_TIME.getValue(), new Date().toString());
		SpectrumAccount account = DomainFactory.getAccountDomainData().getAccount();
		ControllerFactory.INSTANCE.getLoginController().authenticate(account.getDeviceVerifier());
		sendAnalyticsLoginStartResume(LoginOperationType.VERIFIER_AUTH, loginMigrationType);
	}

	/**
	 * The start event is tagged with the current account's username.
	 */
	private void sendAnalyticsLoginStartResume(LoginOperationType operationType, LoginMigrationType migrationType) {
		AnalyticsManager.getInstance().getAnalyticsLoginController()
				.loginStartTrack(operationType,
						DomainFactory.getAccountDomainData().getAccount().getUsername(),
						migrationType);
	}

	/**
	 * A deep link counts if one is being resolved asynchronously or a plain intent URI was parsed.
	 */
	private boolean isLaunchedFromDeepLink() {
		return waitForDeepLink || navUri != null;
	}

	/**
	 * Callback passed to the authorize-failure flow in setUpLoginDisposable; its onSelect opens
	 * the app listing.
	 */
	public interface UniversityDomainSearchOnSelectOptionListener {
		void onSelect();
	}

}
