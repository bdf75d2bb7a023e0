package com.quaradex.android.ui.vod.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.RemoteAction;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import com.RenbeVik.R;
import com.lanrofen.analytics.AnalyticsManager;
import com.lanrofen.analytics.controller.AnalyticsSelectController;
import com.lanrofen.analytics.definitions.TriggerBy;
import com.lanrofen.analytics.definitions.select.Section;
import com.lanrofen.analytics.definitions.select.TriggeredUsing;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.velbelix.api.controllers.ControllerFactory;
import com.velbelix.api.controllers.ParentalControlsController;
import com.velbelix.api.controllers.PlayerConfigController;
import com.velbelix.api.presentation.ApplicationPresentationData;
import com.velbelix.api.presentation.PlayerPresentationData;
import com.velbelix.api.presentation.PresentationFactory;
import com.velbelix.common.util.AccessibilityUtil;
import com.velbelix.data.models.unified.UnifiedActionType;
import com.velbelix.data.models.unified.UnifiedEvent;
import com.velbelix.data.models.unified.UnifiedSeries;
import com.velbelix.data.models.unified.UnifiedStream;
import com.velbelix.data.models.vod.VodInProgressEvent;
import com.velbelix.data.utils.TimeFormat;
import com.velbelix.logging.SystemLog;
import com.velbelix.util.SpectrumPresentationObserver;
import com.quaradex.android.analytics.PageViewActivity;
import com.quaradex.android.receiver.PhoneStateReceiver;
import com.quaradex.android.ui.flowcontroller.ExternalDisplayFlowController;
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory;
import com.quaradex.android.ui.flowcontroller.PipFlowController;
import com.quaradex.android.ui.player.VodPlayerOverlay;
import com.quaradex.android.ui.unified.UnifiedActionDispatcherBase;
import com.quaradex.android.ui.utils.UrlImageView;
import com.quaradex.android.ui.vod.VodPlaybackStateType;
import com.quaradex.android.util.AutoPlayUtil;
import com.quaradex.camp.common.AbstractCampListener;
import com.quaradex.camp.common.CampPlayer;
import com.quaradex.camp.common.CampPlayerWithAds;
import com.quaradex.camp.common.VideoFrameLayout;
import io.reactivex.disposables.Disposable;
import java.util.TimeZone;
import java.util.Timer;
import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.Dispatchers;

@SuppressLint("SourceLockedOrientationActivity")
@SuppressWarnings("PMD.ExcessiveClassLength")
public class VodPlayerActivity extends PageViewActivity implements SeekBar.OnSeekBarChangeListener, ExternalDisplayFlowController, SessionManagerListener<Session>, VodPlayerOverlayDelegate {
	protected static final String LOG_TAG = VodPlayerActivity.class.getSimpleName();

	/**
	 * Delay before each media-control refresh posted on the root view.
	 */
	static final long MEDIA_CONTROL_UPDATE_DELAY_MS = 250L;
	/**
	 * 1000 × 60 × 5 = 300,000 ms, i.e. five minutes.
	 */
	private static final long PAUSE_GRACE_PERIOD_MS = 1000L * 60 * 5;

	private Activity activity;
	private UnifiedEvent currentMediaItem;
	private int currentPositionMs;
	private VodInProgressEvent inProgressEvent;
	private String vodTitle;
	private String toolbarTitle;
	private int startPositionMs;
	private WifiManager.WifiLock wifiLock;
	private RemoteAction pipPause;

	protected VodPlayerOverlay playerOverlay;
	private VodPlayerOverlayDelegate playerOverlayDelegate;
	private boolean playbackComplete;

	boolean adCountdownActive;
	private int durationMs;

	protected VideoFrameLayout videoFrameLayout;
	UrlImageView previewImage;
	UrlImageView backgroundImage;
	View adOverlayView;

	private TextView previewTitle;
	private TextView previewSubTitle;

