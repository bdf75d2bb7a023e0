package com.quaradex.android.ui.vod.player;

import overlay.PlayerOverlayDelegateFactory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import androidx.core.content.ContextCompat;

import com.torlelor.asset.pipeline.state.SegmentInfo;
import com.lanrofen.analytics.AnalyticsManager;
import com.lanrofen.analytics.definitions.FeatureType;
import com.lanrofen.analytics.definitions.TriggerBy;
import com.lanrofen.analytics.definitions.pageView.AppSection;
import com.lanrofen.analytics.definitions.pageView.FeatureName;
import com.lanrofen.analytics.definitions.pageView.FeatureStep;
import com.lanrofen.analytics.definitions.pinEntry.PinContext;
import com.lanrofen.analytics.definitions.tvod.RentStepNames;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.velbelix.api.controllers.ControllerFactory;
import com.velbelix.api.presentation.PlayerPresentationData;
import com.velbelix.api.presentation.PresentationFactory;
import com.velbelix.api.presentation.TvodRentPresentationData;
import com.velbelix.data.models.NielsenReporting;
import com.velbelix.data.models.StreamingUrl;
import com.velbelix.data.models.errors.ErrorCodeKey;
import com.velbelix.data.models.streaming.StreamErrorType;
import com.velbelix.data.models.unified.UnifiedActionType;
import com.velbelix.data.models.unified.UnifiedEvent;
import com.velbelix.data.models.unified.UnifiedStream;
import com.velbelix.data.models.vod.VodInProgressEvent;
import com.velbelix.data.utils.TimeFormat;
import com.velbelix.exoplayer.ExoCampPlayerV2;
import com.velbelix.logging.SystemLog;
import com.quaradex.android.analytics.PageViewActivity;
import com.quaradex.android.extensions.ActivityDecoratorExtensionsKt;
import com.quaradex.android.ui.base.ExternalDisplayListener;
import com.quaradex.android.ui.flowcontroller.ExternalDisplayFlowController;
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory;
import com.quaradex.android.ui.flowcontroller.PipFlowController;
import com.quaradex.android.ui.player.TwctvAdReporter;
import com.quaradex.android.ui.player.VideoFrameLayout_ScalingKt;
import com.quaradex.android.ui.utils.MuteManager;
import com.quaradex.android.ui.utils.TvodPinUtil;
import com.quaradex.android.ui.utils.UrlImageView;
import com.quaradex.android.ui.vod.VodPlaybackStateType;
import com.quaradex.camp.common.AbstractCampListener;
import com.quaradex.camp.common.CampDRM;
import com.quaradex.camp.common.CampPlayerException;
import com.quaradex.camp.common.CampPlayerWithAds;
import com.quaradex.camp.common.CampStream;
import com.quaradex.camp.common.Event;
import com.quaradex.camp.common.VideoFrameLayout;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import kotlin.collections.CollectionsKt;

@SuppressLint("SourceLockedOrientationActivity")
public class VodPlayerActivity extends PageViewActivity implements SeekBar.OnSeekBarChangeListener, ExternalDisplayFlowController, SessionManagerListener<Session>, VodPlayerOverlayDelegate {

    protected static final String LOG_TAG;

    protected final PlayerPresentationData playerPresentationData;
    private final TvodRentPresentationData tvodRentPresentationData;
    private final PipFlowController pipFlowController;
    private Activity activity;
    private RemoteAction pipPlay;

    protected VideoFrameLayout videoFrameLayout;
    private boolean playerHasInitialError;

    private ViewGroup rootView;

    protected boolean isPlaybackStarted;
    private boolean videoWasPausedWhenActivityPaused;
    private boolean videoWasPausedWhenNetworkLost;
    private boolean playbackComplete;
    boolean adBreakActive;
    private boolean unlockedReceiverRegistered;

    private boolean isNewVodPlayerOverlayEnabled;

    UrlImageView backgroundImage;


    private RelativeLayout watchNextLayout;
    private View playerWatchNextContainer;

    private String vodTitle;
    private String toolbarTitle;

    private boolean isLaunchedFromWatchNext;
    private boolean isLaunchedFromStartOver;
    private boolean isPlaying;
    private PowerManager pm;
    private KeyguardManager km;
    UnifiedActionType unifiedActionType;
    private VodPlaybackStateType vodPlaybackStateType;
    private String trickModeErrorMessage;

    private final TwctvAdReporter twctvAdReporter;


    private long watchNextCountDownTimeLeftMsec;

    CampPlayerWithAds campPlayer;
    protected CampStream stream;

