package com.quaradex.android.ui.vod.player;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.telephony.PhoneStateListener;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.RenbeVik.R;
import com.torlelor.asset.pipeline.state.SegmentInfo;
import com.lanrofen.analytics.AnalyticsManager;
import com.lanrofen.analytics.definitions.playback.StoppedBy;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.velbelix.api.controllers.AegisController;
import com.velbelix.api.controllers.AutoPlayController;
import com.velbelix.api.controllers.ControllerFactory;
import com.velbelix.api.controllers.NetworkLocationController;
import com.velbelix.api.controllers.ParentalControlsController;
import com.velbelix.api.controllers.PlayerConfigController;
import com.velbelix.api.controllers.PlayerPresentationDataController;
import com.velbelix.api.controllers.StreamingUrlController;
import com.velbelix.api.presentation.AppRatingsPresentationData;
import com.velbelix.api.presentation.ApplicationPresentationData;
import com.velbelix.api.presentation.PictureInPicturePresentationData;
import com.velbelix.api.presentation.PlayerPresentationData;
import com.velbelix.api.presentation.PresentationFactory;
import com.velbelix.api.presentation.StreamingUrlPresentationData;
import com.velbelix.api.presentation.TvodRentPresentationData;
import com.velbelix.api.presentation.models.SelectedNavigationItem;
import com.velbelix.common.util.ObserverUtilKt;
import com.velbelix.common.util.StringUtil;
import com.velbelix.data.base.ValueObserver;
import com.velbelix.data.models.errors.ErrorCodeKey;
import com.velbelix.data.models.errors.SpectrumErrorCode;
import com.velbelix.data.models.unified.UnifiedEvent;
import com.velbelix.data.utils.TimeFormat;
import com.velbelix.exoplayer.FrameDropOperations;
import com.velbelix.exoplayer.NoPlayableVideoException;
import com.velbelix.logging.SystemLog;
import com.velbelix.persistence.Persistence;
import com.velbelix.persistence.controller.PlaybackPersistenceController;
import com.velbelix.util.SpectrumPresentationObserver;
import com.quaradex.android.analytics.PageViewActivity;
import com.quaradex.android.extensions.ActivityDecoratorExtensionsKt;
import com.quaradex.android.extensions.PlayerExtensionsKt;
import com.quaradex.android.receiver.PhoneStateReceiver;
import com.quaradex.android.ui.base.ExternalDisplayListener;
import com.quaradex.android.ui.flowcontroller.AutoPlayFlowController;
import com.quaradex.android.ui.flowcontroller.ExternalDisplayFlowController;
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory;
import com.quaradex.android.ui.flowcontroller.PipFlowController;
import com.quaradex.android.ui.player.TwctvAdReporter;
import com.quaradex.android.ui.player.VodPlayerOverlay;
import com.quaradex.android.ui.utils.UrlImageView;
import com.quaradex.android.ui.vod.VodPlaybackStateType;
import com.quaradex.android.util.AutoPlayUtil;
import com.quaradex.camp.common.AbstractCampListener;
import com.quaradex.camp.common.CampPlayerException;
import com.quaradex.camp.common.CampPlayerWithAds;
import com.quaradex.camp.common.Event;
import com.quaradex.camp.common.EventExtensionKt;
import com.quaradex.camp.common.ThrowableExtensionKt;
import com.quaradex.camp.common.VideoFrameLayout;

import firebase.analytics.FirebaseAnalyticsKeysKt;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * Lint for a locked screen orientation is suppressed for this activity.
 */
@SuppressLint("SourceLockedOrientationActivity")
public class VodPlayerActivity extends PageViewActivity implements SeekBar.OnSeekBarChangeListener, ExternalDisplayFlowController, SessionManagerListener<Session>, VodPlayerOverlayDelegate {

    protected static final String LOG_TAG = VodPlayerActivity.class.getSimpleName();

    UrlImageView backgroundImage;
    boolean adCountdownActive;
    boolean adBreakActive;
    View adOverlayView;

    protected VodPlayerOverlay playerOverlay;
    protected boolean dontReportNextPlaybackStop;
    private Rect rect;
    protected VideoFrameLayout videoFrameLayout;
    /**
     * The camp player to use when streaming our content.
     */
    CampPlayerWithAds campPlayer;