	private RelativeLayout watchNextLayout;
	private ViewGroup rootView;
	private LinearLayout adCountDownLayout;
	private TextView adCountDownValue;
	private SwitchCompat autoPlaySwitch;
	private View toolBarIconForWatchNext;
	private TextView toolBarTitleForWatchNext;
	private UrlImageView nextEpisodeImage;
	private VideoFrameLayout currentlyPlayingDownsized;
	private TextView currentTitle;
	private TextView currentDetails;
	private TextView nextTitle;
	private TextView nextDetails;
	private View playerWatchNextContainer;
	private Toolbar toolbar;
	private CountDownTimer countDownTimerWatchNext;
	private long watchNextCountDownTimeLeftMsec;
	private boolean isCDvrInProgressRecording = false;
	private boolean isAutoPlayUserPrefEnabled;
	private Disposable watchNextListener;
	private VodPlaybackStateType vodPlaybackStateType;
	protected boolean isVideoStopped;
	private boolean isLaunchedFromWatchNext;
	private boolean isLaunchedFromStartOver;
	private boolean announceNextAdCountDownTick;

	private boolean isStop;

	private boolean isPlaying;

	private boolean isDai;
	private boolean isTvod;
	protected boolean isCDvr;
	private boolean isSeeking;

	private boolean videoWasPausedWhenActivityPaused;
	private boolean videoWasPausedWhenNetworkLost;

	// CAMP player instance
	CampPlayerWithAds campPlayer;

	UnifiedActionType unifiedActionType;

	private final Runnable pauseTimeoutHandler;

	private final Runnable mediaControlUpdateTask;

	/**
	 * Runs 5 s after the last accessibility seek change. While the Unified Actions dialog is
	 * shown, no bookmark is written.
	 */
	private final Runnable onStopAccessibilitySeek =
			() -> {
		SystemLog.getLogger().d(LOG_TAG, "onStopTrackingTouch() - bookmark set by Runnable");
		// Only set the bookmark when the Unified Actions dialog is not being presented
		if (!playerOverlay.isUnifiedActionDialogBeingPresented()) {
			setBookmark();
		}
	};

	private boolean isBuffering;

	private final ParentalControlsController parentalControlsController;
	private final PlayerConfigController playerConfigController;
	private final PipFlowController pipFlowController;

	private Timer updateBookmarkTimer;

	@NonNull private final AbstractCampListener campListener = new DefaultVodPlayerCampListener(this);

	private final PhoneStateReceiver phoneStateReceiver = new PhoneStateReceiver() {
		@Override
		protected CampPlayer getCampPlayer() {
			return campPlayer;
		}
	};

	@NonNull
	private final SpectrumPresentationObserver<Integer> phoneStateListenerV31 = phoneState -> {
		SystemLog.getLogger().e(LOG_TAG, "phoneStateListenerV31: " + phoneState);
		switch (phoneState) {
			case TelephonyManager.CALL_STATE_OFFHOOK:
			case TelephonyManager.CALL_STATE_RINGING: {
				SystemLog.getLogger().d(LOG_TAG, "phoneStateListenerV31 OFFHOOK or RINGING");
				if (campPlayer != null) {
					campPlayer.pausePlayback();
				}
				break;
			}
			case TelephonyManager.CALL_STATE_IDLE: {
				SystemLog.getLogger().d(LOG_TAG, "phoneStateListenerV31 IDLE");
				resumePlayback();
				break;
			}
			default:
				SystemLog.getLogger().e(LOG_TAG, "phoneStateListenerV31 default state");
				break;
		}
	};

	@Nullable
	private Disposable phoneStateDisposable;

	protected final PlayerPresentationData playerPresentationData;
	protected final ApplicationPresentationData applicationPresentationData;

