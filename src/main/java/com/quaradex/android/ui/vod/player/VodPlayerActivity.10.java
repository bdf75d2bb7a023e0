package com.quaradex.android.ui.vod.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import com.RenbeVik.R;
import com.lanrofen.analytics.AnalyticsManager;
import com.lanrofen.analytics.definitions.pageView.PageName;
import com.lanrofen.analytics.definitions.playback.StoppedBy;
import com.lanrofen.analytics.definitions.select.Section;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.velbelix.api.presentation.PictureInPicturePresentationData;
import com.velbelix.api.presentation.PresentationFactory;
import com.velbelix.common.util.AccessibilityUtil;
import com.velbelix.common.util.StringUtil;
import com.velbelix.data.models.errors.ErrorCodeKey;
import com.velbelix.data.models.settings.PlayerConfigSettings;
import com.velbelix.data.models.settings.Settings;
import com.velbelix.data.models.unified.UnifiedEvent;
import com.velbelix.data.models.unified.UnifiedEventDetails;
import com.velbelix.data.models.unified.UnifiedMetadata;
import com.velbelix.data.utils.NetworkStatus;
import com.velbelix.data.utils.TimeFormat;
import com.velbelix.logging.SpectrumLog;
import com.velbelix.logging.SystemLog;
import com.quaradex.android.analytics.PageViewActivity;
import com.quaradex.android.extensions.ActivityDecoratorExtensionsKt;
import com.quaradex.android.ui.flowcontroller.ExternalDisplayFlowController;
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory;
import com.quaradex.android.ui.player.VodPlayerOverlay;
import com.quaradex.android.ui.utils.MuteManager;
import com.quaradex.android.ui.utils.UrlImageView;
import com.quaradex.android.util.ColorTreatmentUtil;
import com.quaradex.camp.common.AbstractCampListener;
import com.quaradex.camp.common.CampAudioTrack;
import com.quaradex.camp.common.CampPlayerException;
import com.quaradex.camp.common.CampPlayerWithAds;
import com.quaradex.camp.common.Event;
import com.quaradex.camp.common.VideoFrameLayout;
import com.quaradex.camp.common.ads2.CampAdBreak;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Plays on-demand, cDVR, TVOD and trailer content through campPlayer with ads. It also handles the
 * scrubber, picture-in-picture controls, cast sessions and network state changes.
 */
