package com.quaradex.android.ui.vod.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import com.lanrofen.analytics.AnalyticsManager;
import com.lanrofen.analytics.controller.AnalyticsDisplayChangeController;
import com.lanrofen.analytics.definitions.displayChange.DisplayChangeOperation;
import com.lanrofen.analytics.definitions.select.TriggeredUsing;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.velbelix.api.controllers.ControllerFactory;
import com.velbelix.api.controllers.StreamingUrlController;
import com.velbelix.api.presentation.PictureInPicturePresentationData;
import com.velbelix.api.presentation.PresentationFactory;
import com.velbelix.api.presentation.StreamingUrlPresentationData;
import com.velbelix.api.presentation.models.SelectedNavigationItem;
import com.velbelix.common.util.ObserverUtilKt;
import com.velbelix.data.base.ValueObserver;
import com.velbelix.data.models.errors.ErrorCodeKey;
import com.velbelix.data.models.errors.SpectrumErrorCode;
import com.velbelix.data.models.unified.UnifiedActionType;
import com.velbelix.data.models.unified.UnifiedEvent;
import com.velbelix.data.models.unified.UnifiedStream;
import com.velbelix.data.models.vod.VodInProgressEvent;
import com.velbelix.logging.SystemLog;
import com.velbelix.persistence.entities.capabilities.CapabilityType;
import com.velbelix.util.SpectrumPresentationObserver;
import com.quaradex.android.analytics.PageViewActivity;
import com.quaradex.android.extensions.ActivityDecoratorExtensionsKt;
import com.quaradex.android.extensions.ActivityLoadingStateExtensionsKt;
import com.quaradex.android.ui.flowcontroller.ExternalDisplayFlowController;
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory;
import com.quaradex.android.ui.player.VodPlayerOverlay;
import com.quaradex.android.ui.utils.ImageBlur;
import com.quaradex.android.ui.utils.ImageSize;
import com.quaradex.android.ui.utils.MuteManager;
import com.quaradex.android.ui.utils.UrlImageView;
import com.quaradex.android.ui.vod.VodPlaybackStateType;
import com.quaradex.android.util.AutoPlayUtil;
import com.quaradex.camp.common.AbstractCampListener;
import com.quaradex.camp.common.CampAudioTrack;
import com.quaradex.camp.common.CampPlayerException;
import com.quaradex.camp.common.CampPlayerWithAds;
import com.quaradex.camp.common.Event;

import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.Timer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Video-on-demand player screen. It also acts as its own seek bar listener, cast session listener
 * and overlay delegate, so those callbacks all run against this activity's player state.
 */
