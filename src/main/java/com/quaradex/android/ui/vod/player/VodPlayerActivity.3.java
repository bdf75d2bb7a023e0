package com.quaradex.android.ui.vod.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.RemoteAction;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import com.RenbeVik.R;
import com.lanrofen.analytics.AnalyticsManager;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.velbelix.api.controllers.NetworkLocationController;
import com.velbelix.api.controllers.ParentalControlsController;
import com.velbelix.api.controllers.PlayerConfigController;
import com.velbelix.api.controllers.StreamingUrlController;
import com.velbelix.api.presentation.PresentationFactory;
import com.velbelix.data.models.PlaybackType;
import com.velbelix.data.models.unified.UnifiedEvent;
import com.velbelix.data.models.unified.UnifiedStream;
import com.velbelix.data.models.vod.VodInProgressEvent;
import com.velbelix.logging.SystemLog;
import com.quaradex.android.analytics.PageViewActivity;
import com.quaradex.android.ui.flowcontroller.AutoPlayFlowController;
import com.quaradex.android.ui.flowcontroller.ExternalDisplayFlowController;
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory;
import com.quaradex.android.ui.flowcontroller.PipFlowController;
import com.quaradex.android.ui.player.TwctvAdReporter;
import com.quaradex.android.ui.player.VodPlayerOverlay;
import com.quaradex.android.ui.player.overlay.VodPlayerLoadingScreenState;
import com.quaradex.android.ui.utils.UrlImageView;
import com.quaradex.android.ui.viewmodel.ViewModelFactory;
import com.quaradex.camp.common.CampPlayerWithAds;
import com.quaradex.camp.common.VideoFrameLayout;
import io.reactivex.disposables.Disposable;
import java.util.Timer;
import java.util.concurrent.TimeUnit;
import kotlin.collections.CollectionsKt;

/**
 * Full-screen VOD playback screen. It handles seeking, cast session events, watch-next autoplay,
 * PiP, ads and bookmarks.
 */
