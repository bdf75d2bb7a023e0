package com.quaradex.android.ui.vod.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import com.RenbeVik.R;
import com.lanrofen.analytics.AnalyticsManager;
import com.lanrofen.analytics.definitions.TriggerBy;
import com.lanrofen.analytics.definitions.playback.ScrubType;
import com.lanrofen.analytics.definitions.select.TriggeredUsing;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.velbelix.api.controllers.AegisController;
import com.velbelix.api.controllers.ControllerFactory;
import com.velbelix.api.presentation.PlayerPresentationData;
import com.velbelix.api.presentation.PresentationFactory;
import com.velbelix.common.ui.sprite.SpriteSheet;
import com.velbelix.common.util.AccessibilityUtil;
import com.velbelix.common.util.ObserverUtilKt;
import com.velbelix.data.models.errors.ErrorCodeKey;
import com.velbelix.data.models.errors.SpectrumErrorCode;
import com.velbelix.data.models.unified.UnifiedActionType;
import com.velbelix.data.models.unified.UnifiedEvent;
import com.velbelix.logging.SystemLog;
import com.quaradex.android.analytics.PageViewActivity;
import com.quaradex.android.ui.base.ExternalDisplayListener;
import com.quaradex.android.ui.flowcontroller.ExternalDisplayFlowController;
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory;
import com.quaradex.android.ui.flowcontroller.PipFlowController;
import com.quaradex.android.ui.player.VodPlayerOverlay;
import com.quaradex.android.ui.utils.MuteManager;
import com.quaradex.camp.common.AbstractCampListener;
import com.quaradex.camp.common.CampPlayerException;
import com.quaradex.camp.common.CampPlayerWithAds;
import com.quaradex.camp.common.ads2.CampAdBreak;
import io.reactivex.disposables.Disposable;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import kotlin.ranges.IntRange;