	@RequiresApi(api = Build.VERSION_CODES.S)
	private void registerTelephonyListenerV31() {
		// Disposing the previous subscription keeps repeated registration from leaving two
		// listeners that each pause and resume playback.
		if (phoneStateDisposable != null) {
			phoneStateDisposable.dispose();
		}
		phoneStateDisposable = applicationPresentationData.getPhoneStatePublishSubject().subscribeWith(phoneStateListenerV31);
		registerReceiver(phoneStateReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
	}

	private void removeWatchNextListener() {
		if (null != watchNextListener) {
			watchNextListener.dispose();
			watchNextListener = null;
		}
	}

	private void reportAutoPlayInitiated() {
		AnalyticsManager.getInstance().getAnalyticsWatchNextController().tagWatchNextAutoPlay(parentalControlsController.isEventRestricted(PresentationFactory.getPlayerPresentationData().getNextEpisode()));
	}

	private void reportBackPress() {
		if (PresentationFactory.getPlayerPresentationData().isWatchNextMode()) {
			AnalyticsManager.getInstance().getAnalyticsWatchNextController().tagWatchNextUserBackPress();
		} else {
			// The exit-before-start event is sent only when stream retries occurred and the video
			// is stopped.
			if ((playerPresentationData.getBrokenStreamRetryCount().get() != 0 || playerPresentationData.getStreamInitRetryCount().get() != 0) && isVideoStopped) {
				VodPlayerActivity_AnalyticsKt.registerPlaybackExitBeforeStartEvent(this, null, null);
			}
			AnalyticsManager.getInstance().getAnalyticsSelectController().selectBackTrack(true);
		}
	}

	private void reportClickPip(TriggeredUsing triggeredMethod) {
		AnalyticsManager.getInstance().getAnalyticsMultiWindowController().selectActionEnablePip(Section.PLAYER_ON_DEMAND, triggeredMethod);
	}

	private void reportCurrentEpisodeClicked() {
		AnalyticsManager.getInstance().getAnalyticsWatchNextController().tagWatchNextUserResumeCurrent();
	}

	private void reportNextEpisodeClicked() {
		AnalyticsManager.getInstance().getAnalyticsWatchNextController().tagWatchNextUserPlayNext(countDownSecondsLeft(), parentalControlsController.isEventRestricted(PresentationFactory.getPlayerPresentationData().getNextEpisode()));
	}

	private void reportPageRefocus() {
		AnalyticsManager.getInstance().getAnalyticsWatchNextController().tagWatchNextReFocus(AutoPlayUtil.isAutoPlayUserPrefEnabled());
	}

	private void reportPageViewWatchNext() {
		AnalyticsManager.getInstance().getAnalyticsWatchNextController().tagWatchNextLoaded(AutoPlayUtil.isAutoPlayUserPrefEnabled());
	}

	private void reportPauseResumeSelectAction(boolean isPlayOperation) {
		AnalyticsSelectController analyticsSelectController = AnalyticsManager.getInstance().getAnalyticsSelectController();
		if (isPlayOperation) {
			analyticsSelectController.selectActionPlayerOnDemandPlay();
		} else {
			analyticsSelectController.selectActionPlayerOnDemandPause();
		}
	}

	private void resetAutoPlayCount() {
		// Config can switch off the consecutive-autoplay count reset.
		if (PresentationFactory.getConfigSettingsPresentationData().getSettings().isAutoPlayCountResetDisabled()) {
			return;
		}
		ControllerFactory.INSTANCE.getPlayerPresentationDataController().resetConsecutiveAutoPlayCount();
		SystemLog.getLogger().v(LOG_TAG, "Autoplay count reset");
	}

	private void resetState() {
		durationMs = 0;
		playbackComplete = false;
		adOverlayView = null;
		previewTitle = null;
		previewSubTitle = null;
		previewImage = null;
		isStop = false;
		isPlaying = false;
		isDai = false;
		isSeeking = false;
		adCountdownActive = false;
		wifiLock = null;
		inProgressEvent = null;
		vodTitle = null;
		currentPositionMs = 0;
		toolbarTitle = null;
		isLaunchedFromWatchNext = false;
		isLaunchedFromStartOver = false;
		// The reset value is -1, not 0, because 0 is a real position.
		startPositionMs = -1;
		videoWasPausedWhenActivityPaused = false;
		videoWasPausedWhenNetworkLost = false;
		playerOverlay = null;
		rootView = null;
		adCountDownLayout = null;
		adCountDownValue = null;
		backgroundImage = null;
		videoFrameLayout = null;
		nextEpisodeImage = null;
		currentlyPlayingDownsized = null;
		currentTitle = null;
		currentDetails = null;
		nextTitle = null;
		nextDetails = null;
		watchNextLayout = null;
		autoPlaySwitch = null;
		toolbar = null;
		playerWatchNextContainer = null;
		playerPresentationData.setPlaybackType(null);
		toolBarTitleForWatchNext = null;
		toolBarIconForWatchNext = null;
		countDownTimerWatchNext = null;
		watchNextCountDownTimeLeftMsec = -1;
		// The autoplay preference is reread on each reset rather than kept from an earlier
		// session.
		isAutoPlayUserPrefEnabled = AutoPlayUtil.isAutoPlayUserPrefEnabled();

		// Releasing the player and detaching the listener keeps the old instance from calling back
		// into the reset state.
		if (campPlayer != null) {
			campPlayer.release();
			campPlayer.removeListener(campListener);
			campPlayer = null;
		}
	}

	private void restartVideo() {
		SystemLog.getLogger().i(LOG_TAG, "restartVideo()");
		if (this.isConnectionRestricted(this)) {
			return;
		}
		vodPlaybackStateType = VodPlaybackStateType.VOD_PLAYBACK_STATE_RESUMED;
		final UnifiedStream unifiedStream = null != currentMediaItem ? currentMediaItem.getSelectedStream() : null;
		// Restart analytics are sent only for on-demand and online on-demand streams.
		if (unifiedStream.getType() == UnifiedStream.UnifiedStreamType.ONDEMAND || unifiedStream.getType() == UnifiedStream.UnifiedStreamType.ONLINE_ONDEMAND) {
			UnifiedActionDispatcherBase.analyticsSendSelectRestartPlayback(currentMediaItem, unifiedStream, true, Section.CONTENT_AREA, null);
		}
		getStreamUrlAndPlayVideo();
		hideGraphics();
	}

	private void resumePlayback() {
		final FlowControllerFactory flowControllerFactory = FlowControllerFactory.INSTANCE;
		if (flowControllerFactory.getNielsenSdkFlowController() != null) {
			flowControllerFactory.getNielsenSdkFlowController().playVod(currentMediaItem);
		}
		if (pipFlowController.isActivityInPip(this)) {
			pipFlowController.updatePictureInPictureActions(this, CollectionsKt.mutableListOf(pipPause));
		}
		if (PresentationFactory.getPlayerPresentationData().isWatchNextMode()) {
			onResumeWatchNext();
		}
		// Resumes only a paused player that was not flagged as paused when the activity paused, so
		// that pause is kept. The player must already exist here.
		if (campPlayer.isVideoPaused() && !videoWasPausedWhenActivityPaused) {
			campPlayer.resumePlayback();
			playerOverlayDelegate.onPlaybackResume();
			AnalyticsManager.getInstance().getAnalyticsPlaybackController().videoResumeTrack(TriggerBy.APPLICATION);
		}
	}

	@Nullable
	private UnifiedEvent retrieveEpisodeFromSeries(@Nullable UnifiedEvent selectedEvent, @Nullable UnifiedSeries series) {
		UnifiedEvent nextEpisode = null;
		if (null != series && null != selectedEvent && null != selectedEvent.getDetails()) {
			int desiredSeasonNumber = -1;
			int desiredEpisodeNumber = -1;
			UnifiedEvent finalEpisode = selectedEvent.getDetails().getLatestEpisode();
			if (null != finalEpisode) {
				desiredSeasonNumber = finalEpisode.getDetails().getSeasonNumber();
				desiredEpisodeNumber = finalEpisode.getDetails().getEpisodeNumber();
			}
			// The -1 defaults fail this check, so a missing latest episode only logs a warning.
			if (desiredSeasonNumber > 0 && desiredEpisodeNumber > 0) {
				for (UnifiedEvent episode : series.getEpisodesOfAllSeasons()) { // Looking for episode with desired season and episode number
					if (episode.getDetails().getSeasonNumber() == desiredSeasonNumber &&
							episode.getDetails().getEpisodeNumber() == desiredEpisodeNumber) {
						nextEpisode = episode;
					}
				}
			} else {
				SystemLog.getLogger().w(LOG_TAG, String.format("retrieveEpisodeFromSeries() invalid season or episode number: S%d,E%d", desiredSeasonNumber, desiredEpisodeNumber));
			}
		}
		SystemLog.getLogger().v(LOG_TAG, "retrieveEpisodeFromSeries() -> " + (null == nextEpisode ? "null" : nextEpisode.getTitle()));
		return nextEpisode;
	}

	static boolean canSaveBookmarkFor(VodPlayerActivity activity) {
		return activity.canSaveBookmark();
	}

	private void scheduleBookmarkTimerTask() {
		// If the task is already scheduled, cancel it so that we create a new one
		if (null != updateBookmarkTimer) {
			cancelBookmarkTimerTask();
		}

		// The tick runs only once the activity is created, and always on the UI thread.
		if (getIsCreated()) {
			SystemLog.getLogger().d(LOG_TAG, "scheduleBookmarkTimerTask");
			runOnUiThread(this::onBookmarkTimerTick);
		}
	}

	private void scheduleMediaControlUpdateTask() {
		// Cancelling first leaves at most one pending refresh. rootView must be set, and
		// resetState nulls it.
		cancelMediaControlUpdateTask();
		rootView.postDelayed(mediaControlUpdateTask, MEDIA_CONTROL_UPDATE_DELAY_MS);
	}

	private void scheduleOnStopTrackingTouch() {
		SystemLog.getLogger().d(LOG_TAG, "scheduleOnStopTrackingTouch()");
		// Removing before reposting restarts the 5000 ms wait, so a burst of seek steps saves a
		// single bookmark.
		playerOverlay.getScrubberSeekBar().removeCallbacks(onStopAccessibilitySeek);
		playerOverlay.getScrubberSeekBar().postDelayed(onStopAccessibilitySeek, 5000);
	}

	private void schedulePauseTimeout() {
		getWindow().getDecorView().postDelayed(pauseTimeoutHandler, PAUSE_GRACE_PERIOD_MS);
	}

	private void scheduleVideoBufferTimeout() {
		// Buffering start is reported, and the Nielsen stop issued, once per buffering spell. The
		// timeout itself is rescheduled on every call.
		if (!isBuffering) {
			isBuffering = true;
			AnalyticsManager.getInstance().getAnalyticsPlaybackController().bufferingStartTrack();
			FlowControllerFactory flowControllerFactory = FlowControllerFactory.INSTANCE;
			if (flowControllerFactory.getNielsenSdkFlowController() != null) {
				flowControllerFactory.getNielsenSdkFlowController().stop();
			}
		}
		// In-progress recordings are checked before plain cDVR, so that timeout wins when both
		// flags are set. Otherwise the order is TVOD, then trailer, then regular VOD.
		if (isCDvrInProgressRecording) {
			playerConfigController.scheduleBufferTimeoutDvrInProgress(Dispatchers.getMain(), this::onBufferTimeout);
		} else if (isCDvr) {
			playerConfigController.scheduleBufferTimeoutDvr(Dispatchers.getMain(), this::onBufferTimeout);
		} else if (isTvod) {
			playerConfigController.scheduleBufferTimeoutTvod(Dispatchers.getMain(), this::onBufferTimeout);
		} else if (isTrailer()) {
			playerConfigController.scheduleBufferTimeoutTrailer(Dispatchers.getMain(), this::onBufferTimeout);
		} else {
			playerConfigController.scheduleBufferTimeoutVod(Dispatchers.getMain(), this::onBufferTimeout);
		}
	}

	private void scheduleVideoLoadTimeout() {
		// The same priority order as the buffer timeout, with the init timeouts instead.
		if (isCDvrInProgressRecording) {
			playerConfigController.scheduleInitTimeoutDvrInProgress(Dispatchers.getMain(), this::onPlaybackInitTimeout);
		} else if (isCDvr) {
			playerConfigController.scheduleInitTimeoutDvr(Dispatchers.getMain(), this::onPlaybackInitTimeout);
		} else if (isTvod) {
			playerConfigController.scheduleInitTimeoutTvod(Dispatchers.getMain(), this::onPlaybackInitTimeout);
		} else if (isTrailer()) {
			playerConfigController.scheduleInitTimeoutTrailer(Dispatchers.getMain(), this::onPlaybackInitTimeout);
		} else {
			playerConfigController.scheduleInitTimeoutVod(Dispatchers.getMain(), this::onPlaybackInitTimeout);
		}
	}

	private void setActivityCloseResult() {
		Intent returnIntent = new Intent();
		// The caller receives the app-rating flag and vodActivityFinished with RESULT_FIRST_USER.
		returnIntent.putExtra(PresentationFactory.getPlayerPresentationData().getAppRatingsPresentationData().getCONST_KEY_APP_RATING(), ControllerFactory.INSTANCE.getAppRatingController().didAppRatingMetricsMet());
		returnIntent.putExtra("vodActivityFinished", true);
		this.setResult(Activity.RESULT_FIRST_USER, returnIntent);
	}

	/**
	 * Negative seconds clear the text and arm one announcement. The first positive tick after
	 * arming is read aloud, then disarmed; a tick of 0 rearms it. So -1, 5, 4, 3, 0 announces only
	 * the 5.
	 */
	private void setAdCountDownText(int seconds) {
		if (seconds >=0) {
			adCountDownValue.setText(getResources().getQuantityString(R.plurals.ad_count_down_text, seconds, seconds));
			if (announceNextAdCountDownTick && seconds > 0) {
				AccessibilityUtil.INSTANCE.announce(getString(R.string.ad_count_down_label)
				                                            .concat(" " + adCountDownValue.getText().toString()), adCountDownLayout);
				announceNextAdCountDownTick = false;
			} else if (seconds == 0) {
				announceNextAdCountDownTick = true;
			}
		} else {
			announceNextAdCountDownTick = true;
			adCountDownValue.setText("");
		}
	}

	private void setBookmark() {
		// don't save if trailer
		if (isTrailer()) {
			return;
		}

		// Integer division truncates to whole seconds, so 95,500 ms is stored as 95 s.
		int currentPositionMsec = currentPositionMs;
		SystemLog.getLogger().d(LOG_TAG, "setBookmark() - vod-ad-bookmark set to: " + TimeFormat.MINS_SECS_PATTERN.format(currentPositionMsec / 1000L, TimeZone.getDefault()));
		inProgressEvent.setPositionSec(currentPositionMsec / 1000L);

		// The player converts the raw position, which can include ad time, into a content-only
		// position before it is stored in seconds.
		inProgressEvent.setEntertainmentPlayMarkerSeconds((campPlayer.positionToEntertainmentPosition(currentPositionMs)) / 1000L);
		SystemLog.getLogger().d(LOG_TAG, "setBookmark() - vod-EPT-bookmark set t: " + TimeFormat.MINS_SECS_PATTERN.format(inProgressEvent.getEntertainmentPlayMarkerSeconds(), TimeZone.getDefault()));

		inProgressEvent.setPlayedToEnd(playbackComplete);
		// Last-played time is stored as UTC epoch seconds.
		inProgressEvent.setLastPlayedUtcSec(System.currentTimeMillis() / 1000L);
		//Update MediaContent's bookmark
		FlowControllerFactory.INSTANCE.getBookmarkFlowController(unifiedActionType).saveBookMark(inProgressEvent);

		// Update the current media item's bookmark
		String providerId = null;
		String currentMediaAssetId = (null != currentMediaItem) ? currentMediaItem.getSelectedStream().getStreamProperties().getProviderAssetId() : null;
		String currentMediaCDVRId = null;
		if (null != currentMediaItem && null != currentMediaItem.getSelectedStream().getStreamProperties().getCdvrRecording()) {
			currentMediaCDVRId = currentMediaItem.getSelectedStream().getStreamProperties().getCdvrRecording().getRecordingId();
		}
		// The local copy of the bookmark is updated only when the playing asset matches the
		// bookmark's asset ID, or for cDVR when the recording IDs match. Otherwise only the saved
		// bookmark changes.
		if (null != currentMediaAssetId && currentMediaAssetId.equals(inProgressEvent.getProviderAssetId())) {
			//normal vod
			currentMediaItem.getSelectedStream().getStreamProperties().setBookmark(inProgressEvent);
		} else if (isCDvr && null != currentMediaCDVRId && null != currentMediaItem.getSelectedStream().getStreamProperties().getCdvrRecording()) {
			//dvr
			providerId = currentMediaItem.getSelectedStream().getStreamProperties().getCdvrRecording().getRecordingId();
			if (currentMediaCDVRId.equals(providerId)) {
				currentMediaItem.getSelectedStream().getStreamProperties().setBookmark(inProgressEvent);
			}
		}
	}

}