    private VodInProgressEvent inProgressEvent;
    private int currentPositionMs;
    protected List<SegmentInfo> failedSegments;

    private VodPlayerOverlayDelegate playerOverlayDelegate;
    protected boolean isCDvr;

    private boolean isDai;
    private String jwtToken;
    private String urlToPlay;
    private UnifiedEvent currentMediaItem;
    private int startPositionMs;
    private boolean isTvod;

    private WifiManager.WifiLock wifiLock;

    private String drmContentId;

    private float spriteRadius;

    private final AbstractCampListener campListener;

    private final ExternalDisplayListener mExternalDisplayListener;

    private final BroadcastReceiver unlockedReceiver;

    private final PhoneStateListener phoneStateListener;

    @SuppressLint("CheckResult")
    private void onCreateLoggedInImpl(Intent intent) {
        quitActivityOnLostLocation = true;

        currentMediaItem = PresentationFactory.getPlayerPresentationData().getCurrentlyPlayingVodAsset();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        // With no currently playing asset the activity finishes, and none of the player setup
        // below runs.
        if (currentMediaItem == null) {
            SystemLog.getLogger().e(LOG_TAG, "onCreateLoggedIn() Selected Null");
            finish();
        } else {
            vodTitle = intent.getStringExtra("vodTitle");
            vodPlaybackStateType = (VodPlaybackStateType) intent.getSerializableExtra("vodPlaybackStateType");
            unifiedActionType = (UnifiedActionType) intent.getSerializableExtra("actionType");
            toolbarTitle = intent.getStringExtra("toolbarTitle");
            isLaunchedFromWatchNext = intent.getBooleanExtra("isLaunchedByWatchNext", false);
            isLaunchedFromStartOver = intent.getBooleanExtra("isLaunchedFromStartOver", false);
            activity = this;

            trickModeErrorMessage = getString(com.RenbeVik.R.string.trickModeAdDisabled);

            pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            setPageViewContentView(com.RenbeVik.R.layout.hls_player, getPageName(), AppSection.ON_DEMAND, null, false);
            bindViews();

            getWindow().setFormat(PixelFormat.UNKNOWN);

            /*
             * Begin TWC Player Integration
             */

            if (isLaunchedFromWatchNext) {
                // Insets are applied again for the watch next container when launched from watch
                // next.
                playerWatchNextContainer.requestApplyInsets();
            }

            checkCdvrState();

            // The player must exist before its name is published and its view is added to the
            // frame.
            campPlayer = new ExoCampPlayerV2(this, getPlayerConfiguration());
            PresentationFactory.getPlayerPresentationData().setPlayerName(campPlayer.getPlayerName());

            android.view.View view = campPlayer.getView();
            view.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            VideoFrameLayout_ScalingKt.scalingModeFullscreen(videoFrameLayout, this);
            // The aspect ratio is set before the player view is added.
            videoFrameLayout.setAspectRatio(ControllerFactory.INSTANCE.getViewsController().getScreenAspectRatio(this));
            videoFrameLayout.addView(view);
            campPlayer.setCCEnabled(playerPresentationData.isCaptionsEnabled());

            playerOverlayDelegate = PlayerOverlayDelegateFactory.create(this);
            playerOverlayDelegate.setEvent(currentMediaItem);
            isNewVodPlayerOverlayEnabled = PresentationFactory.getConfigSettingsPresentationData().getSettings().isNewVodPlayerOverlayEnabled();

            inProgressEvent = currentMediaItem.getSelectedStream().getStreamProperties().getBookmark();
            // A missing bookmark, or one played to the end, is replaced by a fresh event at
            // position zero. End time is in milliseconds and expiry in seconds, so 90,000 ms
            // becomes 90 s.
            if (inProgressEvent == null || inProgressEvent.isPlayedToEnd()) {
                inProgressEvent = new VodInProgressEvent()
                        .setProviderAssetId(currentMediaItem.getSelectedStream().getStreamProperties().getProviderAssetId());
                inProgressEvent.setExpiresUtcSec(currentMediaItem.getSelectedStream().getStreamProperties().getEndTime() / 1000L);
                inProgressEvent.setDurationSec(currentMediaItem.getSelectedStream().getStreamProperties().getRuntimeInSeconds());
                inProgressEvent.setUrl(currentMediaItem.getSelectedStream().getStreamProperties().getMediaUrl());
                inProgressEvent.setPositionSec(0L);
            }

            // The application context is used so the mute manager does not hold onto this
            // activity.
            MuteManager.getInstance(activity.getApplicationContext()).registerVolumeChangedListener();
            mExternalDisplayListener.registerDisplayListener(this, this);

            // reset the analytics event controllers using this activity
            AnalyticsManager.getInstance().getAnalyticsPlaybackController().reset();

            subscribeToAppBackgroundedEvent();
            subscribeToPlayerMuteEvent();
            subscribeToSAPEvent();
            subscribeToTrustedAuthExpiration();
            subscribeToVideoOverrides();
            subscribeToFlickContentEvent();
            subscribeToVpnError();
            subscribeToClosedCaptionsSubject();
            subscribeToEasMessageEvent();
            subscribeToAudioTrackEvent();
            ActivityDecoratorExtensionsKt.translucentSystemDecor(this);

            spriteRadius = getResources().getDimension(com.RenbeVik.R.dimen.sprite_corner_radius);
        }
    }