@SuppressLint("SourceLockedOrientationActivity")
public class VodPlayerActivity extends PageViewActivity
        implements SeekBar.OnSeekBarChangeListener, ExternalDisplayFlowController, SessionManagerListener<Session>,
        VodPlayerOverlayDelegate {
    protected static final String LOG_TAG;

    // Video Params
    protected boolean isCDvr;

    // Members
    // View
    private Activity activity;
    private ViewGroup rootView;

    UrlImageView backgroundImage;
    View adOverlayView;
    private TextView previewSubTitle;
    private TextView previewTitle;
    UrlImageView previewImage;

    private View playerWatchNextContainer;
    private RelativeLayout watchNextLayout;
    private UrlImageView nextEpisodeImage;
    private TextView nextTitle;
    private TextView nextDetails;
    private TextView currentTitle;
    private TextView currentDetails;

    private VideoFrameLayout currentlyPlayingDownsized;
    private SwitchCompat autoPlaySwitch;

    protected VodPlayerOverlay playerOverlay;

    private Toolbar toolbar;
    private String toolbarTitle;

    // toolbar items
    private TextView toolBarTitleForWatchNext;
    private View toolBarIconForWatchNext;

    CampPlayerWithAds campPlayer;
    // Watch Next countdown timer
    private CountDownTimer countDownTimerWatchNext;
    private long watchNextCountDownTimeLeftMsec;
    private Disposable streamingUrlDisposable;

    private Boolean originalPipValue;

    private RemoteAction pipPlay;
    private RemoteAction pipPause;
    private Disposable watchNextListener;

    private VodInProgressEvent inProgressEvent;

    protected VideoFrameLayout videoFrameLayout;
    private LinearLayout adCountDownLayout;
    private TextView adCountDownValue;
    private Timer updateBookmarkTimer;
    private int currentPositionMs;
    private int startPositionMs;
    private int durationMs;
    private int savedSeekPositionMsec;
    private final Runnable mediaControlUpdateTask;
    private boolean isCDvrInProgressRecording;
    private boolean isBuffering;
    private boolean isSeeking;
    private UnifiedEvent currentMediaItem;
    private boolean isStop;
    private boolean isAutoPlayUserPrefEnabled;
    private boolean playbackComplete;
    private boolean videoWasPausedWhenNetworkLost;
    private int displayedElapsedTimeSec;
    private boolean isDai;
    private final NetworkLocationController networkLocationController;
    private final ParentalControlsController parentalControlsController;
    private final StreamingUrlController streamingUrlController;
    private final AutoPlayFlowController autoPlayFlowController;
    private final PlayerConfigController playerConfigController;
    private final PipFlowController pipFlowController;
    private final TwctvAdReporter twctvAdReporter;
    private final Runnable pauseTimeoutHandler;
    private final View.OnClickListener onNextEpisodeClicked;
    private final View.OnClickListener onCurrentEpisodeClicked;
    private VodPlayerOverlayDelegate playerOverlayDelegate;
    private boolean isNewVodPlayerOverlayEnabled;

    private void checkCdvrState() {
        isCDvrInProgressRecording = currentMediaItem.isCdvrInProgress();
        // Requires currentMediaItem to be set. An in-progress recording counts as cDVR even when
        // the selected stream type is not CDVR.
        isCDvr = (UnifiedStream.UnifiedStreamType.CDVR == currentMediaItem.getSelectedStream().getType())
                || isCDvrInProgressRecording;
    }

    private boolean canSaveBookmark() {
        // A bookmark is saved only while the player exists, is not stopped or paused, and the
        // position is not exactly at the duration.
        return !isStop && campPlayer != null && !campPlayer.isVideoPaused() && currentPositionMs != durationMs;
    }

    private void bindViews() {
        SystemLog.getLogger().i(LOG_TAG, "bindViews()");
        rootView = findViewById(R.id.layout_player);
        adCountDownLayout = findViewById(R.id.ad_count_down);
        adCountDownValue = findViewById(R.id.ad_count_down_value);
        backgroundImage = findViewById(R.id.hls_player_background_image);
        videoFrameLayout = findViewById(R.id.video_frame_layout);
        nextEpisodeImage = findViewById(R.id.next_episode_image);
        currentlyPlayingDownsized = findViewById(R.id.watch_next_video_shrink_placeholder);
        currentTitle = findViewById(R.id.textview_title_current);
        currentDetails = findViewById(R.id.textview_caption_current);
        nextTitle = findViewById(R.id.textview_title_next);
        nextDetails = findViewById(R.id.textview_caption_next);
        watchNextLayout = findViewById(R.id.rl_watch_next);
        autoPlaySwitch = findViewById(R.id.switch_autoplay_user_pref);
        toolbar = findViewById(R.id.toolbar);
        playerWatchNextContainer = findViewById(R.id.rl_player_watch_next_container);
        adOverlayView = findViewById(R.id.buffering_preview_layout);
        previewTitle = findViewById(R.id.preview_title);
        previewSubTitle = findViewById(R.id.preview_sub_title);
        previewImage = findViewById(R.id.preview_image);
    }

    private boolean canShowWatchNext() {
        // Watch-next needs an active listener and is never offered once playback has completed.
        if (watchNextListener == null || playbackComplete) {
            return false;
        }
        boolean canShowWatchNext;
        if (isNewVodPlayerOverlayEnabled) {
            VodPlayerLoadingScreenState loadingScreenState = ViewModelFactory.INSTANCE
                    .getVodPlayerOverlayViewModel()
                    .getLoadingScreenState()
                    .getValue();
            canShowWatchNext = !loadingScreenState.getLoadingScreenEnabled() && !isBuffering;
        } else {
            // With the older overlay, watch-next waits until neither the buffering spinner nor the
            // ad/preview overlay is visible.
            canShowWatchNext = !playerOverlay.getBufferProgressBar().isShown()
                    && adOverlayView.getVisibility() == View.GONE;
        }
        return canShowWatchNext;
    }

    private void fetchStreamUrl(final UnifiedEvent event) {
        PlaybackType playbackType = getPlaybackType();
        String streamUrl = streamingUrlController.getStreamUrlForType(
                event,
                event.getSelectedStream(),
                playbackType);
        streamingUrlController.fetchStreamUrl(streamUrl, playbackType, null);
    }

    private void commenceAutoPlay() {
        if (parentalControlsController.isEventRestricted(
                PresentationFactory.getPlayerPresentationData().getNextEpisode())) {
            // The countdown is stopped before the PIN dialog is shown. The next episode then
            // starts only through onPinValidated.
            cancelWatchNextCountDown();
            VodPlayerActivity activity = this;

            FlowControllerFactory.INSTANCE
                    .getParentalControlsFlowController()
                    .showValidatePinDialog(getSupportFragmentManager(), activity::onPinValidated, null, null, true);
        } else {
            // finish() only schedules destruction, so this activity is still usable as the
            // argument on the next line.
            finish();
            autoPlayFlowController.playNextEpisode(this);
        }
    }

    private void cancelWatchNextCountDown() {
        // -1 matches the value that countDownSecondsLeft passes through unconverted. It is set
        // even when no timer was ever created.
        setWatchNextCountDownText(-1L);
        if (countDownTimerWatchNext != null) {
            countDownTimerWatchNext.cancel();
        }
    }

    private void cancelPauseTimeout() {
        getWindow().getDecorView().removeCallbacks(pauseTimeoutHandler);
    }

    private void enterPip() {
        playerOverlayDelegate.hideOverlay();
        hideAdCountDown();
        initPipControlsVod();
        // Only one PiP action is offered: play when paused, pause when playing. It must follow
        // initPipControlsVod so both actions exist.
        pipFlowController.minimize(this, CollectionsKt.listOf(campPlayer.isVideoPaused()? pipPlay: pipPause));
    }

    private void cancelMediaControlUpdateTask() {
        rootView.removeCallbacks(mediaControlUpdateTask);
    }

    private void cancelBookmarkTimerTask() {
        SystemLog.getLogger().d(LOG_TAG, "cancelBookmarkTimerTask");

        if (updateBookmarkTimer != null) {
            updateBookmarkTimer.cancel();
            // A cancelled java.util.Timer cannot schedule again. Nulling it makes later calls
            // no-ops and forces a new Timer for the next schedule.
            updateBookmarkTimer = null;
        }
    }

    private void cancelVideoLoadTimeout() {
        playerConfigController.cancelStreamInitTimeout();
    }

    private void cancelVideoBufferTimeout() {
        // The buffering stop is tracked, and Nielsen resumed, only when buffering was flagged.
        // This way repeated calls do not report it twice. The stream buffer timeout is cancelled
        // in every case.
        if (isBuffering) {
            isBuffering = false;
            AnalyticsManager.getInstance()
                    .getAnalyticsPlaybackController()
                    .bufferingStopTrack();

            // The Nielsen controller may be absent, so it is checked before use.
            if (FlowControllerFactory.INSTANCE.getNielsenSdkFlowController() != null) {
                FlowControllerFactory.INSTANCE.getNielsenSdkFlowController().playVod(currentMediaItem);
            }
        }

        playerConfigController.cancelStreamBufferTimeout();
    }

    private int countDownSecondsLeft() {
        // Converts the remaining watch-next time to whole seconds, truncating, e.g. 4500 ms gives
        // 4. Negative values such as the -1 "no countdown" value are returned unchanged rather
        // than converted.
        return (int) (watchNextCountDownTimeLeftMsec > -1 ? TimeUnit.MILLISECONDS.toSeconds(
                watchNextCountDownTimeLeftMsec) : watchNextCountDownTimeLeftMsec);
    }

    private void dismissVideoLoadingLayout() {
        SystemLog.getLogger().i(LOG_TAG, "dismissVideoLoadingDialog()");
        adOverlayView.setVisibility(View.GONE);

        if (playerOverlay != null) {
            // The scrubber is shown only while content video plays, not during an advert.
            if (PresentationFactory.getPlayerPresentationData().isPlayingVideo() &&
                    !PresentationFactory.getPlayerPresentationData().isPlayingAdvert()) {
                playerOverlay.getScrubberSeekBar().setVisibility(View.VISIBLE);
            }

            playerOverlay.invalidate();
        }
    }

    private void disposeStreamingUrlDisposable() {
        if (streamingUrlDisposable != null) {
            streamingUrlDisposable.dispose();
            // Nulling after dispose makes repeated calls harmless.
            streamingUrlDisposable = null;
        }
    }

    /**
     * Builds spoken text for a duration from plural resources. For example, 3725 s gives 1 hour, 2
     * minutes and 5 seconds, with the seconds in the conjoined form. The seconds part is always
     * appended, even when it is 0, so 3600 s still ends with zero seconds.
     */
    private String convertTimeToSpeechText(int totalSeconds) {
        int hours = (int) TimeUnit.SECONDS.toHours(totalSeconds);
        // Modulo keeps minutes within the hour, e.g. 3725 s gives 62 total minutes, which becomes
        // 2.
        int minutes = (int) TimeUnit.SECONDS.toMinutes(totalSeconds) % 60;
        int seconds = totalSeconds % 60;
        StringBuilder stringBuilder = new StringBuilder();
        Resources res = getResources();

        if (hours > 0) {
            stringBuilder.append(res.getQuantityString(R.plurals.accessibility_video_runtime_hours, hours, hours));
        }

        if (minutes > 0) {
            stringBuilder.append(res.getQuantityString(R.plurals.accessibility_video_runtime_minutes, minutes, minutes));
        }

        // The standalone seconds wording is used only when nothing precedes it. After hours or
        // minutes, the conjoined wording is used instead.
        if (hours <= 0 && minutes <= 0) {
            stringBuilder.append(res.getQuantityString(
                    R.plurals.accessibility_video_runtime_seconds, seconds, seconds));
        } else {
            stringBuilder.append(res.getQuantityString(
                    R.plurals.accessibility_video_runtime_seconds_conjoined, seconds, seconds));
        }

        return stringBuilder.toString();
    }
}
