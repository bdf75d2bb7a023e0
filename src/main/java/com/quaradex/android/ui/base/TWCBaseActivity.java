/*
 * Base activity that wraps the Android lifecycle for the app's screens, with shared sign-in
 * checks, network dialogs, casting, search, emergency alerts and analytics. The lifecycle
 * callbacks are final: each does the shared work first and then calls an overridable hook such as
 * onCreateLoggedIn or onResumeLoggedIn, and the logged-in hooks are skipped once login has
 * expired. Observers come in pairs. onStart registers the network, auth-refresh, password-reset,
 * alternate-experience and backgrounding subscriptions, and onStop disposes them. onResume
 * subscribes to emergency alerts and VPN errors, and onPause disposes those. State is shared with
 * other screens through the PresentationFactory, ControllerFactory, FlowControllerFactory and
 * ViewModelFactory singletons, so an action taken here can affect every open activity.
 */
package com.quaradex.android.ui.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.RenbeVik.R;
import com.lanrofen.analytics.AnalyticsManager;
import com.lanrofen.analytics.controller.AnalyticsMultiWindowController;
import com.lanrofen.analytics.definitions.select.StandardizedName;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velbelix.api.controllers.AppRatingsController;
import com.velbelix.api.controllers.CapabilitiesController;
import com.velbelix.api.controllers.ControllerFactory;
import com.velbelix.api.presentation.AppRatingsPresentationData;
import com.velbelix.api.presentation.ChromecastPresentationData;
import com.velbelix.api.presentation.ControllerState;
import com.velbelix.api.presentation.NavigationPresentationData;
import com.velbelix.api.presentation.NetworkStatusPresentationData;
import com.velbelix.api.presentation.PlayerPresentationData;
import com.velbelix.api.presentation.PresentationFactory;
import com.velbelix.common.util.AccessibilityUtil;
import com.velbelix.common.util.ObserverUtilKt;
import com.velbelix.common.viewstub.ViewStubExtensionsKt;
import com.velbelix.data.base.ValueObserver;
import com.velbelix.data.models.ServiceMgr;
import com.velbelix.data.models.errors.ErrorCode;
import com.velbelix.data.models.errors.ErrorCodeKey;
import com.velbelix.data.models.errors.SpectrumErrorCode;
import com.velbelix.data.utils.NetworkStatus;
import com.velbelix.listeners.NetworkStatusListener;
import com.velbelix.logging.Tagger;
import com.velbelix.persistence.entities.capabilities.CapabilityType;
import com.velbelix.util.SpectrumPresentationObserver;
import com.quaradex.android.extensions.AndroidExtensions;
import com.quaradex.android.service.InstallationIdProvider;
import com.quaradex.android.ui.dialog.TwcConfirmationDialog;
import com.quaradex.android.ui.eas.EanMessageModal;
import com.quaradex.android.ui.eas.EasMessageModal;
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory;
import com.quaradex.android.ui.search.ui.SearchFragment;
import com.quaradex.android.ui.unified.search.UnifiedSearchResultsActivity;
import com.quaradex.android.ui.viewmodel.ViewModelFactory;
import com.quaradex.android.ui.vod.player.VodPlayerActivity;
import com.quaradex.android.ui.widget.SpectrumProgressBar;
import com.quaradex.android.util.AccessibilityUtilKt;

import firebase.analytics.FirebaseAnalyticsKeys;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"OctalInteger", "EmptyMethod"})
public abstract class TWCBaseActivity extends AppCompatActivity implements NetworkStatusListener, SearchFragment.SearchViewListener {

	// Static, so it counts started instances across all subclasses. onStart increments it and
	// onStop decrements it. In the shown code it is only written to the lifecycle logs.
	private static int activityCount = 0;
	// Built while the object is being constructed, from the class's simple name plus its identity
	// hash. Two live instances of the same screen therefore log under different tags.
	private final Tagger tagger = new Tagger("TWCBaseActivity:" + getActivityNameId());
	// The last cast state that analyticsChromecastStateEvent acted on, compared with each new
	// state so analytics fire only on a change. CONNECTING never overwrites it.
	private int oldChromecastState = CastState.NO_DEVICES_AVAILABLE;
	// Assigned in onCreateOptionsMenu; hideMenuItems uses it to keep the search item visible while
	// every other item is hidden.
	public MenuItem searchMenuItem;
	// While true, auth-refresh failures are ignored and onResume skips the out-of-home blocking
	// dialog.
	protected boolean loginActivityDisplayed = false;
	// Created only when casting is enabled. onResume attaches it to the shared CastContext,
	// onPause detaches it and onDestroy clears it.
	private CastStateListener castStateListener;
	// The handle returned by the network dialog flow controller; it is passed back on the next
	// show or dismiss so the same dialog can be reused or closed.
	private Dialog networkDialog;
	// Set by the password-reset subscription and consumed on the next onResume that gets past the
	// VPN checks, where it clears the back stack and launches logout.
	private boolean passwordResetRequired = false;
	protected boolean quitActivityOnLostLocation = false;
	// When true, onCreate hands super an empty Bundle instead of the saved state. onCreate is
	// final, so a subclass must set this before onCreate runs, for example in a field initializer.
	protected boolean ignoreSavedInstanceState;
	protected boolean isTabletSized;
	protected boolean showSettingsMenuItem = false;
	// Read by accessibilityActivityTitle while TalkBack is on.
	protected boolean shouldHaveSpaceInActivityTitle  = false; //Set this value to TRUE if you want to add a space to an activity title
	// Gates both halves of the returning-user rating logic: saving the criteria date on pause or
	// stop, and showing the dialog on resume.
	protected boolean checkReturningUserForInAppFeedback = false;
	// Lifecycle flags mirrored by onCreate/onDestroy, onStart/onStop and onResume/onPause;
	// shouldEnableSearchView reads isCreated.
	private boolean isCreated, isStarted, isResumed;
	private Disposable vpnErrorSubject;
	// Set only by finishAndResetState and consumed in onDestroy through handleUserBackingOutOfApp,
	// so shared presentation state is cleared only when the user exits through that path.
	private boolean flagClearOnDestroy = false;
	private Menu optionsMenu;
	// Null until setUpSearch runs or a launch-search request expands the menu item. The
	// SearchViewListener methods below dereference it directly, so they rely on search having been
	// set up.
	private SearchView searchView;
	// Optional hook run by onBackPressed after the cast and auth checks; if it returns true, the
	// back press is consumed.
	private Function0<Boolean> onBackPressed = null;
	// Optional observer given every key event before normal dispatch; its result cannot stop the
	// event.
	private Function1<KeyEvent, Unit> onKeyEvent = null;
	// Replaced with a new instance on every onStart and unregistered in onStop; the PiP callbacks
	// call it without a null check.
	private OfflineGracePeriod offlineGracePeriod;
	// Holds at most one dialog, because showProgressDialog dismisses any existing one first.
	private ProgressDialog progressDialog;
	// Remembers that onResume stopped because the VPN state was not allowed, so a later resume on
	// an allowed network dismisses the error dialog it left behind.
	private boolean isVpnErrorDisplayed;
  
	protected AnalyticsMultiWindowController analyticsMultiWindowController =
		AnalyticsManager.getInstance().getAnalyticsMultiWindowController();

	private Disposable appBackgroundedDisposable;
	private Disposable altCustExperienceDisposable;

	// Kept so removeNetworkListeners can detach exactly the observers that
	// registerNetworkObservers attached.
	private ValueObserver<NetworkStatus> mNetworkStatusSubscription;
	private ValueObserver<Boolean> mUserAcknowledgeNetworkStatusSubscription;

	private Disposable advertisingInfoDisposable;
	private Disposable authRefreshFailureDisposable;
	private Disposable appReinitDisposable;
	private Disposable easSubject;
	private Disposable eanSubject;

	private Disposable trustedAuthLoginExpiredDisposable;
	private Disposable passwordResetRequiredDisposable;

	private FloatingActionButton developerSettingsButton;
	private AccessibilityManager.AccessibilityStateChangeListener accessibilityStateChangeListener;

	// Static accessors that anonymous classes and delayed lambdas use to reach private members of
	// the enclosing activity.
	static Tagger getTagger(TWCBaseActivity twcBaseActivity) {
		return twcBaseActivity.tagger;
	}

	static void finishActivityAndReset(TWCBaseActivity twcBaseActivity) {
		twcBaseActivity.finishAndResetState();
	}

	static void hideAllMenuItems(TWCBaseActivity twcBaseActivity) {
		twcBaseActivity.hideMenuItems();
	}