@SuppressLint("SourceLockedOrientationActivity")
public class VodPlayerActivity extends PageViewActivity implements
											SeekBar.OnSeekBarChangeListener,
											ExternalDisplayFlowController,
											SessionManagerListener<Session>,
											VodPlayerOverlayDelegate {

	protected static final String LOG_TAG;
	private static final int SKIP_TEN_SECONDS;

    private Activity activity;
    private LinearLayout adCountDownLayout;
    private UnifiedEvent currentMediaItem;
    private int durationMs;

    UrlImageView backgroundImage;
    UrlImageView previewImage;

    CampPlayerWithAds campPlayer;

    boolean adBreakActive;
    protected boolean isCDvr;
	protected boolean isPlaybackStarted;
    private Boolean originalPipValue;

    private boolean playbackComplete;

    protected VodPlayerOverlay playerOverlay;

	private VodPlayerOverlayDelegate playerOverlayDelegate;

    private Timer updateBookmarkTimer;

    private boolean videoWasPausedWhenActivityPaused;
    private final StreamingUrlController streamingUrlController;
    private final StreamingUrlPresentationData streamingUrlPresentationData;
    private boolean playerHasInitialError;

    private boolean isAutoPlayUserPrefEnabled;

    private int savedSeekPositionMsec;
    private ValueObserver<SelectedNavigationItem> userNavToLiveTv;
	private final AbstractCampListener campListener;

    private String refreshDrmToken() {
        return streamingUrlController.refreshDrmToken(getPlaybackType());
    }

    private void finishOnStreamErrorDismiss(DialogInterface dialog, int which) {
        finish();
    }

    private void finishOnStreamErrorClose(DialogInterface dialog, int which) {
        finish();
    }

    private void finishOnStreamErrorConfirm(DialogInterface dialog, int which) {
        finish();
    }

    private void finishOnStreamErrorAccept(DialogInterface dialog, int which) {
        finish();
    }

    private void finishOnStreamErrorAcknowledge(DialogInterface dialog, int which) {
        finish();
    }

    private static void logOutOnStreamError(DialogInterface dialog, int which) {
        ControllerFactory.INSTANCE.getLoginController().logOut();
    }

    private Unit restartVideoOnStreamError() {
        restartVideo();
        return null;
    }

    private void finishOnStreamErrorOk(DialogInterface dialog, int which) {
        finish();
    }

    private void setBlurredBackground(Bitmap bitmap) {
        Bitmap blurredBitmap = ImageBlur.blur(this, bitmap);
        backgroundImage.setImageBitmap(blurredBitmap);
    }

    private static void logBackgroundImageFetchFailed(Exception e) {
        SystemLog.getLogger().e(LOG_TAG, "initAutoPlay() bg image fetch failed");
    }

    private static Unit startPlayerActivity(Activity activity, Intent intent) {
        // Started for a result with request code 999, and the fetching-start-over flag is reset
        // once the player is launched.
        activity.startActivityForResult(intent, 999);
        AnalyticsManager.getPageViewController().getCurrentAppSection();
        PresentationFactory.getNavigationPresentationData().setFetchingStartOverData(false);
        return Unit.INSTANCE;
    }

    private Unit onUserNavSectionChanged(SelectedNavigationItem item) {
        // Only a switch to the live TV section stops this player and tears down
        // picture-in-picture. Other sections leave playback running.
        if (item == SelectedNavigationItem.LIVE) {
            campPlayer.stopVideo();
            FlowControllerFactory.INSTANCE.getPipFlowController().resetPipData();
            removePipTask();
        }
        return null;
    }

    private void onAutoPlaySwitchChanged(CompoundButton button, boolean isAutoPlayUserPrefEnabled) {
        this.isAutoPlayUserPrefEnabled = isAutoPlayUserPrefEnabled;
        AutoPlayUtil.setAutoPlayUserPrefEnabled(isAutoPlayUserPrefEnabled);
        button.setTextColor(getResources()
                .getColor(isAutoPlayUserPrefEnabled ? com.RenbeVik.R.color.blue3 : com.RenbeVik.R.color.gray4));
        // Turning autoplay off cancels a running watch-next countdown, and turning it on starts
        // one. The preference is saved before either happens.
        if (!isAutoPlayUserPrefEnabled) {
            cancelWatchNextCountDown();
        } else {
            startWatchNextCountDown();
        }
        AnalyticsManager.getInstance().getAnalyticsWatchNextController()
                .tagWatchNextAutoplayToggle(this.isAutoPlayUserPrefEnabled);
        updateSwitchDependentContentDesc();
    }

    private void retryStreamPlayback() {
        // Retries are skipped when the activity can no longer act, for example while it is
        // finishing.
        if (!ActivityLoadingStateExtensionsKt.isAvailableForAction(this)) {
            return;
        }
        SystemLog.getLogger().w(LOG_TAG, "onPlayerError() Retrying play stream");
        UnifiedStream selectedStream = currentMediaItem.getSelectedStream();
        AnalyticsManager.getInstance().getAnalyticsPlaybackController()
                .playerResetAttemptVodTrack(true, isPlaybackStarted, currentMediaItem, selectedStream, null, null);
        // Cached streaming URLs are dropped so the retry fetches a fresh URL instead of reusing
        // the one that failed.
        streamingUrlPresentationData.clearStreamingUrls();
        getStreamUrlAndPlayVideo();
    }

    private void onCurrentEpisodeClicked(View view) {
        reportCurrentEpisodeClicked();
        PresentationFactory.getPlayerPresentationData().setWatchNextMode(false);
        PresentationFactory.getPlayerPresentationData().getWatchNextPresentationUpdateSubject().onNext(Boolean.FALSE);
    }

    private void onPauseTimeout() {
        SystemLog.getLogger().i(LOG_TAG, "pauseTimeoutHandler.run()");
        // Only give up playback when the activity has been created but is no longer started,
        // meaning the pause outlasted the timeout while in the background.
        if (!getIsStarted() && getIsCreated()) {
            stopPlayback();
            finish();
        }
    }

    private void dismissNetworkDialogAndPlay() {
        dismissNetworkDialog();
        playVideo();
    }

    private void showWatchNextOnResume() {
        ActivityDecoratorExtensionsKt.showSystemUI(this);
        setupWatchNextAccessibility();
        // On resume, the watch-next countdown restarts only if autoplay is enabled.
        if (isAutoPlayUserPrefEnabled) {
            startWatchNextCountDown();
        }
    }

    private Unit onVolumeKeyEvent(KeyEvent event) {
        if (isVolumeUpKey(event)) {
            MuteManager.getInstance(activity.getApplicationContext()).volumeChangeIncrease();
        }
        if (isVolumeDownKey(event)) {
            MuteManager.getInstance(activity.getApplicationContext()).volumeChangeDecrease();
        }
        return null;
    }

    private Unit onVolumeMuteChanged(Unit unit) {
        // The mute state held by MuteManager is mirrored both to the player and to the
        // presentation data.
        if (MuteManager.getInstance(activity.getApplicationContext()).isVolumeMuted()) {
            campPlayer.mute();
            PresentationFactory.getPlayerPresentationData().setPlayerMute(true);
        } else {
            campPlayer.unMute();
            PresentationFactory.getPlayerPresentationData().setPlayerMute(false);
        }
        return null;
    }

	private void scheduleNextBookmarkUpdate() {
		updateBookmarkTimer = new Timer();
		// The config interval is in seconds and Timer expects milliseconds, so 30 becomes 30000L.
		// A new one-shot Timer is created on each call, so the next update has to be scheduled
		// again.
		updateBookmarkTimer.schedule(updateBookmarkTimerTask(),
				PresentationFactory.getConfigSettingsPresentationData().getSettings()
						.getVodBookmarkUpdateIntervalSec().intValue() * 1000L);
	}

    private void loadPreviewImage() {
        // tablets load the image at half the measured width
        int divisor = !ControllerFactory.INSTANCE.getViewsController().isPhabletScreenSize(this) ? 2 : 1;
        // Example: a measured width of 800 px requests a 400 px image on tablets and an 800 px
        // image on phablet-size screens.
        String url = ImageSize.updateUrlWithImageSizePx(currentMediaItem.getIconicImageUri(),
                previewImage.getMeasuredWidth() / divisor);
        previewImage.setUrl(url);
    }

    private void onSapToggleClicked(View view) {
        ToggleButton sapToggle = (ToggleButton) view;
        // The SAP state is taken from the toggle's activated state, not its checked state.
        campPlayer.setSapOn(sapToggle.isActivated());
    }

    private Unit stopAndFinish() {
        stopPlayback();
        finish();
        return Unit.INSTANCE;
    }

    private void onPlayPauseClicked(View view) {
        // When the player is neither playing nor paused, for example while loading, the click does
        // nothing.
        if (campPlayer.isVideoPlaying()) {
            pauseVideo();
        } else if (campPlayer.isVideoPaused()) {
            resumeVodPlayback();
        }
    }

    private void onClosedCaptionsToggleClicked(View view) {
        boolean checked = ((ToggleButton) view).isChecked();
        // The choice is applied to the player and the icon first, then stored as the user's
        // closed-caption preference.
        campPlayer.setCCEnabled(checked);
        playerOverlay.updateCCIcon(checked);
        ControllerFactory.INSTANCE.getClosedCaptionsController().userSetClosedCaptionsEnabled(checked);
    }

    private void onSkipBackClicked(View view) {
        seekBack(SKIP_TEN_SECONDS);
    }

    private void onSkipForwardClicked(View view) {
        seekForward(SKIP_TEN_SECONDS);
    }

    private void onStartOverClicked(View view) {
        startOver();
    }

    private void onPipClicked(View view) {
        reportClickPip(TriggeredUsing.PLAYER_OVERLAY_BUTTON);
        enterPip();
    }

    private void finishOnTooManySessions(DialogInterface dialog, int which) {
        finish();
    }

    private Unit onTooManySessions(Boolean tooManySessions) {
        // The concurrent-stream error closes the player once the dialog is dismissed.
        showAndReportErrorForKey(ErrorCodeKey.CONCURRENT_STREAM_LIMIT, this::finishOnTooManySessions);
        return Unit.INSTANCE;
    }

    private Unit onAudioTrackSelected(CampAudioTrack track) {
        campPlayer.setAudioTrack(track);
        return Unit.INSTANCE;
    }

    private Unit onClosedCaptionsChanged(Boolean enabled) {
        campPlayer.setCCEnabled(enabled);
        return Unit.INSTANCE;
    }

    private Unit onEasMessageEvent(Boolean resume) {
        // For an emergency alert, the paused flag records that playback was paused by the alert
        // and not by the user. It is cleared again when the alert ends.
        if (resume) {
            videoWasPausedWhenActivityPaused = false;
            resumePlayback();
        } else {
            videoWasPausedWhenActivityPaused = true;
            pausePlayback(false);
        }
        return Unit.INSTANCE;
    }

    private Unit onKillPipSignal(Function0 onPipKilled) {
        // The pip task is removed before the caller's callback runs.
        removePipTask();
        onPipKilled.invoke();
        return Unit.INSTANCE;
    }

    private Unit onOverlayVisibilityChanged(Boolean visible) {
        updateVideoLayoutContentDescription(visible);
        if (visible) {
            ActivityDecoratorExtensionsKt.showSystemUI(this);
        } else {
            ActivityDecoratorExtensionsKt.hideSystemUI(this);
        }
        // The countdown background is changed only while the countdown is visible. It is
        // transparent when the overlay is shown and translucent when the overlay is hidden.
        if (adCountDownLayout.getVisibility() == View.VISIBLE) {
            if (visible) {
                adCountDownLayout.setBackgroundColor(0);
            } else {
                adCountDownLayout.setBackgroundColor(ContextCompat.getColor(this,
                        com.RenbeVik.R.color.adCountDownTranslucentBG));
            }
        }
        return null;
    }

    private void onTrustedAuthExpired(Unit unit) throws Exception {
        campPlayer.stopVideo();
    }

    private Unit onVideoOverride(Boolean overridden) {
        stopPlayback();
        return Unit.INSTANCE;
    }

    private Unit onVpnError(Boolean vpnError) {
        stopPlayback();
        return Unit.INSTANCE;
    }

    public static void launch(Activity activity, UnifiedEvent event, String vodTitle,
            VodPlaybackStateType playbackStateType, UnifiedActionType actionType, String toolbarTitle,
            boolean isLaunchedByWatchNext, boolean isLaunchedFromStartOver) {
        SystemLog.getLogger().i(LOG_TAG, "launch() title=" + vodTitle);
        ControllerFactory factory = ControllerFactory.INSTANCE;
        boolean authorizedFor = factory.getCapabilitiesController().isAuthorizedFor(CapabilityType.WatchOnDemand);
        SessionManager manager = null;
        // The WatchOnDemand capability is checked first. Without it an error dialog is shown and
        // nothing else is prepared.
        if (!authorizedFor) {
            FlowControllerFactory.INSTANCE.getErrorMessagingFlowController()
                    .showErrorDialog(ErrorCodeKey.VOD_NOT_AVAILABLE_OOH, activity, null);
            return;
        }
        // Playback needs both a stream list and a selected stream. Otherwise the asset-unavailable
        // error is shown with the event title filled into the message.
        if (event.getStreamList() != null && event.getSelectedStream() != null) {
            UnifiedStream defaultStream = event.getDefaultStream();
            VodInProgressEvent bookmark;
            if (defaultStream != null) {
                // The bookmark is read from the default stream, not the selected one. It stays
                // null when there is no default stream, so the state is not changed to resumed.
                bookmark = defaultStream.getStreamProperties().getBookmark();
            } else {
                bookmark = null;
            }
            // a started asset with an unfinished bookmark resumes from it
            if (playbackStateType == VodPlaybackStateType.VOD_PLAYBACK_STATE_STARTED && bookmark != null
                    && !bookmark.isPlayedToEnd()) {
                playbackStateType = VodPlaybackStateType.VOD_PLAYBACK_STATE_RESUMED;
            }
            // Presentation data is reset before the new asset is recorded, so nothing from the
            // previous asset carries over into this playback.
            factory.getPlayerPresentationDataController().resetPresentationData();
            PresentationFactory.getPlayerPresentationData().setCurrentlyPlayingVodAsset(event);
            CastContext castContext = PresentationFactory.getChromecastPresentationData().getCastContext();
            if (castContext != null) {
                manager = castContext.getSessionManager();
            }
            // With a connected cast session the stream is sent to the cast device and this
            // activity is not opened at all.
            if (manager != null && manager.getCurrentSession() != null && manager.getCurrentSession().isConnected()) {
                String senderDataVod = AnalyticsManager.getInstance().getAnalyticsChromecastController()
                        .getSenderDataVod(event);
                factory.getChromecastController()
                        .loadStream(event, actionType, false, AndroidSchedulers.mainThread(), senderDataVod);
            } else {
                Intent intent = new Intent(activity, VodPlayerActivity.class);
                intent.putExtra("vodTitle", vodTitle);
                intent.putExtra("vodPlaybackStateType", playbackStateType);
                intent.putExtra("actionType", actionType);
                intent.putExtra("toolbarTitle", toolbarTitle);
                intent.putExtra("isLaunchedByWatchNext", isLaunchedByWatchNext);
                intent.putExtra("isLaunchedFromStartOver", isLaunchedFromStartOver);
                // The player activity is started only from the callback, after any
                // picture-in-picture player has been finished.
                FlowControllerFactory.INSTANCE.getPipFlowController()
                        .finishPipActivity(() -> startPlayerActivity(activity, intent));
            }
            return;
        }
        SpectrumErrorCode errorCode = factory.getErrorCodesController().getErrorCode(ErrorCodeKey.ASSET_UNAVAILABLE);
        errorCode.formatCustomerMessage(event.getTitle());
        FlowControllerFactory.INSTANCE.getErrorMessagingFlowController().showErrorDialog(errorCode, activity, null);
    }

    private void listenForUserNavToLiveTV() {
        // The observer is kept in a field so this subscription can be referenced later.
        userNavToLiveTv = PresentationFactory.getNavigationPresentationData().getCurrentSectionItem()
                .observe(this::onUserNavSectionChanged);
    }

    // Static accessors used by the anonymous listeners of this activity
    static void setOriginalPipValue(VodPlayerActivity activity, Boolean originalPipValue) {
        activity.originalPipValue = originalPipValue;
    }

    static void accessUpdateCDvrInProgressShowTime(VodPlayerActivity activity) {
        activity.updateCDvrInProgressShowTime();
    }

    private void markCurrentAsComplete() {
        if (!playbackComplete) {
            campPlayer.stopVideo();
            playbackComplete = true;
            // Jump the overlay progress to the end in whole seconds, for example 95500 ms becomes
            // 95. The playbackComplete guard keeps the stop, progress update and bookmark to a
            // single run per playback.
            playerOverlayDelegate.onProgressChanged(durationMs / 1000, null, null);
            setBookmark();
        }
    }

    static void setPlayerHasInitialError(VodPlayerActivity activity, boolean playerHasInitialError) {
        activity.playerHasInitialError = playerHasInitialError;
    }

    static void accessUpdatePlaybackStateForCallState(VodPlayerActivity activity, Integer callState) {
        activity.updatePlaybackStateForCallState(callState);
    }

    static void setSavedSeekPositionMsec(VodPlayerActivity activity, int savedSeekPositionMsec) {
        activity.savedSeekPositionMsec = savedSeekPositionMsec;
    }

    static void accessUpdateProgressIndicators(VodPlayerActivity activity) {
        activity.updateProgressIndicators();
    }

    private void observePipActive() {
        PictureInPicturePresentationData pictureInPicturePresentationData =
                PresentationFactory.getPictureInPicturePresentationData();
        // Capture the pip state before subscribing, so that the first emitted value can be
        // recognised as the current state rather than a change.
        originalPipValue = pictureInPicturePresentationData.getPipActiveSubject().getValue();
        setPipActiveDisposable(ObserverUtilKt.subscribeOnMainThread(pictureInPicturePresentationData.getPipActiveSubject(),
                new SpectrumPresentationObserver<Boolean>() {
            @Override
            public void onEvent(@NonNull Boolean pipActive) {
                // the first value matching the state at subscription time is not a display change
                if (pipActive == VodPlayerActivity.getOriginalPipValue(VodPlayerActivity.this)) {
                    // Clearing the saved value means every later emission is compared against
                    // null, so each real toggle after the first is reported.
                    VodPlayerActivity.setOriginalPipValue(VodPlayerActivity.this, null);
                    return;
                }
                AnalyticsDisplayChangeController analyticsDisplayChangeController = AnalyticsManager.getInstance()
                        .getAnalyticsDisplayChangeController();
                if (pipActive) {
                    analyticsDisplayChangeController.displayChangePip(DisplayChangeOperation.PlayerOnDemandToPip);
                } else {
                    analyticsDisplayChangeController.displayChangePlayerOnDemand(DisplayChangeOperation.PipToPlayerOnDemand);
                }
            }
        }));
    }

    private void onBufferTimeout() {
        AnalyticsManager.getInstance().getAnalyticsPlaybackController().bufferingStopTrack();
        // A buffer timeout is turned into a player error at the current position and passed
        // through the same error path. The error code depends on whether the asset is cloud DVR or
        // VOD.
        ErrorCodeKey key = isCDvr ? ErrorCodeKey.PLAYBACK_BUFFER_TIMEOUT_DVR : ErrorCodeKey.PLAYBACK_BUFFER_TIMEOUT_VOD;
        CampPlayerException exception = new CampPlayerException();
        exception.setErrorCodeToDisplay(key.toString());
        campListener.onPlayerError(new Event.EventPlayerError(campPlayer.getPositionMsec(), exception));
    }
}