@SuppressLint("SourceLockedOrientationActivity")
public class VodPlayerActivity extends PageViewActivity implements SeekBar.OnSeekBarChangeListener, VodPlayerOverlayDelegate, ExternalDisplayFlowController, SessionManagerListener<Session> {
    protected static final String LOG_TAG;
    private boolean isStop;

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // Reads the item written under the same key in onSaveInstanceState.
        PresentationFactory.getPlayerPresentationData().setCurrentlyPlayingVodAsset((UnifiedEvent) bundle.getSerializable("vodEvent"));
    }

    private boolean isPlaying = false;
    private boolean isSeeking = false;
    private boolean isNewVodPlayerOverlayEnabled;
    private WifiManager.WifiLock wifiLock = null;
    private String vodTitle;
    CampPlayerWithAds campPlayer;

    @Override
    protected void onResumeLoggedIn() {
        super.onResumeLoggedIn();
        PresentationFactory.getPlayerPresentationData().setVodActivityActive(true);
        if (Build.VERSION.SDK_INT >= 27) {
            // Uses the same orientation value that getSupportedOrientation returns. The two should
            // stay equal.
            setRequestedOrientation(6);
        }
    }

    private ViewGroup rootView;
    private UnifiedEvent currentMediaItem;
    UnifiedActionType mMediaDisplayMode;
    private Disposable playbackOverrideSubject;
    protected VodPlayerOverlay playerOverlay;
    private Activity activity;
    private int currentPositionMs;
    boolean adCountdownActive;

    private final AegisController aegisController;
    private final ExternalDisplayListener mExternalDisplayListener;
    private boolean unlockedReceiverRegistered = false;
    private final BroadcastReceiver unlockedReceiver;
    private final PipFlowController pipFlowController;

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // The key must match the one read in onRestoreInstanceState. Restoring puts the item back
        // into the shared presentation data, not into this field.
        savedInstanceState.putSerializable("vodEvent", currentMediaItem);
        super.onSaveInstanceState(savedInstanceState);
    }

    boolean adBreakActive;
    protected final PlayerPresentationData playerPresentationData;

    @Override
    public void onSessionResumeFailed(@NonNull Session p1, int p2) {
        showUserChromecastErrorToast();
    }

    @Override
    public void onSessionStartFailed(@NonNull Session p1, int p2) {
        showUserChromecastErrorToast();
    }

    @Override
    protected void onStartLoggedIn() {
        super.onStartLoggedIn();
        SystemLog.getLogger().d(LOG_TAG, "OnStartLoggedIn");
        onStartLoggedInImpl();

        // The listener API depends on the platform level. onStopNotLoggedIn unregisters through
        // the same split, so both places must change together.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            registerTelephonyListener();
        } else {
            registerTelephonyListenerV31();
        }

        setOnKeyEvent(keyEvent -> handleKeyEvent(keyEvent));

        // The player's mute state is copied from MuteManager only for the new overlay. Later
        // changes arrive through the subscription below.
        if (isNewVodPlayerOverlayEnabled) {
            if (MuteManager.getInstance(activity.getApplicationContext()).isVolumeMuted()) {
                campPlayer.mute();
            } else {
                campPlayer.unMute();
            }
        }
        ObserverUtilKt.subscribeOnMainThread(MuteManager.getInstance(activity.getApplicationContext()).volumeChangedSubject,
                unit -> handleVolumeChanged(unit));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        SystemLog.getLogger().d(LOG_TAG, "onStartTrackingTouch()");
        if (playerOverlay.getScrubberSeekBar() == seekBar) {
            isSeeking = true;
            cancelMediaControlUpdateTask();
            cancelBookmarkTimerTask();
            playerOverlay.cancelFadeOut();
            if (isTrickModeEnabled()) {
                AnalyticsManager.getInstance().getAnalyticsPlaybackController().scrubStartTrack((int) TimeUnit.MILLISECONDS.toSeconds(currentPositionMs), null, 0);
            }
            playerOverlay.getSprite().setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStopNotLoggedIn() {
        stopListenForUserNavToLiveTV();
        setPipActiveDisposable(null);
        isPlaying = false;
        isStop = false;

        cancelVideoLoadTimeout();
        cancelVideoBufferTimeout();

        pausePlayback(false);
        schedulePauseTimeout();

        unsubscribeFromAegisTooManySessions();
        aegisController.deleteAegisTokenApi();

        cancelBookmarkTimerTask();

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        cancelWatchNextCountDown();

        PlayerPresentationData vodPresentationData = PresentationFactory.getPlayerPresentationData();
        vodPresentationData.setPlayingAdvert(false);

        if (playerOverlay != null)
            playerOverlay.unregisterVolumeChangeSubscriber();

        // The flag keeps the receiver from being unregistered when it was never registered.
        // Unregistering an unknown receiver throws IllegalArgumentException.
        if (unlockedReceiverRegistered) {
            unregisterReceiver(unlockedReceiver);
            unlockedReceiverRegistered = false;
        }
        disposeStreamingUrlDisposable();
        cancelMediaControlUpdateTask();
        // Releases the lock only while it is held, then drops the reference.
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
            wifiLock = null;
        }

        mExternalDisplayListener.unregisterDisplayListener(this);

        if (!PresentationFactory.getPlayerPresentationData().isWatchNextMode() && campPlayer.isVideoPlaying()) {
            showGraphics();
        }
        mExternalDisplayListener.unregisterDisplayListener(this);

        // The listener is removed so player callbacks stop reaching this activity while it is
        // stopped.
        campPlayer.removeListener(campListener);

        if (pipFlowController.isActivityInPip(this)) {
            removePipTask();
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            unRegisterTelephonyListener();
        } else {
            unRegisterTelephonyListenerV31();
        }

        super.onStopNotLoggedIn();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        SystemLog.getLogger().d(LOG_TAG, "onStopTrackingTouch()");
        if (playerOverlay.getScrubberSeekBar() == seekBar) {
            isSeeking = false;
            scheduleMediaControlUpdateTask();
            scheduleBookmarkTimerTask();
            playerOverlay.scheduleFadeOut();
            // The float cast keeps this from being integer division. For example, progress 250 of
            // max 1000 gives 0.25.
            seekToFraction((float) seekBar.getProgress() / seekBar.getMax());
            playerOverlay.getSprite().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onUserLeaveHint() {
        // Entering picture-in-picture when the user leaves happens only while video is playing and
        // the PiP controller allows it.
        if (campPlayer != null && campPlayer.isVideoPlaying() &&
                pipFlowController.canActivityEnterPip(this, true)) {
            reportClickPip(TriggeredUsing.USER_LEAVE_HINT);
            enterPip();
        }
    }

    @Override
    public void onVideoStarted() {
        setSkipAheadAvailable(isTrickModeEnabled());
        hideLoadingScreen();

        // Seek controls stay hidden while an ad is playing.
        if (!PresentationFactory.getPlayerPresentationData().isPlayingAdvert()) {
            playerOverlay.setSeekControlsVisibility(View.VISIBLE);
        }
        // Converts to whole seconds, truncating. For example, 95500 ms shows as 95.
        updateVideoTimeStamp((int) TimeUnit.SECONDS.convert(currentPositionMs, TimeUnit.MILLISECONDS));
        showGraphics();
    }

    /**
     * The security level is set before the restart so the restarted stream picks it up.
     */
    @Override
    public void playVideoOnDisplayChange() {
        playerPresentationData.setWidevineSecurity(PlayerPresentationData.WidevineSecurity.SCREEN_MIRRORING);
        restartVideo();
    }

    @Override
    public void setEvent(@NonNull UnifiedEvent event) {
        playerOverlay.setEvent(event);
    }

    @Override
    public void clear() {
    }

    @Override
    public void setupOverlay() {
        playerOverlay = new VodPlayerOverlay(rootView, this, mMediaDisplayMode);
        playerOverlay.setEvent(currentMediaItem);
        playerOverlay.onCastConnected(() -> handleCastConnected());
        playerOverlay.getTitle().setText(vodTitle);
        setUpSap();

        playerOverlay.addPlayPauseListener(v -> handlePlayPauseClick(v));

        playerOverlay.setClosedCaptionsOnClickListener(v -> handleClosedCaptionsClick(v));

        playerOverlay.addSkipAheadListener(v -> handleSkipAheadClick(v));

        playerOverlay.addSkipBackListener(v -> handleSkipBackClick(v));

        playerOverlay.setBackButtonOnClickListener(v -> handleBackButtonClick(v));

        playerOverlay.setPipButtonOnClickListener(v -> handlePipButtonClick(v));

        // The runtime label is not clickable for TalkBack. On accessibility focus it speaks
        // elapsed and total time in seconds instead.
        ViewCompat.setAccessibilityDelegate(playerOverlay.getVodTalkBackMediaTime(), new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(@NonNull View host, @NonNull AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                info.setClickable(false);
            }

            @Override
            public boolean performAccessibilityAction(@NonNull View host, int action, Bundle args) {
                if (action == AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS) {
                    // This is posted to the main looper, so the announcement runs after this
                    // callback returns.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        int totalDuration = (int) TimeUnit.MILLISECONDS.toSeconds(getDurationMs(VodPlayerActivity.this));
                        String announcement = getString(R.string.accessibility_video_runtime,
                                convertTimeToSpeechTextFor(VodPlayerActivity.this, getDisplayedElapsedTimeSec(VodPlayerActivity.this)),
                                convertTimeToSpeechTextFor(VodPlayerActivity.this, totalDuration));
                        AccessibilityUtil.INSTANCE.announce(announcement, playerOverlay.getVodTalkBackMediaTime());
                    });
                }
                return super.performAccessibilityAction(host, action, args);
            }
        });

        subscribeToAdStateChanges();
        playerOverlay.getScrubberSeekBar().setOnSeekBarChangeListener(this);
        playerOverlay.registerVolumeChangeSubscriber();
        subscribeToOverlayVisibilityChanges();
    }

    /**
     * This is true for every level except SECURE_L1, including the SCREEN_MIRRORING level set on
     * display change.
     */
    protected boolean shouldForceL3Security() {
        return PresentationFactory.getPlayerPresentationData().getWidevineSecurity() != PlayerPresentationData.WidevineSecurity.SECURE_L1;
    }


    /**
     * The overlay is shown even without a player. Play or pause state is applied only once a
     * player exists.
     */
    protected void showGraphics() {
        SystemLog.getLogger().i(LOG_TAG, "showGraphics()");
        playerOverlayDelegate.showOverlay();
        if (campPlayer == null) {
            return;
        }
        if (campPlayer.isVideoPlaying()) {
            playerOverlayDelegate.onPlaybackResume();
        } else {
            playerOverlayDelegate.onPlaybackPause();
        }
    }

    private VodPlayerOverlayDelegate playerOverlayDelegate;

    @Override
    public void showLoadingScreen() {
        showVideoLoadingLayout();
    }

    @Override
    public void showOverlay() {
        // Toggles only when hidden, so this call never hides the overlay.
        if (!playerOverlay.isOverlayVisible()) {
            playerOverlay.toggleVisibility();
        }
    }

    @Override
    public void stopVideoOnDisplayChange() {
        stopPlayback();
    }

    private final AbstractCampListener campListener;

    public void subscribeToVideoOverrides() {
        // Runs only once. Later calls keep the first subscription instead of adding another.
        if (playbackOverrideSubject != null) {
            return;
        }
        playbackOverrideSubject = ObserverUtilKt.subscribeOnMainThread(
                PresentationFactory.getPlayerPresentationData().getPlaybackOverridePublishSubject(),
                hasOverride -> handlePlaybackOverride(hasOverride));
    }

    void dismissErrorDialog() {
        FlowControllerFactory.INSTANCE.getErrorMessagingFlowController().dismissDialog();
    }

    @Override
    public boolean toggleVisibility() {
        return playerOverlay.toggleVisibility();
    }

    void displayErrorAlert(ErrorCodeKey errorCode) {
        SpectrumErrorCode spectrumErrorCode = ControllerFactory.INSTANCE.getErrorCodesController().getErrorCode(errorCode);
        // The message is formatted with the title before the dialog shows it.
        spectrumErrorCode.formatCustomerMessage(vodTitle);
        FlowControllerFactory.INSTANCE.getErrorMessagingFlowController().showErrorDialog(spectrumErrorCode, activity,
                (dialog, which) -> handleErrorAlertClick(dialog, which));
    }

    int getCurrentPositionMs() {
        return this.currentPositionMs;
    }

    @Override
    public boolean videoContentAvailableOutOfHome() {
        // This is false when no item is loaded.
        return ((currentMediaItem != null) && currentMediaItem.getSelectedStream().getStreamProperties().isAvailableOutOfHome());
    }

    /**
     * Jumps ahead without skipping over ads. The target is the current position plus the offset,
     * moved back to the start of the first ad break it would cross, then capped at the duration.
     * For example, at 60000 ms a 30000 ms skip aims at 90000; an ad break starting at 75000 moves
     * it to 75000; with no ad and a duration of 80000 it lands at 80000. Analytics get whole
     * seconds, truncated.
     */
    void seekForward(int milliseconds) {
        AnalyticsManager
                .getInstance()
                .getAnalyticsPlaybackController()
                .scrubStartTrack((int) TimeUnit.MILLISECONDS.toSeconds(currentPositionMs), ScrubType.JUMP_FORWARD, 0);
        int targetPosition = currentPositionMs + milliseconds;
        List<CampAdBreak> intersectList = CampAdBreakListExtKt.getAdBreaksIntersectingRange(campPlayer.getAdBreaks(), new IntRange(currentPositionMs, targetPosition));
        // Stop at the start of the first ad break inside the skipped range
        if (intersectList.size() > 0) {
            CampAdBreak intersectingAdBreak = intersectList.get(0);
            // A null first entry leaves playback where it is rather than guessing a target.
            if (intersectingAdBreak != null) {
                targetPosition = (int) intersectingAdBreak.getStartPositionMsec();
            } else {
                targetPosition = currentPositionMs;
            }
        }

        // Caps the target at the duration so the player is never asked to seek past the end.
        if (targetPosition > campPlayer.getDurationMsec()) {
            targetPosition = (int) campPlayer.getDurationMsec();
        }

        campPlayer.setPositionMsec(targetPosition);
        currentPositionMs = targetPosition;

        updateProgressIndicators();
        AnalyticsManager
                .getInstance()
                .getAnalyticsPlaybackController()
                .scrubEndTrack((int) TimeUnit.MILLISECONDS.toSeconds(currentPositionMs), 0);
    }

    /**
     * Jumps back by the offset, never below zero. At 5000 ms, a 10000 ms jump lands at 0. At
     * 120000 ms it aims at 110000. If that falls inside an ad break and is still more than the
     * offset, it aims instead at the offset before the position preceding that break. For example,
     * a preceding position of 100000 gives 90000.
     */
    void seekBackward(int milliseconds) {
        AnalyticsManager
                .getInstance()
                .getAnalyticsPlaybackController()
                .scrubStartTrack((int) TimeUnit.MILLISECONDS.toSeconds(currentPositionMs), ScrubType.JUMP_BACK, 0);
        // Any offset larger than the current position clamps to the start.
        if (currentPositionMs < milliseconds) {
            currentPositionMs = 0;
            campPlayer.setPositionMsec(0);
        } else {
            int targetPosition = currentPositionMs - milliseconds;
            long actualAdjustedPosition = targetPosition;
            // Landing inside an ad break: jump back from the position before that break instead
            if (campPlayer.isPositionInAdBreak(actualAdjustedPosition) && targetPosition > milliseconds) {
                targetPosition = (int) campPlayer.getPositionPriorToAdBreakContainingPosition(actualAdjustedPosition) - milliseconds;
            }
            campPlayer.setPositionMsec(targetPosition);
            currentPositionMs = targetPosition;
            updateProgressIndicators();
        }
        AnalyticsManager
                .getInstance()
                .getAnalyticsPlaybackController()
                .scrubEndTrack((int) TimeUnit.MILLISECONDS.toSeconds(currentPositionMs), 0);
    }

    void handleBackPress() {
        reportBackPress();
        finishPlayback();
    }


    void pauseVideo() {
        // Reports the paused state as it was before this pause call.
        reportPauseResumeSelectAction(campPlayer.isVideoPaused());
        campPlayer.pausePlayback();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        playerOverlayDelegate.onPlaybackPause();
        cancelMediaControlUpdateTask();
        cancelBookmarkTimerTask();
        AnalyticsManager.getInstance().getAnalyticsPlaybackController().videoPauseTrack(TriggerBy.USER);

        // The Nielsen controller can be absent, so it is stopped only when present.
        if (FlowControllerFactory.INSTANCE.getNielsenSdkFlowController() != null)
            FlowControllerFactory.INSTANCE.getNielsenSdkFlowController().stop();
    }

    private void showAndReportErrorForKey(@NonNull ErrorCodeKey errorCodeKey, @Nullable CampPlayerException exception,
                                          @NonNull DialogInterface.OnClickListener listener) {
        VodPlayerActivity_AnalyticsKt.registerPlaybackExitBeforeStartEvent(this, errorCodeKey, exception);
        FlowControllerFactory.INSTANCE.getErrorMessagingFlowController().showErrorDialog(errorCodeKey, this, listener);
    }

    @Override
    public void onProgressChanged(int progress, @Nullable Integer secondaryProgress, @Nullable Integer currentAdCountDown) {
        // During an ad, the content position and timestamp stay frozen. Buffer progress and the ad
        // countdown still update when given.
        if (!playerPresentationData.isPlayingAdvert()) {
            updateVideoTimeStamp(progress);
            playerOverlay.getScrubberSeekBar().setProgress(progress);
        }

        if (secondaryProgress != null) {
            playerOverlay.getScrubberSeekBar().setSecondaryProgress(secondaryProgress);
        }

        if (currentAdCountDown != null) {
            setAdCountDownText(currentAdCountDown);
        }
    }

    @Override
    public int getSupportedOrientation() {
        // Must match the orientation requested in onResumeLoggedIn.
        return 6;
    }

    @Override
    public String getVideoContentName() {
        return vodTitle;
    }

    @Override
    public void onDurationChanged(long durationMs) {
    }

    @Override
    public void onSessionStarting(@NonNull Session p1) {
    }

    @Override
    public void onSessionResuming(@NonNull Session p1, @NonNull String p2) {
    }

    @Override
    public void onSessionResumed(@NonNull Session p1, boolean p2) {
    }

    @Override
    public void onSessionSuspended(@NonNull Session p1, int p2) {
    }

    @Override
    public void onSessionEnding(@NonNull Session p1) {
    }

    @Override
    public void onSessionEnded(@NonNull Session p1, int error) {
    }

    @Override
    public void onSessionStarted(@NonNull Session session, @NonNull String s) {
    }

    @Override
    public void onThumbnailSpritesReady(@NonNull Bitmap spriteSheet, @NonNull SpriteSheet spriteMetadata, @NonNull TreeMap<Long, Integer> filePlaceholders) {
    }
}