    private final NetworkLocationController networkLocationController = ControllerFactory.INSTANCE.getNetworkLocationController();
    private final ParentalControlsController parentalControlsController = ControllerFactory.INSTANCE.getParentalControlsController();
    private final StreamingUrlController streamingUrlController = ControllerFactory.INSTANCE.getStreamingUrlController();
    private final AutoPlayFlowController autoPlayFlowController = FlowControllerFactory.INSTANCE.getAutoPlayFlowController();
    private final AegisController aegisController = ControllerFactory.INSTANCE.getAegisController();
    private final PlayerConfigController playerConfigController = ControllerFactory.INSTANCE.getPlayerConfigController();
    protected final PlayerPresentationDataController playerPresentationDataController = ControllerFactory.INSTANCE.getPlayerPresentationDataController();
    protected final PlayerPresentationData playerPresentationData = PresentationFactory.getPlayerPresentationData();
    protected final PlaybackPersistenceController playbackPersistenceController = (PlaybackPersistenceController) Persistence.INSTANCE.getController(PlaybackPersistenceController.class);
    private final AppRatingsPresentationData appRatingsPresentationData = playerPresentationData.getAppRatingsPresentationData();
    private final AutoPlayController autoPlayController = ControllerFactory.INSTANCE.getAutoPlayController();
    protected final ApplicationPresentationData applicationPresentationData = PresentationFactory.getApplicationPresentationData();
    private final StreamingUrlPresentationData streamingUrlPresentationData = PresentationFactory.getStreamingUrlPresentationData();
    private final TvodRentPresentationData tvodRentPresentationData = PresentationFactory.getTvodRentPresentationData();
    private final PipFlowController pipFlowController = FlowControllerFactory.INSTANCE.getPipFlowController();
    private final PictureInPicturePresentationData pictureInPicturePresentationData = PresentationFactory.getPictureInPicturePresentationData();
    /**
     * -1 means no start position has been recorded yet.
     */
    private int startPositionMs = -1;
    protected boolean isPlaybackStarted;
    protected boolean isVideoStopped;
    private boolean isNewVodPlayerOverlayEnabled = false;
    private boolean playerHasInitialError = false;
    private final TwctvAdReporter twctvAdReporter = new TwctvAdReporter();
    protected boolean isCDvr;
    protected boolean drmCached = false;
    /**
     * -1 means no watch-next countdown is running.
     */
    private long watchNextCountDownTimeLeftMsec = -1;
    private final boolean isAutoPlayFeatureEnabled = AutoPlayUtil.isAutoPlayFeatureEnabled();
    /**
     * Not final, since the auto-play switch can change the user preference while watch next is
     * shown.
     */
    private boolean isAutoPlayUserPrefEnabled = AutoPlayUtil.isAutoPlayUserPrefEnabled();
    protected List<SegmentInfo> failedSegments = new ArrayList<>();
    protected int droppedFramesCount = 0;
    private int prevPhonesState = 0;
    private final CompoundButton.OnCheckedChangeListener autoPlayCheckedChangeListener = this::onAutoPlayCheckedChanged;
    private Disposable updateSeriesDisposable = null;
    /**
     * Subscribed when the activity is constructed. Events are delivered on the main thread, as the
     * view work in the handler requires.
     */
    private Disposable watchNextListener = ObserverUtilKt.subscribeOnMainThread(PresentationFactory.getPlayerPresentationData().getWatchNextPresentationUpdateSubject(), new SpectrumPresentationObserver<Boolean>() {
        @Override
        public void onEvent(@NonNull Boolean showWatchNext) {
            // Updates that arrive while the activity is closing are ignored, so the views are not
            // changed during teardown.
            if (isFinishing()) {
                return;
            }

            if (!showWatchNext) {
                cancelWatchNextCountDownTimer();
                layoutWatchNext.setVisibility(View.INVISIBLE);

                backgroundImage.setVisibility(View.INVISIBLE);

                watchNextAnimation.restorePlayer();
                playerContainer.bringToFront();
                showGraphics();

                videoFrameLayout.setOnClickListener((view) -> getOverlay().toggleVisibility());

                adOverlayView.setOnClickListener((view) -> getOverlay().toggleVisibility());

                currentEpisodeContainer.setOnClickListener(null);

                // With the flat UI, hiding watch next also closes the player 500 ms later.
                if (fromFlatUI) {
                    videoFrameLayout.postDelayed(() -> {
                        finish();
                    }, 500L);
                }

                onWatchNextHidden();
            } else {
                UnifiedEvent nextEpisode = PresentationFactory.getPlayerPresentationData().getNextEpisode();
                SystemLog.getLogger().i(LOG_TAG, "Preparing UI for watch next");

                getOverlay().hideOverlay();
                videoFrameLayout.setOnClickListener(onNextEpisodeClicked);
                currentEpisodeContainer.setOnClickListener(onCurrentEpisodeClicked);
                initToolbar(true, getWatchNextTitle());
                toolbar.setBackgroundResource(android.R.color.transparent);
                toolbar.bringToFront();
                toolbar.setNavigationOnClickListener(v -> onWatchNextBackPressed());
                autoPlaySwitchCompat.setChecked(AutoPlayUtil.isAutoPlayUserPrefEnabled());
                autoPlaySwitchCompat.setOnCheckedChangeListener(autoPlayCheckedChangeListener);
                tvCurrentEpisodeLettering.setText(R.string.watch_next_current_episode);
                String currentSeasonNumber = String.valueOf(nowPlaying.getDetails().getSeasonNumber());
                String currentEpisodeNumber = String.valueOf(nowPlaying.getDetails().getEpisodeNumber());
                String currentEpisodeName = StringUtil.INSTANCE.getFormattedStringForSeasonAndEpisode(
                        currentSeasonNumber,
                        currentEpisodeNumber,
                        R.string.caption_format_placeholder,
                        nowPlaying.getTitle());

                tvCurrentEpisodeName.setText(currentEpisodeName);
                tvWatchNextEpisodeLettering.setText(R.string.watch_next_no_countdown);

                String episodeNumber = String.valueOf(nextEpisode.getDetails().getEpisodeNumber());
                String seasonNumber = String.valueOf(nextEpisode.getDetails().getSeasonNumber());
                String nextEpisodeName = StringUtil.INSTANCE.getFormattedStringForSeasonAndEpisode(
                        seasonNumber,
                        episodeNumber,
                        R.string.caption_format_placeholder,
                        nextEpisode.getTitle());

                tvWatchNextEpisodeName.setText(nextEpisodeName);
                layoutWatchNext.setVisibility(View.VISIBLE);
                backgroundImage.setVisibility(View.VISIBLE);

                layoutWatchNext.post(() -> {
                    // Posted so the layout has settled before the video frame bounds are measured.
                    Rect videoFrameContainingRect;
                    videoFrameContainingRect = new Rect();
                    // 16:9 expressed as a ratio, 16 / 9 ≈ 1.7777778.
                    getVideoFrameLayout().setAspectRatio(1.7777778f);
                    getVideoFrameLayout().setScalingMode(VideoFrameLayout.ScalingMode.SIXTEEN_NINE);
                    getVideoFrameLayout().invalidate();
                    getVideoFrameLayout().getGlobalVisibleRect(videoFrameContainingRect);
                    // In picture-in-picture the frame is not moved in front of the watch-next
                    // views.
                    if (!isInPiPMode) {
                        videoFrameLayout.bringToFront();
                    }

                    prepareWatchNextViews();
                    ActivityDecoratorExtensionsKt.showSystemUI(VodPlayerActivity.this);
                    applyWatchNextLayout();

                    // The countdown runs only for the carousel type. The -1 left otherwise means
                    // no countdown is in progress.
                    if (showingCarouselType()) {
                        startWatchNextCountDownTimer();
                    } else {
                        watchNextCountDownTimeLeftMsec = -1L;
                    }

                    // The height is the width times 9/16, so a 1920-pixel-wide frame gives 1080.
                    WatchNextAnimation.AnimatedPlayerView playerView = new WatchNextAnimation.AnimatedPlayerView(videoFrameLayout, videoFrameContainingRect.width(), (int) (videoFrameContainingRect.width() * 0.5625f), videoFrameContainingRect.left, videoFrameContainingRect.top);
                    watchNextAnimation.showWatchNext(playerView, watchNextInfoLayout, watchNextBackground, tvCurrentEpisodeLettering, tvCurrentEpisodeName, tvWatchNextEpisodeLettering, tvWatchNextEpisodeName, autoPlaySwitchCompat, currentEpisodeContainer);

                    onWatchNextShown();
                });

                // The streaming URL is prefetched only if the config allows it, the device is in
                // home and parental controls do not restrict the next episode.
                if (PresentationFactory.getConfigSettingsPresentationData().getSettings().getWatchNextPrefetchEnabled()
                        && !networkLocationController.isOutOfHome()
                        && !parentalControlsController.isEventRestricted(nextEpisode)) {
                    SystemLog.getLogger().w(LOG_TAG, "WatchNext attempting to prefetch StreamingUrl");
                    setPrefetchStreamingUrl(true);

                    requestStreamingUrl(nowPlaying);
                } else {
                    SystemLog.getLogger().w(LOG_TAG, "WatchNext Not prefetching, enabled:",
                    PresentationFactory.getConfigSettingsPresentationData().getSettings().getWatchNextPrefetchEnabled(),
                    "ooh:", networkLocationController.isOutOfHome(),
                    "parentallyBlocked:", parentalControlsController.isEventRestricted(nextEpisode));
                }
            }
        }
    });
    private final View.OnClickListener onNextEpisodeClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The current episode is ended and the next one prepared before the countdown stops
            // and before any PIN check.
            onEpisodeFinished();
            prepareNextEpisode();
            cancelWatchNextCountDownTimer();
            // A restricted next episode plays only after its PIN is validated. The unrestricted
            // path closes this activity before asking for the next episode to play.
            if (parentalControlsController.isEventRestricted(PresentationFactory.getPlayerPresentationData().getNextEpisode())) {
                FlowControllerFactory.INSTANCE.getParentalControlsFlowController()
                        .showValidatePinDialog(getSupportFragmentManager(),
                                () -> {
                                    onParentalPinValidated();
                                    watchNextAnimation.maximizeArtwork(nextEpisodeArtwork, currentEpisodeContainer, backgroundImage, () -> {
                                        autoPlayFlowController.playNextEpisode(VodPlayerActivity.this);
                                        return null;
                                    });
                                    return null;
                                },
                                null, null, true);
            } else {
                watchNextAnimation.maximizeArtwork(nextEpisodeArtwork, currentEpisodeContainer, backgroundImage, () -> {
                    finish();
                    autoPlayFlowController.playNextEpisode(VodPlayerActivity.this);
                    return null;
                });
            }
        }
    };
    private final View.OnClickListener onCurrentEpisodeClicked = this::handleCurrentEpisodeClick;
    private VodPlaybackStateType vodPlaybackStateType = VodPlaybackStateType.VOD_PLAYBACK_STATE_STARTED;
    private final TreeMap<Long, Integer> spriteSheetMap = new TreeMap<>();
    /**
     * -1 means no seek target is waiting to be applied.
     */
    private int savedSeekPositionMsec = -1;
    private final ExternalDisplayListener mExternalDisplayListener = new ExternalDisplayListener();
    private final WatchNextAnimation watchNextAnimation = new WatchNextAnimation();
    private final Runnable pauseTimeoutHandler = this::handlePauseTimeout;
    private boolean announceNextAdCountDownTick = true;
    private Disposable killPipInstanceDisposable = null;
    private final BroadcastReceiver unlockedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unlock broadcasts are ignored unless the activity is resumed. If watch-next mode is
            // active, the watch-next screen is shown again.
            if (!getIsResumed()) {
                return;
            }
            if (PresentationFactory.getPlayerPresentationData().isWatchNextMode()) {
                displayWatchNext();
            }
        }
    };
    private final Runnable mediaControlUpdateTask = new Runnable() {
        @Override
        public void run() {
            // Returning here, before rescheduling, ends the update loop once the activity is no
            // longer resumed. Something else must schedule it again.
            if (!getIsResumed()) {
                return;
            }

            // the video has started so we have valid values for positionMs/durationMs
            if ((durationMs != 0) && !mediaSeekBarBeingTouched) {
                if (livePlayback) {
                    // The next-episode logger gets its media once, lazily. After that only its
                    // position is updated on each tick.
                    if (nextEpisodeLogger.getMedia() == null) {
                        nextEpisodeLogger.setMedia(nowPlaying);
                    }
                    nextEpisodeLogger.setPositionSec(TimeUnit.MILLISECONDS.toSeconds(positionMs));
                    autoPlayFlowController.displayWatchNextIfRequired(VodPlayerActivity.this, nextEpisodeLogger);
                }
                updateLockUnlockButtonVisibility(adCountdownActive);
                updateSkipRatingText();
            }

            // Rescheduled even when the update above was skipped, so the loop keeps running while
            // resumed.
            scheduleMediaControlUpdate();
        }
    };
    private final Runnable onStopAccessibilitySeek = new Runnable() {
        @Override
        public void run() {
            // Ends the accessibility seek only if the scrubber still counts as touched. A normal
            // touch release has already ended it.
            if (mediaSeekBarBeingTouched) {
                SystemLog.getLogger().d(LOG_TAG, "onStopTrackingTouch() manually call");
                onStopTrackingTouch(playerOverlay.getScrubberSeekBar());
            }
        }
    };
    private ValueObserver<SelectedNavigationItem> userNavToLiveTv = null;
    private final AbstractCampListener campListener = new AbstractCampListener() {
        @Override
        public void onBandwidthMeterUpdate(@NotNull Event.EventBandwidthMeterUpdate eventBandwidthMeterUpdate) {
        }

        @Override
        public void onBitRateChange(Event.EventBitRateChange event) {
            SystemLog.getLogger().i(LOG_TAG, "onBitRateChange(), newBitRate=", event.getNewBitRate());
            AnalyticsManager.getInstance().getAnalyticsPlaybackController().bitrateChangeTrack(event.getNewBitRate());
            // The bitrate is passed to the app rating data only while a rating prompt is pending.
            if (appRatingsPresentationData.getShouldAskAppRating()) {
                appRatingsPresentationData.setMinPlayBackBitRate(event.getNewBitRate());
            }
        }

        @Override
        public void onDrmSessionEstablished(@NotNull Event.EventDrmSessionEstablished event) {
            // True when the DRM keys came from persistence. The start analytics report this value.
            drmCached = event.isKeyRestoredFromPersistence();
        }

        @Override
        public void onTimedMetaData(@NotNull Event.EventTimedMetaData event) {
            if (FlowControllerFactory.INSTANCE.getNielsenSdkFlowController() != null) {
                FlowControllerFactory.INSTANCE.getNielsenSdkFlowController().sendId3Tag(event);
            }
        }

        @Override
        public void onHardwareDecoderInitFailure(@NotNull Event.EventHardwareDecoderInitFailed event) {
            // Records the fallback security level and gives the exception its display code. It is
            // then routed through onPlayerError, which maps that code and applies the same
            // ad-break and retry rules.
            PresentationFactory.getPlayerPresentationData().setWidevineSecurity(PlayerPresentationData.WidevineSecurity.HARDWARE_DECODER_INIT_FAILURE_L3);
            final CampPlayerException campPlayerException = event.getException();
            campPlayerException.setErrorCodeToDisplay(ErrorCodeKey.HARDWARE_DECODER_INIT_FAILURE.toString());
            onPlayerError(new Event.EventPlayerError(campPlayer.getPositionMsec(), campPlayerException));
        }

        @Override
        public void onDrmSessionManagerError(@NotNull Event.EventDrmSessionManagerError event) {
            SystemLog.getLogger().i(LOG_TAG, "onDrmSessionManagerError - DRM session manager error occurred.");
            if (appRatingsPresentationData.getShouldAskAppRating()) {
                appRatingsPresentationData.setDisqualifiedEventOccurred(true);
            }

            // Only the 403 case changes the security level and reports the error. Other DRM
            // session manager errors only disqualify the app rating prompt.
            if (event.isIrdeto403) {
                PresentationFactory.getPlayerPresentationData().setWidevineSecurity(PlayerPresentationData.WidevineSecurity.DRM_FAILURE_L3);
                // check if the persist DRM option is enabled
                if (PresentationFactory.getConfigSettingsPresentationData().getSettings().getPersistDRMForceL3()) {
                    playbackPersistenceController.saveL3Irdeto403(true);
                }

                VodPlayerActivity_AnalyticsKt.reportDrmSessionManagerError(VodPlayerActivity.this, ErrorCodeKey.DRM_SESSION_FAILURE_VOD, event.getException());
            }
        }

        @Override
        public void onEndOfContent(@NonNull Event.EventEndOfContent event) {
            SystemLog.getLogger().i(LOG_TAG, "onEndOfContent()");
            onEpisodeFinished();
            // In watch-next mode the activity stays open so the watch-next screen can take over.
            // Otherwise the player closes at end of content.
            if (!PresentationFactory.getPlayerPresentationData().isWatchNextMode()) {
                finish();
            }
        }

        @Override
        public void onFrameDrops(Event.EventFrameDrops event) {
            // The count is replaced by each event, not added to the previous one.
            droppedFramesCount = event.getCount();
            AnalyticsManager.getInstance().getAnalyticsPlaybackController().setPlayerTestFields(event.getCount());
        }

        @Override
        public void onLoadCompleted(Event.EventLoadCompleted event) {
            FirebaseAnalyticsKeysKt.crashlyticsLogLastLoadedSegment(event.getSegmentUri());
        }

        @Override
        public void onManifestLoadStarted(@NotNull Event.EventManifestLoadStarted event) {
            FirebaseAnalyticsKeysKt.crashlyticsLogLastLoadedManifest(event.getUri());
        }

        @Override
        public void onPlayerError(Event.EventPlayerError error) {
            SystemLog.getLogger().e(LOG_TAG, "onPlayerError() exception=", error.getException().toString(), new Exception(error.getException()));
            // While an ad break is active the error is dropped completely. Playback is not
            // stopped, no error code is chosen and no retry runs.
            if (adBreakActive) {
                // ignore errors while an ad break is active
                return;
            }
            // Set before stopPlayback() so that onVideoStopped skips the stop analytics for this
            // error and clears the flag again.
            dontReportNextPlaybackStop = true;
            cancelWatchNextCountDownTimer();
            setNewPlayerError(true);
            stopPlayback();
            dismissProgressDialog();
            clearSpriteSheetMap();

            // Map the player error onto one of our error codes.
            ErrorCodeKey errorCode = null;
            CampPlayerException campPlayerException = error.getException();

            // check if this is a drm license failure explicitly, because those should be handled separately
            if (FlowControllerFactory.INSTANCE.getDrmFlowController().isDrmUpdatesRequired(campPlayerException)) {
                errorCode = ErrorCodeKey.DRM_INVALID_WIDEVINE_SOFTWARE_COMBINATION;
            } else if (ErrorCodeKey.PLAYBACK_NATIVE_HARDWARE_FAILURE.key().equalsIgnoreCase(campPlayerException.getErrorCode())) {
                errorCode = ErrorCodeKey.PLAYBACK_NATIVE_HARDWARE_FAILURE;
            } else if (ThrowableExtensionKt.isCausedBy(campPlayerException, MediaCodec.CryptoException.class)) {
                MediaCodec.CryptoException crypto = ThrowableExtensionKt.find(campPlayerException, MediaCodec.CryptoException.class);
                // Insufficient output protection gets its own dialog, which closes the player. It
                // returns here, so no retry is attempted. Any other crypto failure counts as a VOD
                // DRM session failure.
                if (crypto != null && crypto.getErrorCode() == MediaCodec.CryptoException.ERROR_INSUFFICIENT_OUTPUT_PROTECTION) {
                    DialogInterface.OnClickListener listener = (dialog, which) -> {
                        finish();
                    };
                    showPlaybackErrorDialog(ErrorCodeKey.DRM_OUTPUT_RESTRICTED, campPlayerException, listener);
                    return;
                } else {
                    errorCode = ErrorCodeKey.DRM_SESSION_FAILURE_VOD;
                }
            } else if (ThrowableExtensionKt.isCausedBy(campPlayerException, FrameDropOperations.ExcessiveFrameDropException.class)) {
                errorCode = ErrorCodeKey.EXOPLAYER_EXCESSIVE_FRAME_DROPS;
            } else if (EventExtensionKt.isMediaDrmSessionException(error) && !isCDvr) {
                errorCode = ErrorCodeKey.DRM_SESSION_FAILURE_VOD;
            } else if (campPlayerException.getErrorCodeToDisplay() != null) {
                // The display code must match an ErrorCodeKey constant name, or valueOf throws
                // IllegalArgumentException.
                errorCode = ErrorCodeKey.valueOf(campPlayerException.getErrorCodeToDisplay());
            }

            // Fallback when nothing above matched. For cDVR the choice depends on whether the
            // recording overlaps the present time, and a DRM session exception overrides both.
            // Otherwise a DRM state exception gives the VOD DRM code and anything else gives
            // ASSET_UNAVAILABLE.
            if (errorCode == null) {
                if (isCDvr) {
                    errorCode = isPlaybackOverlappingNow() ? ErrorCodeKey.CDVR_ERROR_RECORDING_PLAYBACK_INPROGRESS_FAIL : ErrorCodeKey.CDVR_ERROR_RECORDING_PLAYBACK_FAIL;
                    if (EventExtensionKt.isMediaDrmSessionException(error)) {
                        errorCode = ErrorCodeKey.DRM_SESSION_FAILURE_CDVR;
                    }
                } else {
                    if (EventExtensionKt.isMediaDrmStateException(error)) {
                        errorCode = ErrorCodeKey.DRM_SESSION_FAILURE_VOD;
                    } else {
                        errorCode = ErrorCodeKey.ASSET_UNAVAILABLE;
                    }
                }
            }

            if (appRatingsPresentationData.getShouldAskAppRating()) {
                appRatingsPresentationData.setDisqualifiedEventOccurred(true);
            }

            // The retry decision gets isPlaybackStarted, so it can tell a failure before the first
            // frame from one during playback.
            VodPlayerActivity_RetryKt.playerRetry(VodPlayerActivity.this, isPlaybackStarted, errorCode, campPlayerException);
        }

        @Override
        public void onPlayerLoadError(@NotNull Event.EventPlayerLoadError event) {
            FirebaseAnalyticsKeysKt.crashlyticsLogPlayerLoadError(event);

            SegmentInfo segmentInfo = new SegmentInfo();
            segmentInfo.setSegmentUrl(event.getUri().toString());
            // Every load error adds one entry for the failed segment URL.
            failedSegments.add(segmentInfo);

            AnalyticsManager.getInstance().getAnalyticsPlaybackController().playerLoadErrorEvent(
                    event.getErrorMessage(),
                    event.getUri().toString(),
                    event.getResponseHeaders(),
                    event.getResponseBody(),
                    event.getBytesLoaded(),
                    event.getLoadDurationMs(),
                    event.getBufferedDuration(),
                    event.getWasCanceled()
            );
        }

        @Override
        public void onNonFatalPlayerError(Event.EventNonFatalPlayerError error) {
            SystemLog.getLogger().d(LOG_TAG, "EventNonFatalPlayerError()", String.valueOf(error.getException()));
            // An event without an exception is only logged.
            if (error.getException() != null) {
                CampPlayerException exception = error.getException();
                // STREAM_SERVICE_FAILED is the default code. The checks below are independent, so
                // one exception can set frame-rate capping and L3 and also change the code.
                ErrorCodeKey errorCode = ErrorCodeKey.STREAM_SERVICE_FAILED;

                if (ThrowableExtensionKt.isCausedBy(exception, FrameDropOperations.FrameDropFrameRateCappingWarning.class)) {
                    playerPresentationData.setInitStreamWithFrameRateCapping(true);
                }

                if (ThrowableExtensionKt.isCausedBy(exception, FrameDropOperations.FrameDropForceL3Warning.class)) {
                    playerPresentationData.setWidevineSecurity(PlayerPresentationData.WidevineSecurity.DROPPED_FRAMES_L3);
                }

                if (ThrowableExtensionKt.isCausedBy(exception, NoPlayableVideoException.class)) {
                    errorCode = ErrorCodeKey.NO_VIDEO_ONLY_AUDIO;
                }

                SpectrumErrorCode spectrumErrorCode = ControllerFactory.INSTANCE.getErrorCodesController().getErrorCode(errorCode);
                spectrumErrorCode.setPlayerError(exception.getData().toString());
                spectrumErrorCode.setErrorExtras(exception.getErrorExtras());

                AnalyticsManager.getInstance().getAnalyticsPlaybackController().playerOperationErrorTrack(spectrumErrorCode);
                if (appRatingsPresentationData.getShouldAskAppRating()) {
                    appRatingsPresentationData.setDisqualifiedEventOccurred(true);
                }
            }
        }

        @Override
        public void onPositionChanged(Event.EventPositionChanged event) {
            SystemLog.getLogger().i(LOG_TAG, "onPositionChanged() positionMsec=", event.getPositionMsec());
            // startPositionMs stays -1 until the first position that counts is seen. A report of 0
            // while positionMs already holds a bookmark (for example 95,400) is dropped, so the
            // start point is not recorded as 0 before the player reaches the bookmark.
            if (startPositionMs == -1) {
                if ((positionMs != 0) && (event.getPositionMsec() == 0L)) {
                    SystemLog.getLogger().d(LOG_TAG, "onPlayerTimeMSec() - ignoring, wait for bookmarked position");
                    return;
                }
                setStartPositionMs((int) event.getPositionMsec());
                // Whole seconds for the log only, truncated. 95,400 ms gives 95 s.
                long timeSeconds = startPositionMs / 1000L;
                SystemLog.getLogger().d(LOG_TAG, "onPlayerTimeMSec() - set initial start position to: " +
                        TimeFormat.MINS_SECS_PATTERN.format(timeSeconds, TimeZone.getDefault()));
            }
            updatePositionMs((int) event.getPositionMsec());

            if ((FlowControllerFactory.INSTANCE.getNielsenSdkFlowController() != null) && isPlaybackStarted) {
                FlowControllerFactory.INSTANCE.getNielsenSdkFlowController().updatePlayheadPosition();
            }

            // The ad flags change only on entry to or exit from an ad break. Each change emits a
            // single true or false on the ad state subject, not one per position tick.
            if (!adCountdownActive && campPlayer.isCurrentPositionInAdBreak()) {
                adCountdownActive = true;
                PresentationFactory.getPlayerPresentationData().setPlayingAdvert(true);
                PresentationFactory.getPlayerPresentationData().getAdStateChangedSubject().onNext(true);
            } else if (adCountdownActive && !campPlayer.isCurrentPositionInAdBreak()) {
                adCountdownActive = false;
                PresentationFactory.getPlayerPresentationData().setPlayingAdvert(false);
                PresentationFactory.getPlayerPresentationData().getAdStateChangedSubject().onNext(false);
            }

            // A saved seek target is applied only outside an ad break. While an ad plays it is
            // kept and applied on a later position update once the break ends.
            int seekPos = (savedSeekPositionMsec != -1 && !adCountdownActive) ? savedSeekPositionMsec : positionMs;
            if (seekPos != positionMs) {
                updatePositionMs(seekPos);
                // Reset to -1 so the saved target is applied only once. Any later tick then
                // follows the player's own position.
                savedSeekPositionMsec = -1;
                // move the player to the saved seek position
                campPlayer.setPositionMsec(positionMs);
            }
        }

        @Override
        public void onSeekCompleted(Event.EventSeekCompleted event) {
            SystemLog.getLogger().d(LOG_TAG, "onSeekCompleted() called with timeToCompleteSeekMsec = [" + event.getTimeToCompleteSeekMsec() + "]");
        }

        @Override
        public void onSeekStarted(@NonNull Event.EventSeekStarted event) {
            SystemLog.getLogger().i(LOG_TAG, "onSeekStarted()");
        }

        @Override
        public void onBuffering(Event.EventBuffering event) {
            SystemLog.getLogger().i(LOG_TAG, "onBuffering() type=", event.getBufferingEventType(), "isFromSeek=", event.getIsFromSeek());
            // Buffering events from seeks, and any that come before the first frame, do not show
            // the buffering state.
            if (isPlaybackStarted && !event.getIsFromSeek()) {
                if (event.getBufferingEventType() == AbstractCampListener.BufferingEventType.BUFFERING_START) {
                    bufferingStart();
                    getOverlay().onBufferingStart();
                } else {
                    bufferingStop();
                    getOverlay().onBufferingStop(campPlayer.isVideoPlaying());
                }
            }
        }

        @Override
        public void onVideoSizeChanged(Event.EventVideoSizeChanged event) {
            videoFrameLayout.setAspectRatio(event.getWidth() / event.getHeight());
        }

        @Override
        public void onVideoOpened(Event.EventVideoOpened event) {
            SystemLog.getLogger().i(LOG_TAG, "onVideoOpened() actualDurationMsec=", event.getDurationMsec());
            PresentationFactory.getPlayerPresentationData().setVodPlayingVideo(true);
            dismissProgressDialog();
        }

        @Override
        public void onVideoStopped(@NonNull Event.EventVideoStopped event) {
            SystemLog.getLogger().i(LOG_TAG, "onVideoStopped() ");
            // The listener is removed first, so this player delivers no more events to this
            // activity after a stop.
            campPlayer.removeListener(campListener);
            showTryAgain();
            // One-shot suppression. A stop caused by an error is not reported, and the flag is
            // cleared so the next stop is reported normally.
            if (dontReportNextPlaybackStop) {
                dontReportNextPlaybackStop = false;
            } else {
                // A stop after the first frame is reported as an exit from the player. A stop
                // before it is reported as an exit before start.
                if (isPlaybackStarted) {
                    AnalyticsManager.getInstance().getAnalyticsPlaybackController().videoStopTrack(StoppedBy.EXIT_PLAYER);
                    if (FlowControllerFactory.INSTANCE.getNielsenSdkFlowController() != null) {
                        FlowControllerFactory.INSTANCE.getNielsenSdkFlowController().stop();
                        FlowControllerFactory.INSTANCE.getNielsenSdkFlowController().end();
                    }
                } else {
                    VodPlayerActivity_AnalyticsKt.registerPlaybackExitBeforeStartEvent(VodPlayerActivity.this, null);
                }
            }
            isVideoStopped = true;
            if (appRatingsPresentationData.getShouldAskAppRating()) {
                appRatingsPresentationData.setHasVideoStarted(false);
                // Duration is wall-clock time since the recorded start. A start of 1,000,000 ms
                // and a stop at 1,090,000 ms give 90,000 ms.
                appRatingsPresentationData.setPlayBackDuration(System.currentTimeMillis() - appRatingsPresentationData.getPlayBackStartTime());
            }
        }

        @Override
        public void onVideoStarted(Event.EventVideoStarted event) {
            SystemLog.getLogger().i(LOG_TAG, "onVideoStarted()");

            setNewPlayerError(false);
            bufferingStopped();
            bufferingStop();
            updateDurationMs(getCurrentDurationMs());

            String audioCodec = PlayerExtensionsKt.getFormattedAudioCodec(campPlayer);
            String videoCodec = campPlayer.getSelectedVideoDecoder();
            // A null track list is reported as an empty list.
            final List<String> availableAudioTracks = campPlayer.getAvailableAudioTracks() == null ? Collections.emptyList() : campPlayer.getAvailableAudioTracks();
            AnalyticsManager.getInstance().getAnalyticsPlaybackController().videoStartTrack(event.getBitRate(),
                (int) event.getPositionMsec(),
                durationMs,
                drmControlled,
                playerPresentationData.getHdcpSupported(),
                drmCached,
                playerPresentationData.getWidevineSecurity().toString(),
                getDroppedFrameStats(),
                getFrameRateCappingState(), audioCodec, videoCodec);

            AnalyticsManager.getInstance().getAnalyticsPlaybackController().trackChange(audioCodec, availableAudioTracks);

            // These flags are set only after the start has been reported. The start analytics
            // therefore still see the values from before this start.
            isPlaybackStarted = true;
            isVideoStopped = false;
            dontReportNextPlaybackStop = false;
            // If playback opens inside an ad break, the ad break handling starts at once, except
            // in picture-in-picture.
            if (!isInPiPMode && (campPlayer != null && campPlayer.isCurrentPositionInAdBreak())) {
                adBreakOccurred();
            }

            // if the stream has SAP insert the SAP overlay icon
            if (campPlayer != null && playerOverlay != null) {
                playerOverlay.setSapAvailable(campPlayer.currentStreamHasSap());
            }

            refreshPlayerControls();

            getOverlay().onDurationChanged(durationMs);
            getOverlay().onVideoStarted();
            getOverlay().onAdListChanged(campPlayer.getAdBreaks());

            showResumePictureInPicturePlaybackUI();

            // setting duration in nextEpisodeLogger once playback has started
            // So it will have correct value after playback is started.
            if (nextEpisodeLogger != null) {
                // Integer division truncates. 1,805,900 ms gives 1805 s.
                nextEpisodeLogger.setDurationSec(durationMs / 1000);
            }

            // A successful start resets both retry counters, so later failures get the full retry
            // allowance again.
            playerPresentationDataController.resetStreamInitRetryCount();
            playerPresentationDataController.resetBrokenStreamRetryCount();

            // A pending resume request pauses the player right after it starts. The flag is then
            // cleared so this happens only once.
            if (isResumeFlag()) {
                campPlayer.pausePlayback();
                setResumeFlag(false);
            }

            if (!isInPiPMode) {
                scheduleSpriteSheetAnimation();
            }
            // The pause timeout is not started while a retry dialog is showing.
            if (runRetryDialog == null) {
                startPauseTimer();
            }

            setVideoDisplayBounds();

            if (appRatingsPresentationData.getShouldAskAppRating()) {
                appRatingsPresentationData.setHasVideoStarted(true);
                appRatingsPresentationData.setPlayBackStartTime(System.currentTimeMillis());
            }
        }
    };
    protected Runnable retryStreamInitRunnable = VodPlayerActivity.this::handleRetryStreamInit;
    private final PorterDuffXfermode spriteXferMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    private final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int phoneState, String incomingNumber) {
            onIncomingCall(phoneState);
            // The app reacts to the call state before the base class is notified.
            super.onCallStateChanged(phoneState, incomingNumber);
        }
    };
    private final PhoneStateReceiver phoneStateReceiver = new PhoneStateReceiver();
    private final SpectrumPresentationObserver<Integer> phoneStateListenerV31 = new SpectrumPresentationObserver<Integer>() {
        @Override
        public void onEvent(@NonNull Integer state) {
            onIncomingCall(state);
        }
    };
    private Disposable phoneStateDisposable = null;
    private Disposable pipActiveDisposable = null;

}