    private void onFinishAlertAcknowledged() {
        SystemLog.getLogger().i(LOG_TAG, "onFinishAlertAcknowledged()");
        // Playback stops before the activity finishes.
        stopPlayback2();
        finish();
    }

    private void onNavigateBack() {
        reportBackPress();

        stopAndClose();
    }

    private void onPlaybackInitTimeout() {
        // Timeouts go through the same path as player errors. Only the error code differs between
        // DVR and VOD.
        final ErrorCodeKey errorCodeKey = isCDvr ? ErrorCodeKey.PLAYBACK_INIT_TIMEOUT_DVR : ErrorCodeKey.PLAYBACK_INIT_TIMEOUT_VOD;

        CampPlayerException campPlayerException = new CampPlayerException();
        campPlayerException.setErrorCodeToDisplay(errorCodeKey.toString());

        campListener.onPlayerError(new Event.EventPlayerError(campPlayer.getPositionMsec(), campPlayerException));
    }

    private void onResumeWatchNext() {
        // Deferred until the watch next layout handles its queued messages. That runs after the
        // current frame's work.
        watchNextLayout.post(this::resumeWatchNextDeferred);
    }

    private void onStartLoggedInImpl() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        bindViews();
        final UnifiedStream selectedStream = currentMediaItem != null ? currentMediaItem.getSelectedStream() : null;

        subscribeAegisTooManySessions();

        // Playback starts only when the connection is not restricted, no network dialog is open,
        // the user has not paused, and playback has not completed. Coming back to the foreground
        // therefore does not restart a paused or finished video.
        if (!isConnectionRestricted(this) && !isShowingNetworkDialog() && !campPlayer.isVideoPaused() && !playbackComplete) {

            // Rentals play the URL, token, DAI flag and DRM id already held by the rent flow. No
            // stream URL request is made for them.
            if ((this.unifiedActionType) == UnifiedActionType.rentOnDemand) {

                playerOverlayDelegate.showLoadingScreen();
                // The same step value is sent for both step arguments. It depends on whether the
                // rental PIN is on.
                int featureStep = TvodPinUtil.isTvodPurchasePinOn() ? FeatureStep.TVOD_PLAYBACK_PIN.getValue() : FeatureStep.TVOD_PLAYBACK.getValue();

                AnalyticsManager.getInstance().getAnalyticsPlaybackController().selectTVodPlaybackTrack(
                        currentMediaItem, selectedStream, null, null, FeatureName.TVOD, FeatureType.TVOD_PURCHASE,
                        featureStep, featureStep, PinContext.TVOD_FLOW.getValue(), RentStepNames.PLAYBACK_SELECT.getValue());


                AnalyticsManager.getInstance().getAnalyticsPlaybackController().streamUriAcquiredTrack(tvodRentPresentationData.getStreamUrl());

                urlToPlay = tvodRentPresentationData.getStreamUrl();
                jwtToken = tvodRentPresentationData.getJwtToken();
                isDai = tvodRentPresentationData.isDAI();
                isTvod = true;
                drmContentId = tvodRentPresentationData.getDrmContentId();

                playVideo();

            } else {
                //track all VOD playback
                if (!isLaunchedFromWatchNext) {
                    // A restart is reported as a reset attempt. cDVR and plain VOD are reported as
                    // separate selections.
                    if (vodPlaybackStateType == VodPlaybackStateType.VOD_PLAYBACK_STATE_RESTARTED) {
                        AnalyticsManager.getInstance().getAnalyticsPlaybackController().playerResetAttemptVodTrack(false, null, currentMediaItem, selectedStream, null, null);
                    } else if (this.unifiedActionType == UnifiedActionType.cdvrPlayRecording ||
                            this.unifiedActionType == UnifiedActionType.cdvrResumeRecording) {
                        AnalyticsManager.getInstance().getAnalyticsPlaybackController().selectCdvrPlaybackTrack(
                                currentMediaItem, selectedStream);
                    } else {
                        AnalyticsManager.getInstance().getAnalyticsPlaybackController().selectVodPlaybackTrack(
                                currentMediaItem, selectedStream, null, null, isTrailer(), null);
                    }
                }

                getStreamUrlAndPlayVideo();
            }
        }