@SuppressLint("SourceLockedOrientationActivity")
public class VodPlayerActivity extends PageViewActivity implements
        SeekBar.OnSeekBarChangeListener, ExternalDisplayFlowController,
        SessionManagerListener<Session>, VodPlayerOverlayDelegate {

    protected static final String LOG_TAG;

    protected boolean isCDvr;
    private boolean isCDvrInProgressRecording;
    private boolean isTvod;

    UrlImageView backgroundImage;

    private UnifiedEvent currentMediaItem;
    private String trickModeErrorMessage;
    protected VideoFrameLayout videoFrameLayout;
    View adOverlayView;

    CampPlayerWithAds campPlayer;
    private final AbstractCampListener campListener;

    private boolean isSeeking;
    private boolean isStop;
    private boolean isPlaying;
    private boolean playbackComplete;

    boolean adCountdownActive;

    protected boolean isPlaybackStarted;
    private boolean isNewVodPlayerOverlayEnabled;

    protected VodPlayerOverlay playerOverlay;
    private VodPlayerOverlayDelegate playerOverlayDelegate;

    private int startPositionMs;
    private int currentPositionMs;
    private int durationMs;

    private BroadcastReceiver pipControlActionsReceiver;
    private final PictureInPicturePresentationData pictureInPicturePresentationData;

    private boolean playerHasInitialError;

    private TextView previewSubTitle;
    private TextView previewTitle;

    private Activity activity;

    private int savedSeekPositionMsec;

    @Override
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    protected void allApisOnPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.allApisOnPictureInPictureModeChanged(isInPictureInPictureMode);

        if (isInPictureInPictureMode) {
            subscribeToKillPipSignal();
            // This receiver lives only while in picture-in-picture mode. It is registered on entry
            // and unregistered on exit below.
            pipControlActionsReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if ("com.velbelix.android.actions.PIP_MEDIA_CONTROL".equals(action)) {
                        int controlType = intent.getIntExtra("control_type", 0);

                        // Control type 1 resumes and 2 pauses. Any other value, including the
                        // default 0 when the extra is absent, is ignored.
                        if (controlType == 1) {
                            analyticsMultiWindowController.selectActionPlayPip(Section.PLAYER_ON_DEMAND);
                            invokeResumePlayback(VodPlayerActivity.this);
                        } else if (controlType == 2) {
                            analyticsMultiWindowController.selectActionPausePip(Section.PLAYER_ON_DEMAND);
                            invokePausePlayback(VodPlayerActivity.this, true);
                        }
                    }
                }
            };
            // Registered as not exported, so only broadcasts from this app reach the
            // picture-in-picture controls.
            ContextCompat.registerReceiver(this, pipControlActionsReceiver,
                    new IntentFilter("com.velbelix.android.actions.PIP_MEDIA_CONTROL"), ContextCompat.RECEIVER_NOT_EXPORTED);
        } else {
            // Leaving picture-in-picture while finishing means the floating window was closed, so
            // the stop is reported as an exit from the player.
            if (isPlaybackStarted && isFinishing()) {
                AnalyticsManager.getInstance().getAnalyticsPlaybackController()
                        .videoStopTrack(StoppedBy.EXIT_PLAYER);
            }
            unsubFromKillPipSignal();
            scheduleMediaControlUpdateTask();

            if (!isNewVodPlayerOverlayEnabled && campPlayer.isPositionInAdBreak(currentPositionMs)) {
                showAdCountDown();
            }
            if (playerOverlay != null) {
                playerOverlay.invalidate();
            }
            playerOverlayDelegate.showOverlay();
            // unregisterReceiver throws if the receiver was never registered, so a failure is
            // logged instead of crashing the activity.
            try {
                unregisterReceiver(pipControlActionsReceiver);
            }
            catch (Exception e) {
                SystemLog.getLogger().e(LOG_TAG, "error when unregistering pip actions receiver " + e);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch counts as user activity and resets the auto-play count.
        resetAutoPlayCount();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        // When this activity is the task root on a device that supports picture-in-picture, the
        // picture-in-picture task is removed instead of finishing normally.
        if (isTaskRoot() && FlowControllerFactory.INSTANCE.getPipFlowController().deviceSupportsPip(this)) {
            removePipTask();
        } else {
            super.finish();
        }
    }

    @Nullable
    @Override
    public ErrorCodeKey getConnectionRestrictedErrorKey() {
        return FlowControllerFactory.INSTANCE.getExternalDisplayFlowController().getConnectionRestrictedErrorKey();
    }

    @Override
    public PageName getPageName() {
        return (PresentationFactory.getPlayerPresentationData().isWatchNextMode()) ? PageName.EPISODE_SWITCH : PageName.PLAYER_ON_DEMAND;
    }

    protected PlayerConfigSettings getPlayerConfigSettings() {
        Settings settings = PresentationFactory.getConfigSettingsPresentationData().getSettings();
        // In-progress recording is checked before recorded cDVR, so its settings win when both
        // flags are set. Trailer settings apply only to content that is neither cDVR nor TVOD.
        if (isCDvrInProgressRecording) {
            return settings.getCdvrInProgressPlayerConfigSettings();
        } else if (isCDvr) {
            return settings.getCdvrRecordedPlayerConfigSettings();
        } else if (isTvod) {
            return settings.getTvodPlayerConfigSettings();
        } else {
            return isTrailer() ? settings.getTrailerPlayerConfigSettings() : settings.getVodPlayerConfigSettings();
        }
    }

    void setSkipAheadAvailable(boolean available) {
        ColorTreatmentUtil.setAlphaForViews(this,
                available ? R.dimen.opacity_when_available : R.dimen.opacity_when_unavailable,
                playerOverlay.getSkipAhead());
        playerOverlay.getSkipAhead().setEnabled(available);
    }

    void seekToFraction(float fraction) {
        // Fractions outside 0 to 1 are not clamped here, so the seek bar must supply them in
        // range.
        int targetPositionMs = (int) (durationMs * fraction);
        // This position, not the raw target, is where the seek lands. Example: durationMs 600000
        // and fraction 0.5 give a target of 300000, but the seek goes to whatever position this
        // call returns for the interval from the current position to 300000.
        int endOfLastAdBreakBeforeTargetPositionMsec = (int) campPlayer.getStartPositionOfLastAdBreakInInterval(currentPositionMs, targetPositionMs);

        // remember the requested position when the seek lands before an ad break that has to be watched first
        if (endOfLastAdBreakBeforeTargetPositionMsec != targetPositionMs && !campPlayer.isPositionInAdBreak(targetPositionMs)) {
            savedSeekPositionMsec = targetPositionMs;
        }

        boolean seekAllowed = false;
        // Without trick mode, a seek is allowed only when the landing position is at or before the
        // current position, so forward scrubbing is refused and the fast-forward-disabled message
        // is shown and announced.
        if (!isTrickModeEnabled()) {
            if (currentPositionMs >= endOfLastAdBreakBeforeTargetPositionMsec) {
                seekAllowed = true;
                currentPositionMs = endOfLastAdBreakBeforeTargetPositionMsec;
            } else {
                String trickModeFastForwardDisabledMessage = getTrickModeFastForwardDisabledMessage();
                if (playerOverlay != null) {
                    playerOverlay.showSeekDisabledMessage(trickModeFastForwardDisabledMessage);
                }
                AccessibilityUtil.INSTANCE.announce(trickModeFastForwardDisabledMessage, videoFrameLayout);
            }
        } else {
            // With trick mode, a seek is refused only while an ad countdown is running and the
            // landing position is at or after the current position.
            if (adCountdownActive && currentPositionMs <= endOfLastAdBreakBeforeTargetPositionMsec) {
                if (playerOverlay != null) {
                    playerOverlay.showSeekDisabledMessage(trickModeErrorMessage);
                }
                AccessibilityUtil.INSTANCE.announce(trickModeErrorMessage, videoFrameLayout);
            } else {
                currentPositionMs = endOfLastAdBreakBeforeTargetPositionMsec;
                seekAllowed = true;
            }
        }

        // For an in-progress recording, a landing position past the player's current duration is
        // rejected even if the checks above allowed it.
        if (isCDvrInProgressRecording && currentPositionMs > campPlayer.getDurationMsec()) {
            seekAllowed = false;
        }

        if (seekAllowed) {
            int scrubOrigin = currentPositionMs;
            // Analytics take whole seconds, truncated: a landing position of 90500 ms is reported
            // as 90.
            AnalyticsManager.getInstance().getAnalyticsPlaybackController().scrubEndTrack((int) TimeUnit.MILLISECONDS.toSeconds(scrubOrigin), 0);
            campPlayer.setPositionMsec(currentPositionMs);
            startPositionMs = currentPositionMs;

            SystemLog.getLogger().d(LOG_TAG,
                    "onStopTrackingTouch() - vod-ad dai-vod-eg - set new start position to: " + TimeFormat.MINS_SECS_PATTERN.format(startPositionMs / 1000L, TimeZone.getDefault()));

            // restart ad reporting from the new position
            campPlayer.resetAdReporting();
        }
    }

    void updateSeriesInfo(UnifiedEvent event) {
        // A null event or null details leaves the titles unchanged.
        if (event != null && event.getDetails() != null) {
            UnifiedEventDetails details = event.getDetails();
            UnifiedEvent latestEpisode = details.getLatestEpisode();
            String seriesTitle = "";
            String seasonNumber;
            String episodeNumber;
            // prefer the latest episode's season/episode, then the event's own
            if (latestEpisode != null && details.getLatestEpisode().getDetails().getSeasonNumber() > 0
                    && event.isSeries()) {
                seasonNumber = String.valueOf(details.getLatestEpisode().getDetails().getSeasonNumber());
                episodeNumber = String.valueOf(details.getLatestEpisode().getDetails().getEpisodeNumber());
            } else if (details.getSeasonNumber() >= 0 && event.isSeries()) {
                seasonNumber = String.valueOf(event.getDetails().getSeasonNumber());
                episodeNumber = String.valueOf(event.getDetails().getEpisodeNumber());
            } else {
                seasonNumber = "";
                episodeNumber = "";
            }
            String tmsProviderProgramID = currentMediaItem.getSelectedStream().getStreamProperties()
                    .getTmsProviderProgramID();
            String episodeTitle;
            // Title order: the event's series title with its own title, then the latest episode's
            // title from program metadata keyed by the selected stream's program ID, otherwise a
            // blank series and episode title.
            if (event.getSeriesTitle() != null) {
                seriesTitle = event.getSeriesTitle();
                episodeTitle = event.getTitle();
            } else if (details.getLatestEpisode() != null && ((UnifiedMetadata) details.getLatestEpisode().getDetails()
                    .getProgramMetadata().get(tmsProviderProgramID)).getTitle() != null) {
                seriesTitle = event.getTitle();
                episodeTitle = ((UnifiedMetadata) details.getLatestEpisode().getDetails().getProgramMetadata()
                        .get(tmsProviderProgramID)).getTitle();
            } else {
                episodeTitle = "";
            }
            playerOverlay.getTitle().setText(seriesTitle);
            playerOverlay.setSeriesInfo(seasonNumber, episodeNumber, episodeTitle);
            String formattedStringForSeasonAndEpisode = StringUtil.INSTANCE.getFormattedStringForSeasonAndEpisode(
                    seasonNumber, episodeNumber, R.string.tvShowSpecs, episodeTitle);
            previewSubTitle.setText(formattedStringForSeasonAndEpisode);
            previewTitle.setText(seriesTitle);
        }
    }

    void stopPlayback2() {
        SpectrumLog logger = SystemLog.getLogger();
        logger.i(LOG_TAG, "stopPlayback()");
        // Flags are cleared before the player is stopped, so callbacks fired during the stop see a
        // stopped state.
        isStop = true;
        isPlaying = false;
        // The bookmark is written only if the video was playing, paused, or failed on its first
        // load. After playback completes, the scrubber is first filled to its end.
        if (campPlayer.isVideoPlaying() || campPlayer.isVideoPaused() || playerHasInitialError) {
            if (playbackComplete) {
                SystemLog.getLogger().v(LOG_TAG, "movie ended");
                ProgressBar scrubberSeekBar = playerOverlay.getScrubberSeekBar();
                scrubberSeekBar.setProgress(scrubberSeekBar.getMax());
            }
            setBookmark();
        }
        PresentationFactory.getPlayerPresentationData().setVodPlayingVideo(false);
        cancelVideoLoadTimeout();
        cancelVideoBufferTimeout();
        campPlayer.stopVideo();
        FlowControllerFactory factory = FlowControllerFactory.INSTANCE;
        if (factory.getNielsenSdkFlowController() != null) {
            factory.getNielsenSdkFlowController().stop();
        }
    }

    /**
     * The player is stopped and the result is set before finish, so the caller receives the close
     * result.
     */
    void stopPlaybackAndFinish() {
        stopPlayback2();
        setActivityCloseResult();
        finish();
    }

    void onVideoLayoutClick(View view) {
        updateVideoLayoutContentDescription(playerOverlayDelegate.toggleVisibility());
    }

    protected void hideGraphics() {
        SystemLog.getLogger().i(LOG_TAG, "hideGraphics()");
        playerOverlayDelegate.hideOverlay();
        if (!PresentationFactory.getPlayerPresentationData().isWatchNextMode()) {
            ActivityDecoratorExtensionsKt.hideSystemUI(this);
        }
    }

    @Override
    public void hideLoadingScreen() {
        dismissVideoLoadingLayout();
    }

    @Override
    public void hideOverlay() {
        if (playerOverlay.isOverlayVisible()) {
            playerOverlay.toggleVisibility();
        }
    }

    @Override
    public boolean isConnectionRestricted(@NonNull Activity context) {
        return FlowControllerFactory.INSTANCE.getExternalDisplayFlowController()
                .isConnectionRestricted(this);
    }

    @Override
    public boolean isOverlayVisible() {
        return playerOverlay.isOverlayVisible();
    }

    public List<CampAudioTrack> loadAudioFromPlayer() {
        return campPlayer.getAudioTracks();
    }

    @Override
    public void networkStateChanged(NetworkStatus currentState, NetworkStatus lastState) {
        SystemLog.getLogger().i(LOG_TAG, "networkStateChanged() status=", currentState, ", prevConnectedState=", lastState);
        // Figure out what to do based on the current status
        if (currentState != lastState) {
            super.networkStateChanged(currentState, lastState);

            switch (currentState) {
                // geo blocked or location not known: stop playback
                case CONNECTED_LOCATION_UNCHECKED:
                case OUT_OF_HOME_GEO_BLOCKED:
                case LOCATION_CHECK_FAILED:
                    cancelWatchNextCountDown();
                    stopPlayback2();
                    break;
                case IN_HOME:
                    // resume the VOD playback now that the device is in home
                    dismissErrorDialog();
                    // In home, playback restarts only when nothing is playing or paused and the
                    // VPN state allows it.
                    if (!campPlayer.isVideoPlaying() && !campPlayer.isVideoPaused()
                            && !FlowControllerFactory.INSTANCE.getVpnFlowController().isVpnStateNotAllowed()) {
                        playVideo();
                    }
                    break;
                // report a player error if the device has no internet connection
                case NOT_CONNECTED:
                    // Losing the connection goes through the normal player error path at the
                    // current position, with the no-internet error code.
                    CampPlayerException exception = new CampPlayerException(new Throwable("device offline"));
                    exception.setErrorCodeToDisplay(ErrorCodeKey.NO_INTERNET_CONNECTION.name());
                    campListener.onPlayerError(new Event.EventPlayerError(currentPositionMs, exception));
                    break;
                // out of home: close if the content isn't available there, else restart the stream
                case OUT_OF_HOME:
                case OUT_OF_HOME_IN_MARKET:
                case OUT_OF_HOME_OO_MARKET:
                    // In watch-next mode, only the next episode's out-of-home availability
                    // matters. A null next episode leaves playback alone.
                    if (PresentationFactory.getPlayerPresentationData().isWatchNextMode()) {
                        UnifiedEvent nextEpisode = PresentationFactory.getPlayerPresentationData().getNextEpisode();
                        if (nextEpisode != null && !nextEpisode.isAvailableOutOfHome()) {
                            stopAndClose();
                        }
                    } else if (!videoContentAvailableOutOfHome()) {
                        stopAndClose();
                    } else {
                        dismissErrorDialog();
                        getStreamUrlAndPlayVideo();
                    }
                    break;
                default:
                    // ignore all others
                    break;
            }

            // This runs after the switch, so it gets the playing state after any stop or restart
            // above.
            FlowControllerFactory.INSTANCE.getAegisFlowController().onPlaybackNetworkTransition(campPlayer.isVideoPlaying());
        }
    }

    public void onAdBreakStart() {
        setSkipAheadAvailable(false);
        ColorTreatmentUtil.setAlphaForViews(this, R.dimen.opacity_when_unavailable,
                playerOverlay.getSkipBack());
        playerOverlay.getSkipBack().setEnabled(false);
    }

    public void onAdBreakStop() {
        // Skip ahead comes back only when trick mode is enabled. Skip back is always re-enabled.
        setSkipAheadAvailable(isTrickModeEnabled());
        ColorTreatmentUtil.setAlphaForViews(this, R.dimen.opacity_when_available,
                playerOverlay.getSkipBack());
        playerOverlay.getSkipBack().setEnabled(true);
    }

    @Override
    public void onAdListChanged(@NonNull List<CampAdBreak> adBreaks) {
        // The seek bar works in seconds: 1805000 ms becomes 1805.
        playerOverlay.getScrubberSeekBar().initData(adBreaks, durationMs / 1000);
    }

    @Override
    public void onBufferingStart() {
        playerOverlay.getBufferProgressBar().setVisibility(View.VISIBLE);
    }

    @Override
    public void onBufferingStop(boolean showProgress) {
        playerOverlay.getBufferProgressBar().setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        SystemLog.getLogger().i(LOG_TAG, "adobePlayerConfiguration changed");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreateLoggedIn(Bundle savedInstanceState) {
        super.onCreateLoggedIn(savedInstanceState);
        onCreateLoggedInImpl(getIntent());
    }

    @Override
    protected void onDestroyLoggedIn() {
        if (campPlayer != null) {
            campPlayer.release();
        }
        unsubscribeFromAppBackgroundedEvent();
        unsubscribeToPlayerMuteEvent();
        unsubscribeToSAPEvent();
        unsubscribeFromOverlayVisibilityChanges();
        unsubscribeAdStateChanges();
        unsubscribeFromTrustedAuthExpiration();
        unsubscribeFromLogoutEvent();
        unsubscribeFromPlaybackOverride();
        unsubscribeToFlickContentEvent();
        unsubscribeFromVpnError();
        unsubscribeToClosedCaption();
        unsubscribeFromEasMessage();
        unsubscribeFromUpdateSeries();
        unsubFromKillPipSignal();
        unsubscribeFromAudioTrackEvent();

        MuteManager.getInstance(activity.getApplicationContext()).unRegisterVolumeChangedListener();
        if (playerOverlay != null) {
            playerOverlay.removeCastStateListener();
        }
        super.onDestroyLoggedIn();
    }

    @Override
    protected void onDestroyNotLoggedIn() {
        SystemLog.getLogger().i(LOG_TAG, "onDestroyNotLoggedIn()");
        adOverlayView = null;
        // The overlay delegate is cleared and nulled here, so it must not be used after this
        // point.
        if (playerOverlayDelegate != null) {
            playerOverlayDelegate.clear();
        }
        playerOverlayDelegate = null;
        cancelBookmarkTimerTask();
        cancelPauseTimeout();
        removeWatchNextListener();
        super.onDestroyNotLoggedIn();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        resetAutoPlayCount();
        // Back and Home are consumed here. Home stops playback and closes instead of passing the
        // key on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SystemLog.getLogger().v(LOG_TAG, "Key click is Back key");
            onNavigateBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            SystemLog.getLogger().v(LOG_TAG, "Key click is Home key");
            stopAndClose();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(@NonNull Intent intent) {
        super.onNewIntent(intent);

        // State from the previous item is reset before the new intent is applied. A new intent
        // does not rerun onCreate, so create and start setup are invoked here.
        resetState();

        // set up video property information for player
        onCreateLoggedInImpl(intent);
        onStartLoggedInImpl();

    }

    @Override
    protected void onOfflineCountDownDismissed() {
        super.onOfflineCountDownDismissed();

        // Posted to the UI thread so the handling touches views on the main thread whatever thread
        // calls this.
        runOnUiThread(this::handleOfflineCountDownDismissed);
    }

    @Override
    protected void onPauseLoggedIn() {
        super.onPauseLoggedIn();

        PresentationFactory.getPlayerPresentationData().setVodActivityActive(false);
        // Orientation is locked to portrait on pause only when not in picture-in-picture and on
        // API 27 or later, so the floating window is left alone.
        if (!pictureInPicturePresentationData.getPipActiveSubject().getValue()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

    }

    @Override
    public void onPlaybackPause() {
        playerOverlay.togglePlayPause(true);
    }

    @Override
    public void onPlaybackResume() {
        playerOverlay.togglePlayPause(false);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user changes on the scrubber are handled. Programmatic progress updates do nothing
        // here.
        if (playerOverlay.getScrubberSeekBar() == seekBar && fromUser) {
            updateVideoTimeStamp(progress);

            // With TalkBack, the seek bar can change without a touch gesture, so start tracking is
            // simulated once (guarded by isSeeking) and the matching stop is scheduled.
            if (AccessibilityUtil.INSTANCE.isTalkBackEnabled(this)) {
                if (!isSeeking) {
                    SystemLog.getLogger().d(LOG_TAG, "onStartTrackingTouch() manually called");
                    onStartTrackingTouch(playerOverlay.getScrubberSeekBar());
                }

                scheduleOnStopTrackingTouch();
            }

            if (showSprite()) {
                View sprite = playerOverlay.getSprite();
                sprite.setTranslationX(getSpritePosition(seekBar, sprite));
                updateSprite(progress, seekBar.getMax());
            }
        }
    }

}