	static void saveReturningUserFeedback(TWCBaseActivity twcBaseActivity, boolean set) {
		twcBaseActivity.saveReturningUserForInAppFeedback(set);
	}

	// Sets the title to a single space or to an empty string, depending on
	// shouldHaveSpaceInActivityTitle.
	private void accessibilityActivityTitle() {
		if (shouldHaveSpaceInActivityTitle) {
			this.setTitle(" ");
		} else {
			this.setTitle("");
		}
	}

	// False on every fresh launch because there is no saved state. On a re-creation it returns the
	// shared picture-in-picture flag, which onCreate uses to finish and reset instead of
	// rebuilding the screen.
	private boolean activityRecreatedInPip(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			return false;
		}

		return PresentationFactory.getPictureInPicturePresentationData().getPipActiveSubject().getValue();
	}

	// The device count is refreshed on every call, even for CONNECTING, which returns before any
	// analytics and leaves oldChromecastState unchanged. Example: old NO_DEVICES_AVAILABLE and new
	// NOT_CONNECTED gives a discovery track. Old CONNECTED and new NOT_CONNECTED goes to
	// reportChromecastConnectDisconnect, which records a switch back to the client. A repeated
	// identical state records nothing.
	private void analyticsChromecastStateEvent(int newChromecastState) {
		ControllerFactory.INSTANCE.getChromecastController().setNumberOfDevices(getApplicationContext());
		if (newChromecastState == CastState.CONNECTING) {
			return;
		}
		if (oldChromecastState != newChromecastState) {
			if (newChromecastState == CastState.NO_DEVICES_AVAILABLE
				|| (newChromecastState == CastState.NOT_CONNECTED && oldChromecastState != CastState.CONNECTED)) {
				AnalyticsManager.getInstance().getAnalyticsChromecastController().deviceDiscoveryTrack(true);
			} else {
				reportChromecastConnectDisconnect(newChromecastState);
			}
		}
		oldChromecastState = newChromecastState;
	}

	// Counterpart of startAppReinitRefresh in onResume: it stops listening for reinit events and
	// cancels the refresh job while the screen is paused.
	private void cancelAppReinitRefresh() {
		if (appReinitDisposable != null)
			appReinitDisposable.dispose();
		ControllerFactory.INSTANCE.getAppReinitController().cancelAppReinitRefreshJob();
	}

	// When the stored returning-user date meets the criteria, it shows the rating dialog and then
	// resets the date, so the dialog does not appear again on the next resume until
	// saveReturningUserForInAppFeedback stores a new date.
	private void checkReturningUserForInAppFeedback() {
		AppRatingsController appRatingsController = ControllerFactory.INSTANCE.getAppRatingController();
		if (checkReturningUserForInAppFeedback) {
			if (appRatingsController.isReturningUserCriteriaMetDate(this)) {
				FlowControllerFactory.INSTANCE.getAppRatingFlowController().displayAppRatingDialog(this);
				appRatingsController.resetReturningUserCriteriaMetDate(this);
			}
		}
	}

	// Clears the shared service objects and the cached view models; called when the app is exited
	// or the user is no longer logged in.
	private void clearOnAppExit() {
		ServiceMgr.clearAll();
		ViewModelFactory.INSTANCE.clear();
	}

	// Playback is stopped before the mini player is hidden, so audio does not keep running with no
	// visible player.
	private void dismissMiniPlayerIfActive(){
		ViewModelFactory viewModelFactory = ViewModelFactory.INSTANCE;
		if (viewModelFactory.getMiniPlayerContainerViewModel().isShowingMiniPlayer()) {
			viewModelFactory.getSharedPlayerViewModel().stopPlayback();
			viewModelFactory.getMiniPlayerContainerViewModel().hideMiniPlayer(false, false);
		}
	}

	// Each dispose helper also nulls its field, because the matching subscribe method only
	// subscribes again while the field is null.
	private void disposeAdvertisingIdObserver() {
		if (advertisingInfoDisposable!= null) {
			advertisingInfoDisposable.dispose();
			advertisingInfoDisposable = null;
		}
	}

	private void disposeAltCustomerExperience() {
		if (altCustExperienceDisposable != null) {
			altCustExperienceDisposable.dispose();
			altCustExperienceDisposable = null;
		}
	}

	private void disposeAppBackgrounded() {
		if (appBackgroundedDisposable != null) {
			appBackgroundedDisposable.dispose();
			appBackgroundedDisposable = null;
		}
	}

	private void disposeAuthenticationRefresh() {
		if (authRefreshFailureDisposable != null) {
			authRefreshFailureDisposable.dispose();
			authRefreshFailureDisposable = null;
		}
	}

	// This disposable lives in the shared cast presentation data rather than in this activity, so
	// any activity's onDestroy tears it down. Clearing the stored reference lets the next
	// setupChromecastErrorDisposable create a fresh subscription.
	private void disposeChromecastErrorDisposable() {
		Disposable castErrorDisposable = PresentationFactory.getChromecastPresentationData().getChromecastErrorDisposable();
		if (castErrorDisposable != null) {
			castErrorDisposable.dispose();
			PresentationFactory.getChromecastPresentationData().setChromecastErrorDisposable(null);
		}
	}

	private void disposePasswordResetRequired() {
		if (passwordResetRequiredDisposable != null) {
			this.passwordResetRequiredDisposable.dispose();
			passwordResetRequiredDisposable = null;
		}
	}

	private void disposeTrustedAuthExpiration() {
		if (trustedAuthLoginExpiredDisposable != null) {
			trustedAuthLoginExpiredDisposable.dispose();
			trustedAuthLoginExpiredDisposable = null;
		}
	}

	// Ends picture-in-picture, stops the mini player and closes the notification socket before
	// finishing the whole task affinity. The flag set here is read later in onDestroy, which then
	// clears shared presentation state.
	private void finishAndResetState() {
		FlowControllerFactory.INSTANCE.getPipFlowController().finishPipActivity(null);
		dismissMiniPlayerIfActive();
		ControllerFactory.INSTANCE.getSpectrumNotificationController().closeWebSocket();
		flagClearOnDestroy = true;
		ActivityCompat.finishAffinity(this);
	}

	public boolean getIsCreated() {
		return isCreated;
	}

	public boolean getIsResumed() {
		return isResumed;
	}

	public boolean getIsStarted() {
		return isStarted;
	}

	// The simple class name joined by '@' to the identity hash, for example "HomeActivity@1a2b3c",
	// used only in log text and the tag.
	private String getActivityNameId() {
		return getClass().getSimpleName() + "@" + System.identityHashCode(this);
	}

	// Takes the VPN split-tunnel error, formats it with the app name, and copies its name, header,
	// alternate text, key and message into a new ErrorCode with an empty third field. The copy is
	// wrapped again and given an extras map holding the network interface names from the VPN flow
	// controller under "networkInterfaceNames".
	@NotNull
	private SpectrumErrorCode getVpnEcdbError() {
		// fetch error code, and repackage it so that the message header text is specific to our app
		SpectrumErrorCode vpnErrorCode =
			ControllerFactory.INSTANCE.getErrorCodesController().getErrorCode(ErrorCodeKey.VPN_ONLY_SPLIT_TUNNEL_ALLOWED);
		vpnErrorCode.formattedMessageWithAppTitle(getString(R.string.app_name));
		ErrorCode repackagedVpnErrorCode = new ErrorCode(vpnErrorCode.getName(),
			vpnErrorCode.getHeader(),
			"",
			vpnErrorCode.getAltTextMessage(),
			ErrorCodeKey.VPN_ONLY_SPLIT_TUNNEL_ALLOWED.key(),
			vpnErrorCode.getMessage());
		SpectrumErrorCode errorCode = new SpectrumErrorCode(repackagedVpnErrorCode);
		Map<String, Object> errorExtras = new HashMap<>();
		errorExtras.put("networkInterfaceNames", FlowControllerFactory.INSTANCE.getVpnFlowController().getInterfaceNames());
		errorCode.setErrorExtras(errorExtras);
		return errorCode;
	}

	// Both checks always run. If the exit flag is set and the user is also logged out,
	// clearOnAppExit runs twice.
	private void handleAppExit() {
		handleUserBackingOutOfApp();
		handleUserLoggingOutOfApp();
	}

	// login expired handling: shows the expired message, runs the session expired flow and finishes the activity
	private boolean handleNotLoggedIn() {
		// Returns true whenever login has expired, even if the activity is already finishing, so
		// every caller stops its own lifecycle work. A subclass that returns false from
		// checkUserAuthorized is never treated as expired here.
		if (checkUserAuthorized() && ControllerFactory.INSTANCE.getLoginController().isLoginExpired()) {
			if (!isFinishing()) {
				// Remove any scheduled background/worker login refresh jobs when login expired
				if (PresentationFactory.getConfigSettingsPresentationData().getSettings()
					.backgroundServicesSettings()
					.getAllowBackgroundLoginRefresh()) {
					FlowControllerFactory.INSTANCE.getWorkManagerFlowController().cancelLoginWorkManager();
				}

				// The toast is skipped only on API 25 (N_MR1); on every other version the expiry
				// message is shown before the session-expired flow.
				if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
					Toast.makeText(this, getString(R.string.login_expired_message), Toast.LENGTH_LONG).show();
				}

				FlowControllerFactory.INSTANCE.getLogoutFlowController().handleSessionExpiredFlow(this);
				tagger.getLog().w("handleNotLoggedIn calling finish()");
				finish();
			}
			return true;
		}
		return false;
	}

	// The flag is reset before clearing, so a later onDestroy from another instance does not clear
	// shared state again.
	private void handleUserBackingOutOfApp() {
		if (flagClearOnDestroy) {
			flagClearOnDestroy = false;
			PresentationFactory.clear();
			clearOnAppExit();
		}
	}

	private void handleUserLoggingOutOfApp() {
		if (!PresentationFactory.getLoginPresentationData().isLoggedIn()) {
			clearOnAppExit();
		}
	}

	// Relies on optionsMenu from onCreateOptionsMenu; every item other than the search item is
	// hidden while search is expanded.
	private void hideMenuItems() {
		for (int i = 0; i < optionsMenu.size(); i++) {
			if (optionsMenu.getItem(i) != searchMenuItem) {
				optionsMenu.getItem(i).setVisible(false);
			}
		}
	}

	// The CastContext is fetched once and stored in shared presentation data. Only that first time
	// is the device count reset to 0 and discovery tracked with false. Each activity still creates
	// its own state listener and makes sure the shared error subscription exists.
	private void initializeChromecast() {
		if (ControllerFactory.INSTANCE.getChromecastController().isChromecastEnabled(this)) {
			final ChromecastPresentationData presentationData = PresentationFactory.getChromecastPresentationData();

			if (presentationData.getCastContext() == null) {
				presentationData.setCastContext(CastContext.getSharedInstance(this));
				presentationData.getDeviceCountObservable().onNext(0);
				AnalyticsManager.getInstance().getAnalyticsChromecastController().deviceDiscoveryTrack(false);
			}

			castStateListener = this::analyticsChromecastStateEvent;
			setupChromecastErrorDisposable();
		}
	}

	// True on API 24 and above unless the device controller excludes the device. The floating
	// developer settings button is offered only when this is false.
	private boolean isQuickSettingsCapable() {
		// OS feature available?
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// perhaps device to be excluded...
			if (!ControllerFactory.INSTANCE.getDeviceController().isKindleDevice()) {
				return true;
			}
		}
		return false;
	}

	// collapses the expanded cast controller; true when the back press was consumed by it
	private boolean onBackForChromecast() {
		// Example: a phone-style layout with the controller EXPANDED returns true and consumes
		// back. A tablet-style layout returns false even when expanded. The controller is minified
		// in every case.
		boolean isTabletStyle = getResources().getBoolean(R.bool.chromecast_is_tablet_style);
		boolean isExpanded = PresentationFactory.getChromecastPresentationData().getControllerStateObservable().getValue()
			== ControllerState.EXPANDED;
		ControllerFactory.INSTANCE.getChromecastController().minifyController();
		return !isTabletStyle && isExpanded;
	}

	// Updates may arrive off the main thread, so each callback posts to the UI thread. The
	// previous or current status is read from presentation data when the post runs, not when the
	// update arrived.
	private void registerNetworkObservers() {
		mNetworkStatusSubscription = PresentationFactory.getNetworkStatusPresentationData().getNetworkStatusObservableValue()
			.observe(new ValueObserver<NetworkStatus>() {
				@Override
				public void onUpdate(NetworkStatus status) {
					TWCBaseActivity.this.runOnUiThread(() -> TWCBaseActivity.this.networkStateChanged(status,
						PresentationFactory.getNetworkStatusPresentationData().getPreviousStatus()));
				}
			});
		mUserAcknowledgeNetworkStatusSubscription = PresentationFactory.getNetworkStatusPresentationData().getUserAcknowledgeNetworkObservableValue()
			.observe(new ValueObserver<Boolean>() {
				@Override
				public void onUpdate(Boolean acknowledged) {
					TWCBaseActivity.this.runOnUiThread(() -> TWCBaseActivity.this.userAcknowledgeNetworkState(
						PresentationFactory.getNetworkStatusPresentationData().getCurrentStatus(),
						PresentationFactory.getNetworkStatusPresentationData().getPreviousStatus()));
				}
			});
	}

	private void removeNetworkListeners() {
		NetworkStatusPresentationData networkStatusPresentationData = PresentationFactory.getNetworkStatusPresentationData();
		networkStatusPresentationData.getNetworkStatusObservableValue().removeObserver(mNetworkStatusSubscription);
		networkStatusPresentationData.getUserAcknowledgeNetworkObservableValue().removeObserver(mUserAcknowledgeNetworkStatusSubscription);
	}

	// The session lookup is null-safe at each step. CONNECTED is reported with the device id, or
	// "unknown" if no device is found. NOT_CONNECTED is reported only when a device is known, and
	// any other state reports nothing.
	private void reportChromecastConnectDisconnect(int castState) {
		CastContext castContext = PresentationFactory.getChromecastPresentationData().getCastContext();
		SessionManager sessionManager = (castContext != null) ? castContext.getSessionManager() : null;
		CastSession currentCastSession = (sessionManager != null) ? sessionManager.getCurrentCastSession() : null;
		CastDevice castDevice = (currentCastSession != null) ? currentCastSession.getCastDevice() : null;
		if (castState == CastState.CONNECTED) {
			AnalyticsManager.getInstance().getAnalyticsChromecastController()
				.sendToChromecast(castDevice != null ? castDevice.getDeviceId() : "unknown", null, null);
		} else if (castState == CastState.NOT_CONNECTED && castDevice != null) {
			AnalyticsManager.getInstance().getAnalyticsChromecastController()
				.sendToClientTrack(castDevice.getDeviceId(), null, null);
		}
	}

	// Only runs when the feature flag and shouldSave are both true. Playback duration is now minus
	// the start time, for example a start at 1000 and now at 61000 stores 60000 ms; a start time
	// of 0 leaves the duration unchanged. If the controller says the metrics are met, the current
	// time becomes the returning-user criteria date.
	private void saveReturningUserForInAppFeedback(boolean shouldSave) {
		AppRatingsPresentationData appRatingsPresentationData = PresentationFactory.getPlayerPresentationData().getAppRatingsPresentationData();
		AppRatingsController appRatingsController = ControllerFactory.INSTANCE.getAppRatingController();
		if (checkReturningUserForInAppFeedback && shouldSave) {
			long currentTimeMillis = System.currentTimeMillis();
			if (appRatingsPresentationData.getPlayBackStartTime() > 0L) {
				appRatingsPresentationData.setPlayBackDuration(currentTimeMillis - appRatingsPresentationData.getPlayBackStartTime());
			}
			if (appRatingsController.didAppRatingMetricsMet()) {
				appRatingsController.setReturningUserCriteriaMetDate(this, currentTimeMillis);
			}
		}
	}

	// Marks the result as cancelled for any caller and then finishes this activity together with
	// the others below it in the same task affinity.
	private void setResultAndFinishAffinity() {
		setResult(RESULT_CANCELED);
		ActivityCompat.finishAffinity(this);

	}

	// Each call replaces appReinitDisposable. A false emission is ignored, and a true one starts
	// the reinit flow with this activity.
	private void setUpAppReinitListener() {
		final Activity activity = this;
		appReinitDisposable = ObserverUtilKt.subscribeOnMainThread(PresentationFactory.getAppReinitPresentationData().getAppReinitStatePublishSubject(),
			new SpectrumPresentationObserver<Boolean>() {
				@Override
				public void onEvent(@NonNull Boolean state) {
					if (state) {
						getTagger(TWCBaseActivity.this).getLog().d("App Reinit Activated");
						FlowControllerFactory.INSTANCE.getAppReinitFlowController().activateAppReinitFlow(activity);
					}
				}
			});
	}

	private void setUpSearch() {
		// The action view of the search item is a SearchView. Its searchable info points at the
		// unified results screen, so submitted queries are routed there.
		searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		searchView.setSearchableInfo(searchManager.getSearchableInfo(new ComponentName(this, UnifiedSearchResultsActivity.class)));

		// One fragment instance is created per menu creation and reused across expand and
		// collapse. The isAdded check stops it from being added twice.
		final Fragment searchFragment = SearchFragment.newInstance(this);
		MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
			@Override
			public boolean onMenuItemActionExpand(MenuItem item) {
				PlayerPresentationData playerPresentationData = PresentationFactory.getPlayerPresentationData();
				playerPresentationData.setInSearchMenu(true);
				if (!searchFragment.isAdded()) {
					hideAllMenuItems(TWCBaseActivity.this);
					if (AccessibilityUtilKt.isRequiredApiForAccessibility() && AccessibilityUtil.INSTANCE.isTalkBackEnabled(TWCBaseActivity.this)) {
						AndroidExtensions.turnOffAccessibilityOnFragment(getSupportFragmentManager());
					}
					// commitNow adds the fragment synchronously into content_frame, so it is
					// attached before this listener returns.
					getSupportFragmentManager().beginTransaction().add(R.id.content_frame, searchFragment, SearchFragment.class.getSimpleName()).commitNow();
					AnalyticsManager.getInstance().getAnalyticsSearchController().searchIconSelectedTrack();
				}
				return true;
			}

			@Override
			public boolean onMenuItemActionCollapse(MenuItem item) {
				PlayerPresentationData playerPresentationData = PresentationFactory.getPlayerPresentationData();
				playerPresentationData.setInSearchMenu(false);
				// The menu is rebuilt so the items hidden on expand reappear, and the fragment
				// removal is committed asynchronously.
				invalidateOptionsMenu();
				getSupportFragmentManager().beginTransaction().remove(searchFragment).commit();
				if (AccessibilityUtilKt.isRequiredApiForAccessibility() && AccessibilityUtil.INSTANCE.isTalkBackEnabled(TWCBaseActivity.this)) {
					AndroidExtensions.turnOnAccessibilityOnFragment(getSupportFragmentManager());
				}
				AnalyticsManager.getInstance().getAnalyticsSearchController().searchClosedTrack();
				return true;
			}
		});
	}

	private void setVisitId() {
		// Stores the analytics visit id in shared application data on every resume that reaches
		// the end, and logs it together with the installation id.
		String generatedVisitId = AnalyticsManager.getVisitId();
		PresentationFactory.getApplicationPresentationData().setAnalyticsVisitId(generatedVisitId);
		Log.d("Setting visitId", "visitId = " + generatedVisitId + " installId = " +  InstallationIdProvider.instance.get().getInstallationId());
	}

	private void setupAccessibilityChangeListener() {
		// moves the toolbar title into the accessible title view while accessibility is enabled
		accessibilityStateChangeListener = enabled -> {
			TextView tvAccessibleTitle = (TextView) findViewById(R.id.accessibleToolbarTitle);
			Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
			if (tvAccessibleTitle != null) {
				if (enabled) {
					tvAccessibleTitle.setVisibility(View.VISIBLE);
					tvAccessibleTitle.setText(toolbar.getTitle());
					toolbar.setTitle("");
				}else{
					tvAccessibleTitle.setVisibility(View.GONE);
					toolbar.setTitle(tvAccessibleTitle.getText());
					tvAccessibleTitle.setText("");
				}
			}
		};
		AccessibilityUtil.INSTANCE.addStateChangeListener(this, accessibilityStateChangeListener);
	}

	 // A one-shot observer. It is subscribed before loadAdvertisingID so the result is not missed,
	 // and it disposes itself on the first emission. The early return keeps a second resume from
	 // subscribing twice while a load is pending.
	 private void setupAdvertisingIdObserver() {
		 if (advertisingInfoDisposable != null) return;
		 advertisingInfoDisposable = ObserverUtilKt.subscribeOnMainThread(
				 PresentationFactory.getAdvertisingPresentationData().getAdvertisingInfoSubject(),
				 advertisingInfo -> {
					 advertisingInfoDisposable.dispose();
					 advertisingInfoDisposable = null;
					 return null;
				 });
		 ControllerFactory.INSTANCE.getAdvertisingIdController().loadAdvertisingID();
	 }

	// The cast device is captured when the subscription is made, not when an error arrives, so the
	// failure report names the device of the session at setup time or "unknown".
	private void setupChromecastErrorDisposable() {
		final CastSession castSession = PresentationFactory.getChromecastPresentationData().getCastSession();
		final CastDevice castDevice = (castSession != null) ? castSession.getCastDevice() : null;

		if (PresentationFactory.getChromecastPresentationData().getChromecastErrorDisposable() == null) {
			PresentationFactory.getChromecastPresentationData().setChromecastErrorDisposable(
				ObserverUtilKt.subscribeOnMainThread(PresentationFactory.getChromecastPresentationData().getCastErrorObservable(), new SpectrumPresentationObserver<Integer>() {
					@Override
					public void onEvent(@NonNull Integer connectionResultCode) {
						AnalyticsManager.getInstance().getAnalyticsChromecastController().switchToClientFromChromecastFailure(castDevice != null ? castDevice.getDeviceId() : "unknown",
							ErrorCodeKey.CHROMECAST_CONNECTION_FAILURE,
							connectionResultCode);
					}
				}));
		}
	}

	// Shown only in debug builds, only when isQuickSettingsCapable is false, and only if the
	// layout contains the developerSettings stub. Once the stub is inflated, the non-null button
	// makes later calls return immediately, so the stub is never inflated twice.
	@SuppressLint({"UnsafeImplicitIntentLaunch"})
	private void setupDeveloperSettings() {
		if (developerSettingsButton != null) {
			return;
		}
		if (!isQuickSettingsCapable()) {
			if (PresentationFactory.getApplicationPresentationData().isDebug()) {
				ViewStub developerSettings = (ViewStub) findViewById(R.id.developerSettings);
				if (developerSettings != null) {
					developerSettingsButton = (FloatingActionButton) ViewStubExtensionsKt.getViewFromStub(developerSettings);
					developerSettingsButton.show();
					developerSettingsButton.setOnClickListener(view -> {
						Intent quickSettingsIntent = new Intent();
						quickSettingsIntent.setAction(Intent.ACTION_VIEW);
						Uri quickSettings = Uri.parse("dev://prefs.example");
						quickSettingsIntent.setData(quickSettings);
						startActivity(quickSettingsIntent);
					});
				}
			}
		}
	}

	// Search needs a created activity, a subclass opting in, the Search capability not hidden, and
	// access to at least one of live, on-demand or guide.
	private boolean shouldEnableSearchView() {
		CapabilitiesController capabilitiesController = ControllerFactory.INSTANCE.getCapabilitiesController();
		return getIsCreated()
			&& shouldShowSearchIfAvailable()
			&& !capabilitiesController.isCapabilityHidden(CapabilityType.Search)
			&& (capabilitiesController.isAuthorizedFor(CapabilityType.WatchLive)
				|| capabilitiesController.isAuthorizedFor(CapabilityType.WatchOnDemand)
				|| capabilitiesController.isAuthorizedFor(CapabilityType.ViewGuide));
	}

	// Subscribes to reinit events before starting the refresh job, so an event from the job is not
	// emitted before anyone listens.
	private void startAppReinitRefresh() {
		setUpAppReinitListener();
		ControllerFactory.INSTANCE.getAppReinitController().activateAppReinitRefreshJob();
	}

	// Skipped while the login screen is showing. If video is playing, playback is overridden and
	// any picture-in-picture activity is closed before signing out.
	private void subscribeToAuthenticationRefreshFailure() {
		if (this.authRefreshFailureDisposable != null) return;
		authRefreshFailureDisposable = ObserverUtilKt.subscribeOnMainThread(
			PresentationFactory.getAuthFailurePresentationData().getAuthRefreshFailureSubject(),
			trigger -> {
				if (loginActivityDisplayed) return Unit.INSTANCE;
				PlayerPresentationData playerPresentationData = PresentationFactory.getPlayerPresentationData();
				if (playerPresentationData.isPlayingVideo()) {
					playerPresentationData.getPlaybackOverridePublishSubject().onNext(true);
					if (PresentationFactory.getPictureInPicturePresentationData().getPipActiveSubject().getValue()) {
						FlowControllerFactory.INSTANCE.getPipFlowController().finishPipActivity(null);
					}
				}
				FlowControllerFactory.INSTANCE.getAuthorizeFailFlowController().signOutForRefreshFailure(this);
				return Unit.INSTANCE;
			});
	}

	private void subscribeToEan() {
		if (eanSubject != null) return;
		// Uses commitAllowingStateLoss because alerts can arrive after the activity has saved its
		// state, when a plain commit would throw.
		eanSubject = ObserverUtilKt.subscribeOnMainThread(ViewModelFactory.INSTANCE.getEmergencyAlertViewModel().getShowEanPublishSubject(), easPayload -> {
			// direct call EAN player to show the alert
			getSupportFragmentManager().beginTransaction().add(new EanMessageModal(), "EAN Player").commitAllowingStateLoss();
			return Unit.INSTANCE;
		});
	}

	// Subscribing to EAS also subscribes to EAN, and onResume calls both, with the null guards
	// preventing duplicates. The modal is stored in the view model so it can be dismissed on
	// pause.
	private void subscribeToEas() {
		if (easSubject!= null) return;
		subscribeToEan();
		easSubject = ObserverUtilKt.subscribeOnMainThread(ViewModelFactory.INSTANCE.getEmergencyAlertViewModel().getShowEasPublishSubject(), easPayload -> {
			// store the EAS modal in the view model and show it
			ViewModelFactory.INSTANCE.getEmergencyAlertViewModel().setEasModal(new EasMessageModal (easPayload));
			getSupportFragmentManager().beginTransaction().add(ViewModelFactory.INSTANCE.getEmergencyAlertViewModel().getEasModal(), "EASModal").commitAllowingStateLoss();
			return Unit.INSTANCE;
		});
	}

	// One-shot: the first emission shows the error dialog, whose button finishes the task
	// affinity, and then the subscription disposes itself.
	private void subscribeToVpnError() {
		if (vpnErrorSubject != null) {
			return;
		}
		vpnErrorSubject = ObserverUtilKt.subscribeOnMainThread(PresentationFactory.getApplicationPresentationData().getEncounteredVpnWithNoSplitTunnel(),
			newState -> {
				FlowControllerFactory.INSTANCE.getErrorMessagingFlowController().showErrorDialog(getVpnEcdbError(), this,
					(dialog, which) -> finishAffinity());
				unsubscribeFromVpnError();
				return Unit.INSTANCE;
			});
	}

	private void unsubscribeFromVpnError() {
		if (vpnErrorSubject != null) {
			vpnErrorSubject.dispose();
			vpnErrorSubject = null;
		}
	}

	private void unsubscribeToEan() {
		if (eanSubject == null) return;
		eanSubject.dispose();
		eanSubject = null;
	}

	private void unsubscribeToEas() {
		if (easSubject == null) return;
		easSubject.dispose();
		easSubject = null;
	}

	private boolean vpnStateNotAllowed() {
		return FlowControllerFactory.INSTANCE.getVpnFlowController().isVpnStateNotAllowed();
	}

	// Both picture-in-picture callbacks route here. Entering PiP hides the developer button and
	// the offline snackbar. Leaving PiP restores them, resets PiP data and refreshes the
	// return-to-home time.
	protected void allApisOnPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
		if (isInPictureInPictureMode){
			if(developerSettingsButton != null) developerSettingsButton.hide();
			offlineGracePeriod.hideSnackbar();
		}else{
			setupDeveloperSettings();
			FlowControllerFactory.INSTANCE.getPipFlowController().resetPipData();
			offlineGracePeriod.showSnackbar();
			FlowControllerFactory.INSTANCE.getNavigationFlowController().updateReturnToHomeTime();
		}
	}

	@Override
	public void clearSearchFocus() {
		searchView.clearFocus();
	}

	protected void dismissNetworkDialog() {
		// Passes the stored dialog handle to the flow controller, which decides whether anything
		// needs closing.
		FlowControllerFactory.INSTANCE.getNetworkDialogFlowController().dismissNetworkDialog(networkDialog, this);
	}

	public void dismissProgressDialog() {
		if (progressDialog != null) {
			tagger.getLog().i("dismissProgressDialog() dismissing dialog");

			// Dismiss can fail, for example when the window is already gone, so any throwable is
			// logged. The field is cleared either way so the next show starts fresh.
			try {
				progressDialog.dismiss();
			} catch (Throwable t) {
				tagger.getLog().e("dismissProgressDialog() " + t);
			}

			progressDialog = null;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The hook only observes; the event always continues to super.
		if (onKeyEvent != null) {
			onKeyEvent.invoke(event);
		}
		return super.dispatchKeyEvent(event);
	}

	protected void displayNetworkDialog() {
		// The previous handle is passed in and the result replaces it, so repeated status changes
		// reuse or replace a single dialog.
		networkDialog = FlowControllerFactory.INSTANCE.getNetworkDialogFlowController().handleNetworkDialog(
			PresentationFactory.getNetworkStatusPresentationData().getCurrentStatus(),
			this, getVideoContentName(), networkDialog, true, false);
		// in landscape use a fixed dialog width
		if (networkDialog != null && networkDialog.getWindow() != null) {
			// Landscape uses the fixed dialog_window_size width; portrait wraps its content. The
			// height always wraps.
			int width = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
				? getResources().getDimensionPixelSize(R.dimen.dialog_window_size)
				: ViewGroup.LayoutParams.WRAP_CONTENT;
			networkDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	@Override
	public View getSearchPlate() {
		return searchView.findViewById(R.id.search_plate);
	}

	@Override
	public CharSequence getSearchQuery() {
		return searchView.getQuery();
	}

	@SuppressWarnings("WeakerAccess")
	public int getSupportedOrientation() {
		return ControllerFactory.INSTANCE.getViewsController().getSupportedOrientation(getBaseContext());
	}

	// Uses the action bar's measured height when it exists and is already laid out. Before layout
	// the height is 0, so the toolbar_height dimension is used instead.
	public int getToolbarHeight() {
		if (getSupportActionBar() != null
			&& getSupportActionBar().getHeight() > 0) {
			return getSupportActionBar().getHeight();
		} else {
			return getResources().getDimensionPixelSize(R.dimen.toolbar_height);
		}
	}

	// The suffix is appended to the store link, for example the application id from
	// showUpgradeAlertDialog. If no store app can handle it, the web store link with the same
	// suffix is tried, and a second failure is only logged.
	@SuppressLint({"UnsafeImplicitIntentLaunch"})
	public void goToAppListing(String suffix) {
		// Launch the app store listing
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri uri = Uri.parse(ControllerFactory.INSTANCE.getDeviceController().appStoreLink() + suffix);
			intent.setData(uri);
			startActivity(intent);
		} catch (android.content.ActivityNotFoundException anfe) {
			// If the store app is not available then use a web browser
			tagger.getLog().e("goToSpectrumTVAppListing() could not start play app", anfe);

			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ControllerFactory.INSTANCE.getDeviceController().webStoreLink() + suffix)));
			} catch (android.content.ActivityNotFoundException anfe1) {
				tagger.getLog().e("goToSpectrumTVAppListing() could not launch play in web", anfe1);
			}
		}
	}

	public void initToolbar(boolean showHomeAsUp, String toolbarName) {
		// Runs the one-argument setup first so the support action bar exists before its title is
		// set.
		initToolbar(showHomeAsUp);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle(toolbarName);
		}
	}

	public boolean isShowingNetworkDialog() {
		return FlowControllerFactory.INSTANCE.getNetworkDialogFlowController().isShowingNetworkDialog(networkDialog);
	}

	// Records the out-of-home, connected and Wi-Fi flags as crash-report keys and rebuilds the
	// menu. On API 24 and above while in picture-in-picture, the dialog is deferred through a
	// shared flag that onResume checks.
	@Override
	public void networkStateChanged(NetworkStatus newState, NetworkStatus prevConnectedState) {
		tagger.getLog().i("networkStateChanged() this=" + getClass().getSimpleName() + ", newState=" +
			newState + ", prevConnectedState=" + prevConnectedState);
		FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
		crashlytics.setCustomKey(FirebaseAnalyticsKeys.IS_OUT_OF_HOME.getValue(), String.valueOf(newState.isOutOfHome()));
		crashlytics.setCustomKey(FirebaseAnalyticsKeys.IS_CONNECTED.getValue(), String.valueOf(newState.isConnected()));
		crashlytics.setCustomKey(FirebaseAnalyticsKeys.IS_CONNECTED_WIFI.getValue(), String.valueOf(PresentationFactory.getNetworkStatusPresentationData().isConnectedToWifi()));
		this.invalidateOptionsMenu();

		PresentationFactory.getPictureInPicturePresentationData().setNeedToDisplayNetworkDialog(false);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			if (!this.isInPictureInPictureMode()) {
				displayNetworkDialog();
			} else {
				PresentationFactory.getPictureInPicturePresentationData().setNeedToDisplayNetworkDialog(true);
			}
		} else {
			displayNetworkDialog();
		}
	}

	// Only VodPlayerActivity.REQUEST_CODE with RESULT_FIRST_USER is handled. data is dereferenced without a null
	// check in that case.
	@SuppressWarnings("ConstantConditions")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// See if we need to prompt the user for an app rating.
		if ((requestCode == VodPlayerActivity.REQUEST_CODE) && (resultCode == Activity.RESULT_FIRST_USER)) {
			if (data.getBooleanExtra(PresentationFactory.getPlayerPresentationData().getAppRatingsPresentationData().getCONST_KEY_APP_RATING(), false)) {
				FlowControllerFactory.INSTANCE.getAppRatingFlowController().displayAppRatingDialog(this);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back handling order: a collapsing cast controller or a restricted auth-failure state
		// consumes the press first, then the subclass hook, then the optional exit confirmation;
		// otherwise default back navigation runs.
		if (onBackForChromecast()
			|| FlowControllerFactory.INSTANCE.getAuthorizeFailFlowController().shouldRestrictBackNavigation()) {
			return;
		}
		if (onBackPressed != null) {
			final Boolean override = onBackPressed.invoke();
			if (override) {
				return;
			}
		}
		AnalyticsManager.getInstance().getAnalyticsSelectController().selectBackTrack(true);
		if (shouldShowExitWarning()) {
			new TwcConfirmationDialog(this) {
				@Override
				public void onYes() {
					saveReturningUserFeedback(TWCBaseActivity.this, true);
					// Posting the reset 250 ms later on the decor view gives the confirmation
					// dialog time to close before the task is finished.
					TWCBaseActivity.this.getWindow().getDecorView().postDelayed(() -> finishActivityAndReset(TWCBaseActivity.this), 250);
				}
			}.setTitle(R.string.app_name)
				.setMessage(R.string.confirmMessage).show();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The offline snackbar is shown again after a configuration change, but not while in
		// picture-in-picture.
		final boolean isPip = FlowControllerFactory.INSTANCE.getPipFlowController().isActivityInPip(this);
		if (!isPip) {
			if (offlineGracePeriod != null) offlineGracePeriod.showSnackbar();
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		// Read from the original Bundle before ignoreSavedInstanceState can replace it with an
		// empty one.
		final boolean activityRecreatedInPip = activityRecreatedInPip(savedInstanceState);

		// Orientation and tablet sizing are set before super.onCreate, so the first layout already
		// uses them.
		setRequestedOrientation(getSupportedOrientation());
		this.isTabletSized = ControllerFactory.INSTANCE.getViewsController().isDeviceXLarge(this);
		if (ignoreSavedInstanceState) {
			savedInstanceState = new Bundle();
		}
		isCreated = true;
		tagger.getLog().i("onCreate() activity=" + getActivityNameId() + ", activityCount=" + activityCount);
		super.onCreate(savedInstanceState);

		// A screen re-created while PiP was active is not rebuilt; the app is reset and no
		// subclass hook runs.
		if (activityRecreatedInPip) {
			finishAndResetState();
			return;
		}

		if (handleNotLoggedIn()) return;
		setupAccessibilityChangeListener();
		onCreateLoggedIn(savedInstanceState);
	}

	// Subclasses that override this should call super, or casting is never initialised for the
	// screen.
	protected void onCreateLoggedIn(Bundle savedInstanceState) {
		initializeChromecast();
		//if talkback is enabled, set the activity title
		if (AccessibilityUtil.INSTANCE.isTalkBackEnabled(this)) {
			accessibilityActivityTitle();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The shared menu is expected to contain menu_search, menu_cast and menu_settings; each is
		// looked up and used without a null check.
		getMenuInflater().inflate(R.menu.shared_menu, menu);

		searchMenuItem = menu.findItem(R.id.menu_search);
		optionsMenu = menu;

		if (ControllerFactory.INSTANCE.getChromecastController().isChromecastEnabled(this)) {
			CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), menu, R.id.menu_cast);
		}

		if (shouldEnableSearchView()) {
			setUpSearch();
		} else {
			searchMenuItem.setVisible(false);
		}

		NavigationPresentationData navigationPresentationData = PresentationFactory.getNavigationPresentationData();

		// A pending launch-search request expands search right away; clearing the flag afterwards
		// makes it fire only once.
		if (navigationPresentationData.getLaunchSearch()) {
			final MenuItem menuSearch = menu.findItem(R.id.menu_search);
			searchView = (SearchView) menuSearch.getActionView();
			menuSearch.expandActionView();
			// One time event, so reset the launch search flag after it is used
			navigationPresentationData.setLaunchSearch(false);
		}

		final MenuItem menuItem = menu.findItem(R.id.menu_settings);
		// The settings item is hidden unless the subclass sets showSettingsMenuItem; when shown, a
		// click tracks analytics and opens settings.
		if (showSettingsMenuItem) {
			menuItem.setOnMenuItemClickListener(thisMenuItem -> {
				AnalyticsManager.getInstance().getAnalyticsSelectController().selectActionNavigationClick(StandardizedName.SETTINGS);
				FlowControllerFactory.INSTANCE.getNavigationFlowController().launchSettings(this);
				return true;
			});
		} else {
            menuItem.setVisible(false);
        }

		return true;
	}

	@Override
	protected final void onDestroy() {
		tagger.getLog().i("onDestroy() activity=" + getActivityNameId() + ", activityCount=" + activityCount);
		// The logged-in teardown hook is skipped once login has expired, but the not-logged-in
		// hook and the app-exit clearing always run.
		if (!ControllerFactory.INSTANCE.getLoginController().isLoginExpired()) {
			onDestroyLoggedIn();
		}
		this.castStateListener = null;

		disposeChromecastErrorDisposable();

		if (accessibilityStateChangeListener != null) {
			AccessibilityUtil.INSTANCE.removeStateChangeListener(this, accessibilityStateChangeListener);
		}
		onDestroyNotLoggedIn();
		handleAppExit();
		isCreated = false;
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		// Logs the event with this instance's id.
		tagger.getLog().w("onLowMemory() activity=" + getActivityNameId());
	}

	@Override
	public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
		super.onMultiWindowModeChanged(isInMultiWindowMode);
		// Keeps the analytics controller aware of multi-window mode for later events.
		analyticsMultiWindowController.setMultiWindow(isInMultiWindowMode);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up button finishes only this activity and minifies the cast controller, without the
		// exit warning used by back.
		if (item.getItemId() == android.R.id.home) {
			AnalyticsManager.getInstance().getAnalyticsSelectController().selectBackTrack(false);
			ControllerFactory.INSTANCE.getChromecastController().minifyController();
			tagger.getLog().w("onOptionsItemSelected calling finish()");
			finish(); // go back to home, no warning dialog (the up-button is not the 'back' button)
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected final void onPause() {
		tagger.getLog().i("onPause() activity=" + this.getClass().getSimpleName());

		// Tears down the subscriptions that onResume created, so alerts and VPN errors are not
		// handled by a paused screen.
		unsubscribeFromVpnError();
		unsubscribeToEan();
		unsubscribeToEas();
		disposeAdvertisingIdObserver();

		// Saves returning-user data only when the activity is not in picture-in-picture.
		saveReturningUserForInAppFeedback(!FlowControllerFactory.INSTANCE.getPipFlowController().isActivityInPip(this));
		if (!ControllerFactory.INSTANCE.getLoginController().isLoginExpired()) {
			onPauseLoggedIn();
		}
		onPauseNotLoggedIn();
		super.onPause();
		isResumed = false;
		// Runs after isResumed is cleared: any error dialog still open is dismissed, and the cast
		// listener is detached.
		FlowControllerFactory.INSTANCE.getErrorMessagingFlowController().dismissDialog();

		CastContext castContext = PresentationFactory.getChromecastPresentationData().getCastContext();
		if (castContext != null && castStateListener != null) {
			castContext.removeCastStateListener(castStateListener);
		}

		cancelAppReinitRefresh();
		ViewModelFactory.INSTANCE.getEmergencyAlertViewModel().dismissEASonPause();

		// When the app-ratings data asks for it, the rating flow inspects the activity stack while
		// this screen pauses.
		if (PresentationFactory.getAppRatingsPresentationData().getShouldQueryActivityStack()) {
			FlowControllerFactory.INSTANCE.getAppRatingFlowController().queryActivityStack(this);
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.O)
	@Override
	public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, @NonNull Configuration newConfig) {
		super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
		allApisOnPictureInPictureModeChanged(isInPictureInPictureMode);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		AnalyticsManager.getInstance().getAnalyticsPermissionsController().trackPermissionAcceptance(this);

		// Only the first requested permission is checked; a coarse-location grant or denial is
		// broadcast on the matching location subject.
		if (permissions.length > 0 && permissions[0].equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
			if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
				PresentationFactory.getLocationPresentationData().getLocationPermissionDenied().onNext(Unit.INSTANCE);
			} else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				PresentationFactory.getLocationPresentationData().getLocationPermissionGranted().onNext(Unit.INSTANCE);
			}
		}
	}

	@Override
	protected final void onRestart() {
		tagger.getLog().i("onRestart() activity=" + getClass().getSimpleName());
		super.onRestart();
		// A restart after login expiry stops here, before the subclass restart hook.
		if (handleNotLoggedIn()) return;
		onRestartLoggedIn();
	}

	@Override
	protected final void onResume() {
		tagger.getLog().i("onResume() activity=" + getActivityNameId());
		super.onResume();
		isResumed = true;
		// A quit flag set by userAcknowledgeNetworkState on an earlier screen finishes this task
		// too when it resumes; the flag is cleared first so it acts only once.
		if(PresentationFactory.getNetworkStatusPresentationData().getLostConnectionMustQuit()) {
			PresentationFactory.getNetworkStatusPresentationData().setLostConnectionMustQuit(false);
			setResultAndFinishAffinity();
		}
		PresentationFactory.getPlayerPresentationData().setInSearchMenu(false);

		setupAdvertisingIdObserver();

		// Later steps run in order and any of these early returns skips the rest: login expiry,
		// out-of-home blocking (shows the network dialog), and a disallowed VPN state.
		if (handleNotLoggedIn()) return;
		if (AccessibilityUtil.INSTANCE.isTalkBackEnabled(this)) {
			//if talkback enabled, set the activity title
			accessibilityActivityTitle();
			TextView tvAccessibleTitle = (TextView) findViewById(R.id.accessibleToolbarTitle);
			if (tvAccessibleTitle != null) {
				tvAccessibleTitle.setVisibility(View.VISIBLE);
			}
		}
		setupDeveloperSettings();
		FlowControllerFactory.INSTANCE.getLocationFlowController().updateLocationSettings();
		if (FlowControllerFactory.INSTANCE.getAllowAccessFlowController().blockedOOHAccess() && !this.loginActivityDisplayed) {
			displayNetworkDialog();
			return;
		}

		subscribeToEan();
		subscribeToEas();
		subscribeToVpnError();

		//Don't continue resume workflow if we're still on an ineligible network.
		if (vpnStateNotAllowed()) {
			isVpnErrorDisplayed = true;
			return;
		} else if (isVpnErrorDisplayed) {
			FlowControllerFactory.INSTANCE.getErrorMessagingFlowController().dismissDialog();
			isVpnErrorDisplayed = false;
		}

		if (passwordResetRequired) {
			// Pops the whole fragment back stack before launching logout.
			getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			FlowControllerFactory.INSTANCE.getNavigationFlowController().launchLogoutActivity(this);
			passwordResetRequired = false;
		}

		onResumeLoggedIn();

		CastContext castContext = PresentationFactory.getChromecastPresentationData().getCastContext();

		// The listener exists only if casting was initialised, and the shared context only once it
		// has been fetched.
		if (castStateListener != null && castContext != null) {
			castContext.addCastStateListener(castStateListener);
		}

		ControllerFactory.INSTANCE.getChromecastController().setNumberOfDevices(this);
		startAppReinitRefresh();
		ViewModelFactory.INSTANCE.getEmergencyAlertViewModel().setNotificationListener();

		checkReturningUserForInAppFeedback();

		// Shows the network dialog that networkStateChanged deferred during picture-in-picture,
		// then clears the flag.
		if (PresentationFactory.getPictureInPicturePresentationData().isNeedToDisplayNetworkDialog()) {
			displayNetworkDialog();
			PresentationFactory.getPictureInPicturePresentationData().setNeedToDisplayNetworkDialog(false);
		}
		setVisitId();
	}

	@Override
	protected final void onStart() {
		// A new grace-period object is made on each start; the PiP and configuration callbacks use
		// it afterwards.
		offlineGracePeriod = new OfflineGracePeriod();
		offlineGracePeriod.register(this);
		subscriptionToTrustedAuthExpiration();
		subscriptionToAltCustomerExperience();
		subscriptionToAppBackgroundedDisposable();
		subscriptionToPasswordResetRequired();
		subscribeToAuthenticationRefreshFailure();
		registerNetworkObservers();
		tagger.getLog().i("onStart() activity=" + getClass().getSimpleName());
		super.onStart();
		// The count goes up even when handleNotLoggedIn stops the start, which keeps it balanced
		// with the decrement in onStop.
		activityCount++;
		isStarted = true;
		if (handleNotLoggedIn()) return;

		onStartLoggedIn();
	}

	protected void onStartLoggedIn() {
		// When navigation asks for the home screen, this activity finishes unless the subclass
		// refuses through allowForcedHomeLaunch.
		if (FlowControllerFactory.INSTANCE.getNavigationFlowController().shouldLaunchHome()) {
			if (allowForcedHomeLaunch()) {
				tagger.getLog().w("onStartLoggedIn shouldLaunchHome calling finish()");
				finish();
			}
		}
	}

	@Override
	protected final void onStop() {
		// Undoes everything onStart registered, in the reverse role, before the subclass stop
		// hooks run.
		offlineGracePeriod.unregister();
		disposeAuthenticationRefresh();
		disposeAltCustomerExperience();
		disposeAppBackgrounded();
		disposePasswordResetRequired();
		disposeTrustedAuthExpiration();

		removeNetworkListeners();
		tagger.getLog().i("onStop() activity=" + getClass().getSimpleName());
		if (!ControllerFactory.INSTANCE.getLoginController().isLoginExpired()) {
			onStopLoggedIn();
		}
		onStopNotLoggedIn();
		super.onStop();
		activityCount--;
		isStarted = false;
		// Runs after super.onStop: if the auth flow is in an error state, the user is logged out.
		if (FlowControllerFactory.INSTANCE.getAuthorizeFailFlowController().isInAuthErrorState()) {
			ControllerFactory.INSTANCE.getLoginController().logOut();
		}
	}

	protected void onStopLoggedIn() {
		// Passes the PiP state itself as shouldSave, so returning-user data is saved on stop only
		// while in picture-in-picture.
		boolean isPip = FlowControllerFactory.INSTANCE.getPipFlowController().isActivityInPip(this);
		saveReturningUserForInAppFeedback(isPip);
	}

	/**
	 * Finishes this activity and removes its task.
	 */
	public void removePipTask() {
		finishAndRemoveTask();
	}

	@Override
	public void setContentView(@LayoutRes final int layoutResId) {
		super.setContentView(layoutResId);
	}

	@Override
	public void setSearchMaxWidth(int maxPixelWidth) {
		searchView.setMaxWidth(maxPixelWidth);
	}

	@Override
	public void setSearchOnQueryTextListener(SearchView.OnQueryTextListener queryTextListener) {
		searchView.setOnQueryTextListener(queryTextListener);
	}

	@Override
	public void setSearchQuery(CharSequence query, boolean submit) {
		searchView.setQuery(query, submit);
	}

	@SuppressWarnings({"EmptyMethod", "WeakerAccess"})
	protected void setToolbarAccessibilityHeading() {
			// Marks the toolbar found by id as an accessibility heading.
			com.velbelix.common.util.AccessibilityUtilKt.enableToolbarAccessibilityHeading((Toolbar) findViewById(R.id.toolbar));
	}

	@SuppressWarnings({"EmptyMethod", "WeakerAccess"})
  protected void setViewAccessibilityHeading(View view){
    // A null view is skipped; otherwise the view is marked as an accessibility heading.
    if (view != null) com.velbelix.common.util.AccessibilityUtilKt.setViewAccessibilityHeading(view, true);
  }

	public void showProgressDialog(String message) {
		tagger.getLog().i("showProgressDialog()");
		dismissProgressDialog();

		// Indeterminate dialog with an empty title, shown after any previous one is dismissed,
		// with the app's own spinner drawable.
		progressDialog = ProgressDialog.show(this, "", message, true);

		progressDialog.setIndeterminateDrawable(SpectrumProgressBar.getIndeterminateDrawable(this));
	}

	@SuppressWarnings({"EmptyMethod", "WeakerAccess"})
	public boolean shouldShowSearchIfAvailable() {
		return false;
	}

	public void showUpgradeAlertDialog(int title, int message, int yesText, int noText) {
		// Both buttons finish this activity; yes opens the store listing for this application id
		// first.
		new TwcConfirmationDialog(this, yesText, noText) {
			@Override
			public void onNo() {
				tagger.getLog().w("TwcConfirmationDialog onNo calling finish()");
				TWCBaseActivity.this.finish();
			}

			@Override
			public void onYes() {
				TWCBaseActivity.this.goToAppListing(PresentationFactory.getApplicationPresentationData().getApplicationId());
				tagger.getLog().w("TwcConfirmationDialog onYes calling finish()");
				TWCBaseActivity.this.finish();
			}
		}.setTitle(title).setMessage(message, getString(R.string.app_name)).show();
	}

	// Subclasses return false to skip the login-expiry check in handleNotLoggedIn.
	protected boolean checkUserAuthorized() {
		return true;
	}

	protected boolean allowForcedHomeLaunch() {
		return true;
	}

	// Empty lifecycle hooks for subclasses; the logged-in ones are skipped once login has expired.
	@SuppressWarnings({"EmptyMethod", "WeakerAccess"})
	protected void onDestroyLoggedIn() {
	}

	@SuppressWarnings({"EmptyMethod", "WeakerAccess"})
	protected void onDestroyNotLoggedIn() {
	}

	@SuppressWarnings({"EmptyMethod", "WeakerAccess"})
	protected void onOfflineCountDownDismissed() {

	}

	@SuppressWarnings({"EmptyMethod", "WeakerAccess"})
	protected void onPauseLoggedIn() {
	}

	@SuppressWarnings({"EmptyMethod", "WeakerAccess"})
	protected void onPauseNotLoggedIn() {
	}

	@SuppressWarnings({"EmptyMethod", "WeakerAccess"})
	protected void onRestartLoggedIn() {
	}

	@SuppressWarnings({"EmptyMethod", "WeakerAccess"})
	protected void onResumeLoggedIn() {
	}

	@SuppressWarnings({"EmptyMethod", "WeakerAccess"})
	protected void onStopNotLoggedIn() {
	}

	// Passing null removes the hook.
	public void setOnBackPressed(Function0<Boolean> onBackPressed) {
		this.onBackPressed = onBackPressed;
	}

	public void setOnKeyEvent(Function1<KeyEvent, Unit> onKeyEvent) {
		this.onKeyEvent = onKeyEvent;
	}

	// When a subclass returns true, back shows a confirmation dialog instead of leaving
	// immediately.
	public boolean shouldShowExitWarning() {
		return false;
	}

	public boolean videoContentAvailableOutOfHome() {
		return false;
	}

	@SuppressWarnings({"EmptyMethod", "WeakerAccess"})
	public String getVideoContentName() {
		return null;
	}

	// Forwards each alternate-experience status change to its controller until onStop disposes the
	// subscription.
	protected void subscriptionToAltCustomerExperience() {
		if (altCustExperienceDisposable == null) {
			altCustExperienceDisposable = ObserverUtilKt.subscribeOnMainThread(
				PresentationFactory.getSpectrumNotificationPresentationData().getAltCustExperienceSubject(),
				status -> {
					ControllerFactory.INSTANCE.getAltCustExperienceController().handleStatusChange(status);
					return Unit.INSTANCE;
				});
		}
	}

	// Acts only when the emission finds the app in the background: it refreshes the return-to-home
	// time, deletes the token through the controller, and switches the alternate experience off.
	// The XOR compares before and after, so the end is tracked only on a real change; true then
	// false gives true, while false then false does nothing.
	protected void subscriptionToAppBackgroundedDisposable() {
		if (appBackgroundedDisposable == null) {
			appBackgroundedDisposable = ObserverUtilKt.subscribeOnMainThread(
				PresentationFactory.getApplicationPresentationData().getAppForegroundStatusSubject(),
				listener -> {
					if (!PresentationFactory.getApplicationPresentationData().isAppInForeground()) {
						FlowControllerFactory.INSTANCE.getNavigationFlowController().updateReturnToHomeTime();
						ControllerFactory.INSTANCE.getAegisController().deleteAegisTokenApi();

						boolean wasAltCustExpEnabled = PresentationFactory.getLoginPresentationData().isAltCustExperienceEnabled();
						PresentationFactory.getLoginPresentationData().setAltCustExperienceEnabled(false);
						if (wasAltCustExpEnabled ^ PresentationFactory.getLoginPresentationData().isAltCustExperienceEnabled()) {
							ControllerFactory.INSTANCE.getAltCustExperienceController().trackEnd();
						}
					}
					return Unit.INSTANCE;
				});
		}
	}

	// The emission only sets a flag; the reset itself runs on the next onResume.
	protected void subscriptionToPasswordResetRequired() {
		if (passwordResetRequiredDisposable == null) {
			passwordResetRequiredDisposable = ObserverUtilKt.subscribeOnMainThread(
				PresentationFactory.getLoginPresentationData().getPasswordResetRequired(),
				loggedIn -> {
					passwordResetRequired = true;
					return Unit.INSTANCE;
				});
		}
	}

	// Shows a session-expired notice whose sign-in action opens the logout screen.
	protected void subscriptionToTrustedAuthExpiration() {
		if (trustedAuthLoginExpiredDisposable == null) {
			trustedAuthLoginExpiredDisposable = ObserverUtilKt.subscribeOnMainThread(
				PresentationFactory.getLoginPresentationData().getTrustedAuthLoginExpiredSubject(),
				loggedIn -> {
					FlowControllerFactory.INSTANCE.getMessageFlowController()
						.notifyUser(this, R.string.expired_session_dialog_title, R.string.expired_session_dialog_message,
							R.string.sign_in, null, false, () -> {
								startActivity(new Intent(getApplicationContext(), LogoutActivity.class));
								return Unit.INSTANCE;
							});
					return null;
				});
		}
	}

	@Override
	public void userAcknowledgeNetworkState(NetworkStatus newState, NetworkStatus prevConnectedState) {
		tagger.getLog().i("networkStateChangeUserAck() this=" + this.getClass().getSimpleName() +
			", newState=" + newState + "prevConnectedState=" + prevConnectedState);
		dismissNetworkDialog();

		// When access is not allowed, any connected status is downgraded to
		// CONNECTED_LOCATION_UNCHECKED and NOT_CONNECTED stays. Optionally the next screen is told
		// to quit on resume, and then this task affinity is finished.
		if (!ControllerFactory.INSTANCE.getNetworkLocationController().isAppAccessAllowed(newState)) {
			PresentationFactory.getNetworkStatusPresentationData().setCurrentStatus(
				newState != NetworkStatus.NOT_CONNECTED ?
					NetworkStatus.CONNECTED_LOCATION_UNCHECKED : NetworkStatus.NOT_CONNECTED
			);
			if (quitActivityOnLostLocation) {
				PresentationFactory.getNetworkStatusPresentationData().setLostConnectionMustQuit(true);
			}
			setResultAndFinishAffinity();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
		// The older single-argument callback routes to the same shared handler as the newer
		// overload.
		super.onPictureInPictureModeChanged(isInPictureInPictureMode);
		allApisOnPictureInPictureModeChanged(isInPictureInPictureMode);
	}

	protected void initToolbar(boolean showHomeAsUp) {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		TextView tvAccessibleTitle = (TextView) findViewById(R.id.accessibleToolbarTitle);

		if (toolbar != null) {
			setSupportActionBar(toolbar);
			// The navigation icon is cleared so the up arrow appears only when showHomeAsUp
			// enables it.
			toolbar.setNavigationIcon(null);  // allow up button to be set if you call showHomeAsUp
		}
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
			actionBar.setHomeButtonEnabled(showHomeAsUp);
		}
		AccessibilityUtilKt.enableToolbarAccessibilityHeading(tvAccessibleTitle);
	}
}
