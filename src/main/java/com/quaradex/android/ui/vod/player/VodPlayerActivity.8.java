package com.quaradex.android.ui.vod.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import com.RenbeVik.R;
import com.lanrofen.analytics.AnalyticsManager;
import com.lanrofen.analytics.definitions.deviceLocation.DeviceLocation;
import com.lanrofen.analytics.definitions.error.ErrorType;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.velbelix.api.controllers.ControllerFactory;
import com.velbelix.api.presentation.ApplicationPresentationData;
import com.velbelix.api.presentation.PictureInPicturePresentationData;
import com.velbelix.api.presentation.PresentationFactory;
import com.velbelix.api.presentation.StreamingUrlPresentationData;
import com.velbelix.api.presentation.models.PresentationDataState;
import com.velbelix.api.presentation.models.SelectedNavigationItem;
import com.velbelix.common.util.AccessibilityUtil;
import com.velbelix.common.util.ObserverUtilKt;
import com.velbelix.data.base.ValueObserver;
import com.velbelix.data.models.PlaybackType;
import com.velbelix.data.models.StreamingUrl;
import com.velbelix.data.models.errors.ErrorCodeKey;
import com.velbelix.data.models.errors.SpectrumErrorCode;
import com.velbelix.data.models.unified.UnifiedEvent;
import com.velbelix.data.models.unified.UnifiedStream;
import com.velbelix.logging.SystemLog;
import com.velbelix.util.SpectrumPresentationObserver;
import com.quaradex.android.analytics.PageViewActivity;
import com.quaradex.android.service.PersistentStore;
import com.quaradex.android.ui.flowcontroller.ExternalDisplayFlowController;
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory;
import com.quaradex.android.ui.player.VodPlayerOverlay;
import com.quaradex.android.ui.utils.UrlImageView;
import com.quaradex.android.ui.viewmodel.ViewModelFactory;
import com.quaradex.camp.common.CampPlayerWithAds;
import com.quaradex.camp.common.CampStream;
import com.quaradex.camp.common.VideoFrameLayout;
import io.reactivex.disposables.Disposable;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@SuppressLint("SourceLockedOrientationActivity")
public class VodPlayerActivity extends PageViewActivity implements SeekBar.OnSeekBarChangeListener,
		ExternalDisplayFlowController, SessionManagerListener<Session>, VodPlayerOverlayDelegate {
	protected static final String LOG_TAG;
	protected VodPlayerOverlay playerOverlay;
	protected final ApplicationPresentationData applicationPresentationData;

	View adOverlayView;
	UrlImageView previewImage;
	private TextView previewTitle;
	private TextView previewSubTitle;
	private LinearLayout adCountDownLayout;
	CampPlayerWithAds campPlayer;

	protected CampStream stream;
	boolean adBreakActive;
	private Activity activity;

	private Disposable streamingUrlDisposable;
	private final StreamingUrlPresentationData streamingUrlPresentationData;
	private Disposable adStateChangedListener;
	private Disposable overlayVisibilityChangedListener;
	private Disposable closedCaptionSubject;
	private Disposable logoutDisposable;
	private Disposable subscribeToFlickFailureEvent;
	private Disposable audioTrackDisposable;
	private Disposable appMuteSubscription;
	private Disposable sapSubscription;
	private CountDownTimer countDownTimerWatchNext;
	private UnifiedEvent currentMediaItem;

	private UrlImageView nextEpisodeImage;
	private TextView nextTitle;
	private TextView nextDetails;
	private TextView currentDetails;
	private TextView currentTitle;
	private VideoFrameLayout currentlyPlayingDownsized;
	private Toolbar toolbar;
	private String toolbarTitle;
	private TextView toolBarTitleForWatchNext;
	private View toolBarIconForWatchNext;

	private String trickModeErrorMessage;
	private Disposable trustedAuthExpiredDisposable;
	private Disposable easMessageDisposable;

	private Disposable appBackgroundedSubscription;

	private Disposable tooManySessionsObserver;

	private final PictureInPicturePresentationData pictureInPicturePresentationData;
	private Disposable killPipInstanceDisposable;

	/**
	 * Disposes the previous PiP subscription before replacing it, so at most one stays active and
	 * none is leaked.
	 */
	private void setPipActiveDisposable(Disposable inPipModeDisposable) {
		if (pipActiveDisposable != null) {
			pipActiveDisposable.dispose();
		}
		pipActiveDisposable = inPipModeDisposable;
	}

	private ValueObserver<SelectedNavigationItem> userNavToLiveTv;

	private Disposable pipActiveDisposable;

	/**
	 * Requires currentMediaItem to be non-null; showVideoLoadingLayout checks this before calling.
	 */
	private void setPreviewScreen() {
		// Posted to the view's queue so the callback runs after the current main-thread pass, once
		// the image has been laid out.
		previewImage.post(this::onPreviewImageLaidOut);

		if (currentMediaItem.isSeries()) {
			showSeriesPreview(currentMediaItem);
		}
		else {
			String title = currentMediaItem.getTitle();

			playerOverlay.getTitle().setText(title);
			previewTitle.setText(title);

			String format = getString(R.string.movieSpecs);
			// Uses an empty rating when the details or the rating are missing.
			String rating = (currentMediaItem.getDetails() != null && currentMediaItem.getDetails().getRating() != null) ? currentMediaItem.getDetails()
					.getRating()
					.toString() : "";
			previewSubTitle.setText(String.format(format, rating, currentMediaItem.getDetails().getYear()));
		}

		adOverlayView.setVisibility(View.VISIBLE);

		// hide the seek controls while the loading image is shown
		playerOverlay.setSeekControlsVisibility(View.INVISIBLE);
		playerOverlay.invalidate();
	}

	private void setUpSap() {
		PersistentStore persistentStore = PersistentStore.getInstance();
		boolean sapEnabled = persistentStore.getBooleanWithDefault("SAP_ENABLED_KEY", false);
		campPlayer.setSapOn(sapEnabled);
		playerOverlay.addSapOnClickListener(this::onSapClicked);
	}

	private boolean showSprite() {
		return stream.getThumbnailsEnabled();
	}

	/**
	 * Finds the title view by matching its text against toolbarTitle, so toolbarTitle must be
	 * non-null. If several image views are present, the last one found wins. A field stays
	 * unchanged when nothing matches.
	 */
	private void setUpToolBar() {
		int childCount = toolbar.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = toolbar.getChildAt(i);
			if (child instanceof TextView) {
				TextView childTextView = (TextView) child;
				if (toolbarTitle.equals(childTextView.getText()
						.toString())) {
					toolBarTitleForWatchNext = childTextView;
				}
			} else if (child instanceof UrlImageView) {
				toolBarIconForWatchNext = child;
			}
		}
	}

	/**
	 * A negative time shows the no-countdown text. Zero or more shows the countdown text plus the
	 * time span, so the 0 set in onFinish still shows as a countdown.
	 */
	private void setWatchNextCountDownText(long timeLeft) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		if (timeLeft < 0) {
			builder.append(getString(R.string.watch_next_no_countdown));
		} else {
			SpannableString countDownSpannableString = getCountdownSpan(timeLeft);
			builder.append(getString(R.string.watch_next_countdown))
					.append(countDownSpannableString);
		}
		nextTitle.setText(builder);
	}

	/**
	 * Content descriptions that depend on the switch are refreshed every time. The TalkBack
	 * changes mute the text views so that focus lands on the next-episode image.
	 */
	private void setupWatchNextAccessibility() {
		updateSwitchDependentContentDesc();
		final AccessibilityUtil accessibilityUtil = AccessibilityUtil.INSTANCE;
		if (accessibilityUtil.isTalkBackEnabled(VodPlayerActivity.this)) {
			toolbar.setNavigationContentDescription(String.format(Locale.US, getString(R.string.watch_next_toolbar_nav_content_desc), toolbarTitle));
			currentlyPlayingDownsized.setContentDescription(getString(R.string.watch_next_content_desc_back_to_current));
			accessibilityUtil.disable(nextDetails, nextTitle, currentDetails, currentTitle, toolBarTitleForWatchNext);
			nextEpisodeImage.setFocusableInTouchMode(true);
			nextEpisodeImage.requestFocusFromTouch();
		}
	}

	private void showAdCountDown() {
		adCountDownLayout.setVisibility(View.VISIBLE);
		setAdCountDownText(getAdCountDownSec());
	}

	/**
	 * The exit-before-start event is recorded before any dialog is shown. Only the
	 * concurrent-stream limit resolves the full error code first; every other key is passed
	 * through as is.
	 */
	private void showAndReportErrorForKey(ErrorCodeKey errorCodeKey, DialogInterface.OnClickListener clickListener) {
		VodPlayerActivity_AnalyticsKt.registerPlaybackExitBeforeStartEvent(this, errorCodeKey);
		if (errorCodeKey.equals(ErrorCodeKey.CONCURRENT_STREAM_LIMIT)) {
			SpectrumErrorCode
					errorCode =
					ControllerFactory.INSTANCE.getErrorCodesController().getErrorCode(errorCodeKey);
			FlowControllerFactory.INSTANCE.getErrorMessagingFlowController().showErrorDialog(errorCode, this, clickListener);
		} else {
			FlowControllerFactory.INSTANCE.getErrorMessagingFlowController().showErrorDialog(errorCodeKey, this, clickListener);
		}
	}

	private void showTrickModeMessage() {
		showAdCountDown();
		playerOverlay.setSeekControlsVisibility(View.INVISIBLE);
		playerOverlay.showSeekDisabledMessage(trickModeErrorMessage);
	}

	private void showUserChromecastErrorToast() {
		FlowControllerFactory.INSTANCE
				.getErrorMessagingFlowController()
				.showErrorToast(ErrorType.CHROMECAST, ErrorCodeKey.CHROMECAST_CAST_FAILURE, Toast.LENGTH_LONG, VodPlayerActivity.this);
	}

	private void showVideoLoadingLayout() {
		SystemLog.getLogger().i(LOG_TAG, "showVideoLoadingDialog()");
		hideAdCountDown();
		if (currentMediaItem != null) {
			setPreviewScreen();
		}

		updateProgressIndicators();
	}

	/**
	 * The countdown is cancelled first so its onFinish cannot start autoplay after playback stops.
	 * The result is set before finish() so it reaches the caller.
	 */
	private void stopAndClose() {
		cancelWatchNextCountDown();
		stopPlayback();
		setActivityCloseResult();
		finish();
	}

	private void stopListenForUserNavToLiveTV() {
		PresentationFactory.getNavigationPresentationData().getCurrentSectionItem().removeObserver(userNavToLiveTv);
		userNavToLiveTv = null;
	}

	/**
	 * Returns early when already subscribed, so repeated calls never stack observers. The audio
	 * track, closed caption, EAS, logout and trusted-auth subscriptions use the same guard.
	 */
	private void subscribeAegisTooManySessions() {
		if (tooManySessionsObserver != null) {
			return;
		}
		tooManySessionsObserver = ObserverUtilKt.subscribeOnMainThread(
				PresentationFactory.getAegisPresentationData().getTooManySessionsPubSub(),
				this::onTooManySessionsChanged);
	}

	private void subscribeToAdStateChanges() {
		adStateChangedListener = ObserverUtilKt.subscribeOnMainThread(
				PresentationFactory.getPlayerPresentationData().getAdStateChangedSubject(),
				new SpectrumPresentationObserver<Boolean>() {
					@Override
					public void onEvent(@NonNull Boolean isAdBreakActive) {
						// While in PiP, an active ad break is handled like its end: seek controls
						// stay visible and no trick-mode message is shown.
						if (isAdBreakActive && !FlowControllerFactory.INSTANCE.getPipFlowController().isActivityInPip(VodPlayerActivity.this)) {
							showTrickModeMessage();
							onAdBreakStart();
						} else {
							onAdBreakStop();
							hideAdCountDown();
							playerOverlay.setSeekControlsVisibility(View.VISIBLE);
							playerOverlay.hideSeekDisabledMessage();
						}
					}
				});
	}

	private void subscribeToAppBackgroundedEvent() {
		appBackgroundedSubscription = ObserverUtilKt.subscribeOnMainThread(
				applicationPresentationData.getAppForegroundStatusSubject(),
				new SpectrumPresentationObserver<Boolean>() {
					@Override
					public void onEvent(@NonNull Boolean isForeground) {
						// Only the move to background is acted on; returning to the foreground is
						// ignored here.
						if (!isForeground) {
							onAppBackgrounded();
						}
					}
				});
	}

	private void subscribeToAudioTrackEvent() {
		if (audioTrackDisposable == null) {
			audioTrackDisposable = ObserverUtilKt.subscribeOnMainThread(
					ViewModelFactory.INSTANCE.getAudioTrackViewModel().getSetSelectedAudioPublishSubject(),
					this::onAudioTrackSelected);
		}
	}

	private void subscribeToClosedCaptionsSubject() {
		if (closedCaptionSubject != null) {
			return;
		}
		closedCaptionSubject = ObserverUtilKt.subscribeOnMainThread(
				PresentationFactory.getPlayerPresentationData().isClosedCaptionsEnabledSubject(),
				this::onClosedCaptionsChanged);
	}

	private void subscribeToEasMessageEvent() {
		if (easMessageDisposable == null) {
			easMessageDisposable = ObserverUtilKt.subscribeOnMainThread(
					PresentationFactory.getSpectrumNotificationPresentationData().getResumeStreamPlayback(),
					this::onEasMessageReceived);
		}
	}

	private void subscribeToFlickContentEvent() {
		subscribeToFlickFailureEvent = ObserverUtilKt.subscribeOnMainThread(
				PresentationFactory.getStbPresentationData().getFlickContentToStbSubject(),
				new SpectrumPresentationObserver<PresentationDataState>() {
					@Override
					public void onEvent(@NonNull PresentationDataState flickResult) {
						// Only ERROR shows the dialog; all other flick states are ignored.
						if (flickResult == PresentationDataState.ERROR) {
							FlowControllerFactory.INSTANCE.getErrorMessagingFlowController().showErrorDialog(
									ErrorCodeKey.FLICK_VOD_FAILURE,
									VodPlayerActivity.this,
									(dialog, id) -> dialog.dismiss());
						}
					}
				});
	}

	private void subscribeToKillPipSignal() {
		killPipInstanceDisposable = ObserverUtilKt.subscribeOnMainThread(
				pictureInPicturePresentationData.getKillPipTaskSubject(),
				this::onKillPipSignal);
	}

	private void subscribeToLogoutEvent() {
		if (logoutDisposable == null) {
			logoutDisposable = ObserverUtilKt.subscribeOnMainThread(
					PresentationFactory.getLoginPresentationData().getLogoutUpdatedSubject(),
					new SpectrumPresentationObserver<PresentationDataState>() {
						@Override
						public void onEvent(@NonNull PresentationDataState presentationDataState) {
							// Any emission, whatever its state, logs out and closes the activity,
							// so the activity field must be set before this subject can emit.
							FlowControllerFactory.INSTANCE.getNavigationFlowController().launchLogoutActivity(activity);
							activity.finish();
						}
					});
		}
	}

	private void subscribeToOverlayVisibilityChanges() {
		overlayVisibilityChangedListener = ObserverUtilKt.subscribeOnMainThread(
				PresentationFactory.getPlayerPresentationData().getOverlayVisibilityChangedSubject(),
				this::onOverlayVisibilityChanged);
	}

	private void subscribeToPlayerMuteEvent() {
		appMuteSubscription = ObserverUtilKt.subscribeOnMainThread(
				ViewModelFactory.INSTANCE.getVodPlayerOverlayViewModel().getVodPlayerMuteSubject(),
				new Function1<Boolean, Unit>() {
					@Override
					public Unit invoke(Boolean mute) {
						if (mute) {
							campPlayer.mute();
						} else {
							campPlayer.unMute();
						}
						// Returning null satisfies the Function1 Unit return type.
						return null;
					}
		});
	}

	private void subscribeToSAPEvent() {
		sapSubscription = ObserverUtilKt.subscribeOnMainThread(
				ViewModelFactory.INSTANCE.getVodPlayerOverlayViewModel().getSapSubject(),
				new Function1<Boolean, Unit>() {
					@Override
					public Unit invoke(Boolean shouldTurnSapOn) {
						if (shouldTurnSapOn) {
							// Index 1 selects the SAP track and index 0 the default, so the list
							// must hold two entries before SAP can be turned on.
							campPlayer.setSap(campPlayer.getSapList().get(1));
						} else {
							campPlayer.setSap(campPlayer.getSapList().get(0));
						}
						return null;
					}
		});
	}

	/**
	 * Disposes any earlier subscription first so only one listener reacts to streaming-URL
	 * results.
	 */
	private void subscribeToStreamingUrlDisposable(boolean playStream) {
		disposeStreamingUrlDisposable();
		streamingUrlDisposable = ObserverUtilKt.subscribeOnMainThread(
				streamingUrlPresentationData.getStreamingUrlSubject(),
				new SpectrumPresentationObserver<PresentationDataState>() {
					@Override
					public void onEvent(@NonNull PresentationDataState presentationDataState) {
						// Results that arrive while the activity is not resumed are dropped, not
						// queued.
						if (!getIsResumed()) {
							SystemLog.getLogger().i(LOG_TAG,
									"onEvent() - ignoring StreamingUrl, not in resumed state");
							return;
						}
						if (presentationDataState == PresentationDataState.ERROR) {
							// A null URI is reported so analytics records the failed acquisition
							// before the error is handled.
							AnalyticsManager.getInstance().getAnalyticsPlaybackController().streamUriAcquiredTrack(null);
							handleStreamError(PresentationFactory.getStreamingUrlPresentationData()
									.getErrorType());
						} else {
							// When playStream is true, successful results are ignored and the
							// subscription stays open. Otherwise the first success plays the URL
							// and then ends the subscription, making it one-shot.
							if (!playStream) {
								UnifiedStream stream = currentMediaItem.getSelectedStream();
								PlaybackType type = getPlaybackType();
								final String streamUrl = getStreamingUrlController().getStreamUrlForType(currentMediaItem, stream, type);
								final StreamingUrl streamingUrl =
										PresentationFactory.getStreamingUrlPresentationData()
												.getStreamingUrl(streamUrl);

								// Device location is reported only when both the URL and its init
								// location are present. Playback is attempted either way.
								if (streamingUrl != null && streamingUrl.getInitLocation() != null) {
									AnalyticsManager.getInstance().getAnalyticsNetworkController().deviceLocationChange(DeviceLocation.Companion.getDeviceLocationFromStreamFetch(streamingUrl.getInitLocation()));
								}

								playStreamingUrl(streamingUrl);
								disposeStreamingUrlDisposable();
							}
						}
					}
				});
	}

	private void subscribeToTrustedAuthExpiration() {
		if (trustedAuthExpiredDisposable == null) {
			// Subscribes directly instead of through subscribeOnMainThread, so
			// onTrustedAuthExpired runs on whatever thread the subject emits on.
			trustedAuthExpiredDisposable = PresentationFactory.getLoginPresentationData()
					.getTrustedAuthLoginExpiredSubject()
					.subscribe(this::onTrustedAuthExpired);
		}
	}

	private void startWatchNextCountDown() {
		long millis = getWatchNextCountdownMillis();

		// Ticks every 500 ms, so a 10000 ms countdown refreshes its text about 20 times.
		countDownTimerWatchNext = new CountDownTimer(millis, 500L) {
			@Override
			public void onFinish() {
				// Set to 0 explicitly because the last onTick can arrive with time still above
				// zero.
				setWatchNextCountDownTimeLeftMsec(0);
				setWatchNextCountDownText(getWatchNextCountDownTimeLeftMsec());
				markCurrentAsComplete();
				reportAutoPlayInitiated();
				int maxBeforeCheck = PresentationFactory.getConfigSettingsPresentationData().getSettings().getMaxAutoPlaysBeforeIdleCheck();
				int consecutiveAutoPlays = PresentationFactory.getPlayerPresentationData().getConsecutiveAutoPlayCount();
				// A limit of zero or less turns the idle check off. With a limit of 3, the third
				// consecutive autoplay brings up the dialog. Choosing continue plays without
				// raising the count, and cancelling closes the player.
				if ((maxBeforeCheck > 0) && (consecutiveAutoPlays >= maxBeforeCheck)) {
					new AlertDialog.Builder(VodPlayerActivity.this).setTitle(
							R.string.max_autoplays_reached_title)
							.setMessage(R.string.max_autoplays_reached_message)
							.setPositiveButton(R.string.max_autoplays_reached_continue_button,
									(dialog, id) -> commenceAutoPlay())
							.setOnCancelListener(dialog -> VodPlayerActivity.this.finish())
							.show();
				} else {
					ControllerFactory.INSTANCE.getPlayerPresentationDataController().incrementConsecutiveAutoPlayCount();
					commenceAutoPlay();
				}
			}

			@Override
			public void onTick(long millisUntilFinished) {
				setWatchNextCountDownTimeLeftMsec(millisUntilFinished);
				setWatchNextCountDownText(getWatchNextCountDownTimeLeftMsec());
				updateSwitchDependentContentDesc();
			}
		}.start();

		SystemLog.getLogger().i(LOG_TAG, "AutoPlay countdown started");
	}

}