        updateVideoLayoutContentDescription(playerOverlayDelegate.isOverlayVisible());

        rootView.setOnClickListener(this::onToggleOverlayClick);
        videoFrameLayout.setOnClickListener(this::onToggleOverlayClick);

        // While an external display is connected, Widevine security is marked as screen mirroring.
        if (mExternalDisplayListener.isConnectedToExternalDisplay(getBaseContext())) {
            PresentationFactory.getPlayerPresentationData().setWidevineSecurity(PlayerPresentationData.WidevineSecurity.SCREEN_MIRRORING);
        }
        mExternalDisplayListener.registerDisplayListener(this, this);

        cancelPauseTimeout();
        // The unlock receiver is registered only when the screen is on and the keyguard is locked.
        // The flag records that it is registered.
        if (!pm.isScreenOn()) {
            SystemLog.getLogger().v(LOG_TAG, "SCREEN NOT ON");
        } else if (km.isKeyguardLocked()) {
            registerReceiver(unlockedReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
            unlockedReceiverRegistered = true;
            SystemLog.getLogger().i(LOG_TAG, "locked.");
        }

        WifiManager manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // If there is no Wi-Fi service, no lock is taken and wifiLock keeps its previous value.
        if (manager != null) {
            wifiLock = manager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "WIFI_MODE_FULL_HIGH_PERF");
            wifiLock.acquire();
        }

        playerOverlayDelegate.showOverlay();
        scheduleMediaControlUpdateTask();

        // On a restricted connection, video is stopped even after the steps above have run.
        if (isConnectionRestricted(this)) {
            stopVideoOnDisplayChange();
        }

        // The camp listener is attached on every start.
        campPlayer.addListener(campListener);
        listenForUserNavToLiveTV();
        observePipActive();
    }

    private void pausePlayback(boolean updatePip) {
        // Nielsen measurement is stopped only when a Nielsen controller exists.
        if (FlowControllerFactory.INSTANCE.getNielsenSdkFlowController() != null)
            FlowControllerFactory.INSTANCE.getNielsenSdkFlowController().stop();
        // While in picture-in-picture, the actions switch to the play action.
        if (updatePip) {
            pipFlowController.updatePictureInPictureActions(this, CollectionsKt.mutableListOf(pipPlay));
        }

        /*
         * Log video.pause
         */
        if (campPlayer.isVideoPlaying() || campPlayer.isVideoPaused()) {
            // A bookmark is saved only while the login is still valid.
            if (!ControllerFactory.INSTANCE.getLoginController().isLoginExpired()) {
                setBookmark();
            }

            // This records whether the user had already paused before the activity paused.
            videoWasPausedWhenActivityPaused = campPlayer.isVideoPaused();

            // The pause is reported only for a video that was playing. Pausing an already paused
            // video is not reported again.
            if (campPlayer.isVideoPlaying()) {
                AnalyticsManager.getInstance().getAnalyticsPlaybackController().videoPauseTrack(TriggerBy.APPLICATION);
            }

            campPlayer.pausePlayback();
            playerOverlayDelegate.onPlaybackPause();
            SystemLog.getLogger().v(LOG_TAG, "Player pause");
        }
    }

    private void playStreamingUrl(StreamingUrl result) {
        SystemLog.getLogger().i(LOG_TAG, "streamingUrlReady() - drm-hls - ipvs result= ", result);

        // A missing result or a null stream URL is treated as an unknown stream error, and nothing
        // is played.
        if (result != null && (result.getStreamUrl() != null)) {
            urlToPlay = result.getStreamUrl();
            jwtToken = result.getJwtToken();
            final UnifiedStream selectedStream = currentMediaItem.getSelectedStream();
            NielsenReporting nielsenReporting = selectedStream.getStreamProperties().getNielsenReporting();

            PlayerPresentationData playerPresentationData = PresentationFactory.getPlayerPresentationData();
            // Without Nielsen reporting data, both Nielsen settings are cleared to null.
            playerPresentationData.setNielsenProductsEnabled(nielsenReporting == null ? null : nielsenReporting.getMetrics());
            playerPresentationData.setNielsenLocationsEnabled(nielsenReporting == null ? null : nielsenReporting.getLocations());

            AnalyticsManager.getInstance().getAnalyticsPlaybackController().streamUriAcquiredTrack(urlToPlay);
            drmContentId = result.getDrmContentId();
            isDai = result.isDAI();
            // The DAI flag is stored before the playback type for configs is updated.
            playerPresentationData.setDai(isDai);
            updatePlaybackTypeForConfigs();
            playVideo();
        } else {
            handleStreamError(StreamErrorType.UNKNOWN);
        }
    }

    private void playVideo() {

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Per-play state is reset before each attempt. failedSegments must already be non-null
        // here.
        playbackComplete = false;
        isPlaybackStarted = false;
        adBreakActive = false;
        failedSegments.clear();

        // This guard keeps a stream that has already been requested from being started a second
        // time.
        if (!isPlaying) {
            // Without a media item, selected stream and URL there is nothing to play, so the
            // activity finishes.
            if ((currentMediaItem != null) && (currentMediaItem.getSelectedStream() != null) && (urlToPlay != null)) {
                SystemLog.getLogger().i(LOG_TAG, "playVideo() - drm-hls - Url from server " + urlToPlay);

                // Without HDCP support, video is capped at SD.
                if (!playerPresentationData.getHdcpSupported()) {
                    campPlayer.setMaxVideoSizeSD();
                }

                // The bookmark is stored in seconds and the player works in milliseconds, so 5400
                // s becomes 5,400,000 ms. The int cast holds positions up to about 24.8 days.
                currentPositionMs = (int) TimeUnit.MILLISECONDS.convert(inProgressEvent.getPositionSec(), TimeUnit.SECONDS);

                // A bookmark that was played to the end never resumes near the end. Playback
                // starts from zero instead.
                if (inProgressEvent.isPlayedToEnd()) {
                    currentPositionMs = 0;
                }

                // A restart begins at zero only on the first attempt. After an initial player
                // error, the bookmark position is kept.
                if (vodPlaybackStateType == VodPlaybackStateType.VOD_PLAYBACK_STATE_RESTARTED && !playerHasInitialError) {
                    currentPositionMs = 0;
                }

                String logPosition = TimeFormat.MINS_SECS_PATTERN.format(currentPositionMs / 1000L, TimeZone.getDefault());
                SystemLog.getLogger().d(LOG_TAG, "playVideo() - vod-ad-bookmark - using bookmark for position: " + logPosition);
                // Resume from the start of any ad break that contains the bookmark rather than
                // from inside it. A bookmark that falls within an ad break is moved back to where
                // that break begins.
                currentPositionMs = (int) campPlayer.getPositionPriorToAdBreakContainingPosition(currentPositionMs);
                SystemLog.getLogger().d(LOG_TAG, "playVideo() - vod-ad-bookmark - adjusted position for ad: " + logPosition);

                checkCdvrState();
                stream = generateCampStream(currentMediaItem, urlToPlay, vodPlaybackStateType);

                if (FlowControllerFactory.INSTANCE.getNielsenSdkFlowController() != null) {
                    FlowControllerFactory.INSTANCE.getNielsenSdkFlowController().setPlayer(campPlayer);
                    FlowControllerFactory.INSTANCE.getNielsenSdkFlowController().playVod(currentMediaItem);
                    FlowControllerFactory.INSTANCE.getNielsenSdkFlowController().loadMetadataVod(currentMediaItem, urlToPlay);
                }

                // The error is caught here and reported after the try block. The listener gets
                // exactly one error event, and isPlaying stays false on failure so a later call
                // can try again.
                final Throwable[] error = new Throwable[1];

                try {
                    // The load timeout is armed before playStream. A hang inside the request still
                    // ends in onPlaybackInitTimeout.
                    scheduleVideoLoadTimeout();

                    CampDRM drm = generateDrmConfig(drmContentId, jwtToken);
                    campPlayer.addListener(twctvAdReporter, Event.Type.AD_EVENT);
                    campPlayer.playStream(stream, drm);
                    twctvAdReporter.setCurrentStreamUri(urlToPlay);
                } catch (Exception e) {
                    error[0] = e;
                }

                if (error[0] != null) {
                    campListener.onPlayerError(new Event.EventPlayerError(campPlayer.getPositionMsec(), new CampPlayerException(error[0])));
                } else {
                    isPlaying = true;
                    onStreamPlayRequested();
                }

                AnalyticsManager.getPageViewController().setFullyRendered(getPageName());
            } else {
                finish();
            }
        }
    }

    private void registerTelephonyListener() {
        // This is null on devices without telephony, and then no call state listener is
        // registered.
        TelephonyManager telephonyManager = ContextCompat.getSystemService(this, TelephonyManager.class);

        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

}
