/*
 * Plays one on-demand, recorded or rented video full screen. It gets a stream URL (a rental
 * supplies its own), builds the stream and DRM configuration, starts the player and reacts to
 * player events through campListener. Player failures, timeouts, lost connectivity and stream-URL
 * errors all go through campListener.onPlayerError, which picks an ErrorCodeKey and hands it to
 * the retry helper. While the video plays, a 250 ms UI loop refreshes progress and asks whether to
 * open watch-next, and a chain of one-shot timers saves bookmarks. The watch-next subject swaps
 * the player for a next-episode screen with an autoplay countdown. Setup runs as
 * onCreateLoggedInImpl then onStartLoggedInImpl, onStopNotLoggedIn undoes the start work, and
 * onNewIntent calls resetState before running both again.
 */
package com.quaradex.android.ui.vod.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.graphics.Bitmap;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.wifi.WifiManager;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import com.torlelor.asset.pipeline.state.SegmentInfo;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.velbelix.api.controllers.AegisController;
import com.velbelix.api.controllers.AutoPlayController;
import com.velbelix.api.controllers.NetworkLocationController;
import com.velbelix.api.controllers.ParentalControlsController;
import com.velbelix.api.controllers.PlayerConfigController;
import com.velbelix.api.controllers.PlayerPresentationDataController;
import com.velbelix.api.controllers.StreamingUrlController;
import com.velbelix.api.presentation.AppRatingsPresentationData;
import com.velbelix.api.presentation.ApplicationPresentationData;
import com.velbelix.api.presentation.PictureInPicturePresentationData;
import com.velbelix.api.presentation.PlayerPresentationData;
import com.velbelix.api.presentation.StreamingUrlPresentationData;
import com.velbelix.api.presentation.TvodRentPresentationData;
import com.velbelix.api.presentation.models.SelectedNavigationItem;
import com.velbelix.common.ui.sprite.SpriteSheet;
import com.velbelix.data.base.ValueObserver;
import com.velbelix.data.models.unified.UnifiedActionType;
import com.velbelix.data.models.unified.UnifiedEvent;
import com.velbelix.data.models.vod.VodInProgressEvent;
import com.velbelix.persistence.controller.PlaybackPersistenceController;
import com.velbelix.util.SpectrumPresentationObserver;
import com.quaradex.android.analytics.PageViewActivity;
import com.quaradex.android.receiver.PhoneStateReceiver;
import com.quaradex.android.ui.base.ExternalDisplayListener;
import com.quaradex.android.ui.flowcontroller.AutoPlayFlowController;
import com.quaradex.android.ui.flowcontroller.ExternalDisplayFlowController;
import com.quaradex.android.ui.flowcontroller.PipFlowController;
import com.quaradex.android.ui.player.TwctvAdReporter;
import com.quaradex.android.ui.player.VodPlayerOverlay;
import com.quaradex.android.ui.utils.UrlImageView;
import com.quaradex.android.ui.vod.VodPlaybackStateType;
import com.quaradex.camp.common.AbstractCampListener;
import com.quaradex.camp.common.CampPlayerWithAds;
import com.quaradex.camp.common.CampStream;
import com.quaradex.camp.common.VideoFrameLayout;
import io.reactivex.disposables.Disposable;
import java.util.List;
import java.util.Timer;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.media.MediaCodec;
import com.RenbeVik.R;
import com.lanrofen.analytics.AnalyticsManager;
import com.lanrofen.analytics.definitions.playback.StoppedBy;
import com.velbelix.api.controllers.ControllerFactory;
import com.velbelix.api.presentation.PresentationFactory;
import com.velbelix.common.util.ObserverUtilKt;
import com.velbelix.common.util.StringUtil;
import com.velbelix.data.models.errors.ErrorCodeKey;
import com.velbelix.data.models.errors.SpectrumErrorCode;
import com.velbelix.data.utils.TimeFormat;
import com.velbelix.exoplayer.FrameDropOperations;
import com.velbelix.exoplayer.NoPlayableVideoException;
import com.velbelix.logging.SystemLog;
import com.velbelix.persistence.Persistence;
import com.quaradex.android.extensions.ActivityDecoratorExtensionsKt;
import com.quaradex.android.extensions.PlayerExtensionsKt;
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory;
import com.quaradex.android.util.AutoPlayUtil;
import com.quaradex.camp.common.CampPlayerException;
import com.quaradex.camp.common.Event;
import com.quaradex.camp.common.EventExtensionKt;
import com.quaradex.camp.common.ThrowableExtensionKt;
import firebase.analytics.FirebaseAnalyticsKeysKt;
import java.util.ArrayList;
import java.util.Collections;
import java.util.TimeZone;
import org.jetbrains.annotations.NotNull;
import android.content.res.Resources;
import com.velbelix.data.models.PlaybackType;
import com.velbelix.data.models.unified.UnifiedStream;
import com.quaradex.android.ui.player.overlay.VodPlayerLoadingScreenState;
import com.quaradex.android.ui.viewmodel.ViewModelFactory;
import kotlin.collections.CollectionsKt;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import androidx.core.content.ContextCompat;
import com.quaradex.camp.common.ExoPlayerConfiguration;
import com.velbelix.data.models.settings.Settings;
import com.velbelix.data.models.streaming.StreamErrorType;
import com.velbelix.data.models.unified.UnifiedActionContext;
import com.velbelix.data.models.unified.UnifiedStreamProperties;
import com.velbelix.data.models.unified.UnifiedTrickModes;
import com.quaradex.android.extensions.ActivityLoadingStateExtensionsKt;
import com.quaradex.android.ui.myLibrary.carousel.IconicImageRequest;
import com.quaradex.android.ui.utils.CampPlayerUtilsKt;
import com.quaradex.android.ui.utils.ImageSize;
import com.quaradex.android.ui.widget.PipControlButtonDetails;
import com.quaradex.camp.common.CampDRM;
import com.quaradex.camp.common.CampInterval;
import com.quaradex.camp.common.CampLicenseConfiguration;
import kotlin.Unit;
import android.widget.ToggleButton;
import com.lanrofen.analytics.controller.AnalyticsDisplayChangeController;
import com.lanrofen.analytics.definitions.displayChange.DisplayChangeOperation;
import com.lanrofen.analytics.definitions.select.TriggeredUsing;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;
import com.velbelix.persistence.entities.capabilities.CapabilityType;
import com.quaradex.android.ui.utils.ImageBlur;
import com.quaradex.android.ui.utils.MuteManager;
import com.quaradex.camp.common.CampAudioTrack;
import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.jvm.functions.Function0;
import com.quaradex.android.ui.player.overlay.PlayerOverlayDelegateFactory;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.FrameLayout;
import com.lanrofen.analytics.definitions.FeatureType;
import com.lanrofen.analytics.definitions.TriggerBy;
import com.lanrofen.analytics.definitions.pageView.AppSection;
import com.lanrofen.analytics.definitions.pageView.FeatureName;
import com.lanrofen.analytics.definitions.pageView.FeatureStep;
import com.lanrofen.analytics.definitions.pinEntry.PinContext;
import com.lanrofen.analytics.definitions.tvod.RentStepNames;
import com.velbelix.data.models.NielsenReporting;
import com.velbelix.data.models.StreamingUrl;
import com.velbelix.exoplayer.ExoCampPlayerV2;
import com.quaradex.android.ui.player.VideoFrameLayout_ScalingKt;
import com.quaradex.android.ui.utils.TvodPinUtil;
import androidx.annotation.RequiresApi;
import com.lanrofen.analytics.controller.AnalyticsSelectController;
import com.lanrofen.analytics.definitions.select.Section;
import com.velbelix.common.util.AccessibilityUtil;
import com.velbelix.data.models.unified.UnifiedSeries;
import com.quaradex.android.ui.unified.UnifiedActionDispatcherBase;
import com.quaradex.camp.common.CampPlayer;
import kotlinx.coroutines.Dispatchers;
import android.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.widget.Toast;
import com.lanrofen.analytics.definitions.deviceLocation.DeviceLocation;
import com.lanrofen.analytics.definitions.error.ErrorType;
import com.velbelix.api.presentation.models.PresentationDataState;
import com.quaradex.android.service.PersistentStore;
import java.util.Locale;
import kotlin.jvm.functions.Function1;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import androidx.appcompat.content.res.AppCompatResources;
import com.velbelix.data.models.rdvr.Recording;
import com.velbelix.exoplayer.thumbnails.SpriteSheetMetaData;
import com.velbelix.exoplayer.thumbnails.Thumbnail;
import com.velbelix.exoplayer.thumbnails.ThumbnailContainer;
import com.quaradex.android.ui.utils.TimeTextView;
import java.util.Map;
import java.util.TimerTask;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ProgressBar;
import com.lanrofen.analytics.definitions.pageView.PageName;
import com.velbelix.data.models.settings.PlayerConfigSettings;
import com.velbelix.data.models.unified.UnifiedEventDetails;
import com.velbelix.data.utils.NetworkStatus;
import com.velbelix.logging.SpectrumLog;
import com.quaradex.android.util.ColorTreatmentUtil;
import com.quaradex.camp.common.ads2.CampAdBreak;
import android.os.Handler;
import android.os.Looper;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import com.lanrofen.analytics.definitions.playback.ScrubType;
import kotlin.ranges.IntRange;

/**
 * The activity fills several listener roles itself, but overlay work goes through
 * playerOverlayDelegate. PlayerOverlayDelegateFactory.create(this) supplies that field, so a call
 * on it may or may not reach this class's own VodPlayerOverlayDelegate methods. Of the cast
 * session callbacks, only failed starts and failed resumes do anything.
 */
@SuppressLint("SourceLockedOrientationActivity")
public class VodPlayerActivity extends PageViewActivity implements
        SeekBar.OnSeekBarChangeListener, ExternalDisplayFlowController,
        SessionManagerListener<Session>, VodPlayerOverlayDelegate {

    protected static final String LOG_TAG = VodPlayerActivity.class.getSimpleName();
    private static final long PAUSE_TIMEOUT_MSEC = 5 * 60 * 1000; // 5 min

    /**
     * launch and onCreateLoggedInImpl write these intent keys as string literals equal to these
     * constants, so a key renamed here must also be renamed in both methods.
     */
    private static final String EXTRA_NAME_ACTION_TYPE = "actionType";
    private static final String EXTRA_NAME_LAUNCHED_BY_WATCHNEXT = "isLaunchedByWatchNext";
    public static final String EXTRA_VOD_ACTIVITY_FINISHED = "vodActivityFinished";

    private static final String EXTRA_NAME_TOOLBAR_TITLE = "toolbarTitle";
    private static final String EXTRA_NAME_VOD_TITLE = "vodTitle";
    private static final String EXTRA_IS_LAUNCHED_BY_START_OVER = "isLaunchedFromStartOver";

    // each of the skip commands are for 10 seconds
    private static final int SKIP_TEN_SECONDS = (int) TimeUnit.MILLISECONDS.convert(10, TimeUnit.SECONDS);

    private static final String EXTRA_NAME_VOD_PLAYBACK_STATE_TYPE = "vodPlaybackStateType";
    /**
     * This is the same key as the literal that onSaveInstanceState and onRestoreInstanceState use
     * to carry currentMediaItem through activity recreation.
     */
    private static final String VOD_EVENT_KEY = "vodEvent";
    /**
     * startPlayerActivity starts this activity for a result with this code, and
     * setActivityCloseResult supplies the result.
     */
    public static final int REQUEST_CODE = 999;
    private Activity activity;
    private ViewGroup rootView;
    private KeyguardManager km;
    /**
     * onStartLoggedInImpl registers this only when the screen is on and the keyguard is locked,
     * and onStopNotLoggedIn unregisters it. On ACTION_USER_PRESENT in watch-next mode, it re-emits
     * true on the watch-next subject, so the watch-next screen is set up again after the device
     * unlocks.
     */
    private final BroadcastReceiver unlockedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unlock broadcasts that arrive while the activity is not resumed are dropped.
            if (!getIsResumed()) {
                return;
            }
            if (PresentationFactory.getPlayerPresentationData().isWatchNextMode()) {
                PresentationFactory.getPlayerPresentationData().getWatchNextPresentationUpdateSubject().onNext(true);
            }
        }
    };

    /**
     * Set when unlockedReceiver is registered, so onStopNotLoggedIn unregisters it only then.
     * Unregistering a receiver that was never registered throws.
     */
    private boolean unlockedReceiverRegistered;

    /**
     * generateCampStream builds this inside playVideo, and handleStreamError sets it to null.
     * showSprite reads it, so it must be set before any thumbnail check runs.
     */
    protected CampStream stream;
    @Nullable
    protected VideoFrameLayout videoFrameLayout;
    UrlImageView previewImage;
    UrlImageView backgroundImage;
    @Nullable
    private VideoFrameLayout currentlyPlayingDownsized;
    private String drmContentId;
    private LinearLayout adCountDownLayout;
    private TextView adCountDownValue;
    /**
     * Starts as STARTED, is replaced by the intent extra in onCreateLoggedInImpl, and restartVideo
     * sets it to RESUMED. playVideo and generateCampStream treat RESTARTED as a request to begin
     * at 0 instead of at the bookmark.
     */
    private VodPlaybackStateType vodPlaybackStateType = VodPlaybackStateType.VOD_PLAYBACK_STATE_STARTED;
    /**
     * Guards playVideo. After playStream succeeds this stays true, so later playVideo calls only
     * reset flags, until stopPlayback, onStopNotLoggedIn or resetState clears it.
     */
    private boolean isPlaying;
    private boolean isBuffering;
    /**
     * markCurrentAsComplete sets this once; playVideo and resetState clear it. While set, a second
     * completion is blocked and onStartLoggedInImpl will not start playback. It is also saved as
     * the bookmark's played-to-end flag.
     */
    private boolean playbackComplete;
    private boolean videoWasPausedWhenNetworkLost;
    /**
     * pausePlayback stores whether the player was already paused, so resumePlayback leaves a
     * user's pause alone. If a stream starts while this is set, onVideoStarted pauses it again and
     * clears the flag.
     */
    private boolean videoWasPausedWhenActivityPaused;
    @Nullable
    private Bitmap spriteBitmap;
    private int spriteOutlineColor;
    private int spriteBorderStroke;
    /**
     * rect, rectF and output are created together on the first getRoundedSprite call, sized from
     * that first sprite. They are reused for every later sprite, so all sprites are drawn at that
     * size.
     */
    @Nullable
    private Rect rect;
    @Nullable
    private RectF rectF;
    @Nullable
    private Bitmap output;
    private float spriteRadius;
    /**
     * Maps each thumbnail's start time in ms to its index in the sprite sheet. Because the map is
     * sorted, floorEntry finds the thumbnail that covers a given time. updateSpriteSheet fills it
     * and player errors clear it.
     */
    private final TreeMap<Long, Integer> spriteSheetMap = new TreeMap<>();
    @Nullable
    private SpriteSheet spriteSheet;
    /**
     * Each Disposable below holds one subscription. Its dispose helper also sets the field to
     * null. Most subscribe helpers either skip an existing subscription or replace it, so no
     * subscription is held twice.
     */
    private Disposable streamingUrlDisposable;
    private Disposable trustedAuthExpiredDisposable;
    private Disposable adStateChangedListener;
    @Nullable
    private Disposable appBackgroundedSubscription;
    @Nullable
    private Disposable appMuteSubscription;
    @Nullable
    private Disposable audioTrackDisposable;
    @Nullable
    private Disposable closedCaptionSubject;
    private Disposable playbackOverrideSubject;
    private Disposable subscribeToFlickFailureEvent;
    private Disposable overlayVisibilityChangedListener;
    private Disposable killPipInstanceDisposable = null;
    private Disposable vpnErrorSubject;
    private Disposable pipActiveDisposable = null;
    private Disposable sapSubscription;
    private Disposable volumeChangedSubscription;
    /**
     * playVideo clears this and onVideoStarted sets it. It decides between a stop report and an
     * exit-before-start report in onVideoStopped, gates buffering handling, and is passed to the
     * retry helper.
     */
    protected boolean isPlaybackStarted;
    /**
     * One-shot flag. onPlayerError sets it before stopPlayback, so the stop that follows is not
     * reported as a user exit. onVideoStopped and onVideoStarted clear it.
     */
    protected boolean dontReportNextPlaybackStop;
    /**
     * The camp player to use when streaming our content.
     */
    CampPlayerWithAds campPlayer;
    private Toolbar toolbar;
    private String toolbarTitle;
    private String vodTitle;
    private boolean isLaunchedFromWatchNext;
    private boolean isLaunchedFromStartOver;
    private Disposable updateSeriesDisposable = null;
    /**
     * Subscribed when the activity object is constructed, before onCreate, and disposed in
     * onDestroyNotLoggedIn. True builds the watch-next screen around a shrunken player; false
     * tears that screen down and returns to normal playback. canShowWatchNext returns false once
     * this field is null.
     */
    private Disposable watchNextListener = ObserverUtilKt.subscribeOnMainThread(PresentationFactory.getPlayerPresentationData().getWatchNextPresentationUpdateSubject(), new SpectrumPresentationObserver<Boolean>() {
        @Override
        public void onEvent(@NonNull Boolean showWatchNext) {
            // Events that arrive after finish() has been called are ignored, because the views are
            // being torn down.
            if (isFinishing()) {
                return;
            }

            // Leaving watch-next: the countdown stops, the next-episode screen is hidden, the
            // player animates back to full size and the overlay returns.
            if (!showWatchNext) {
                cancelWatchNextCountDown();
                watchNextLayout.setVisibility(View.INVISIBLE);

                backgroundImage.setVisibility(View.INVISIBLE);

                watchNextAnimation.restorePlayer();
                playerWatchNextContainer.bringToFront();
                showGraphics();

                // Watch-next replaced these click handlers with next-episode actions, so taps are
                // set back to toggling the overlay.
                videoFrameLayout.setOnClickListener((view) -> playerOverlayDelegate.toggleVisibility());

                adOverlayView.setOnClickListener((view) -> playerOverlayDelegate.toggleVisibility());

                currentEpisodeContainer.setOnClickListener(null);

                // With the new overlay, the activity closes 500 ms after leaving watch-next
                // instead of continuing playback.
                if (isNewVodPlayerOverlayEnabled) {
                    videoFrameLayout.postDelayed(() -> {
                        finish();
                    }, 500L);
                }

                reportPageRefocus();
            } else {
                // This branch reads the next episode's details without a null check. True must
                // therefore only be emitted while a next episode is stored in the player
                // presentation data.
                UnifiedEvent nextEpisode = PresentationFactory.getPlayerPresentationData().getNextEpisode();
                SystemLog.getLogger().i(LOG_TAG, "Preparing UI for watch next");

                playerOverlayDelegate.hideOverlay();
                videoFrameLayout.setOnClickListener(onNextEpisodeClicked);
                currentEpisodeContainer.setOnClickListener(onCurrentEpisodeClicked);
                initToolbar(true, getWatchNextTitle());
                toolbar.setBackgroundResource(android.R.color.transparent);
                toolbar.bringToFront();
                toolbar.setNavigationOnClickListener(v -> onNavigateBack());
                // On the first showing, no listener is attached yet when setChecked runs, so
                // restoring the saved preference does not trigger onAutoPlaySwitchChanged.
                autoPlaySwitch.setChecked(AutoPlayUtil.isAutoPlayUserPrefEnabled());
                autoPlaySwitch.setOnCheckedChangeListener(autoPlayCheckedChangeListener);
                currentTitle.setText(R.string.watch_next_current_episode);
                // The current item's season and episode fill the left card, so
                // currentMediaItem.getDetails() must be non-null here.
                String currentSeasonNumber = String.valueOf(currentMediaItem.getDetails().getSeasonNumber());
                String currentEpisodeNumber = String.valueOf(currentMediaItem.getDetails().getEpisodeNumber());
                String currentEpisodeName = StringUtil.INSTANCE.getFormattedStringForSeasonAndEpisode(
                        currentSeasonNumber,
                        currentEpisodeNumber,
                        R.string.caption_format_placeholder,
                        currentMediaItem.getTitle());

                currentDetails.setText(currentEpisodeName);
                nextTitle.setText(R.string.watch_next_no_countdown);

                String episodeNumber = String.valueOf(nextEpisode.getDetails().getEpisodeNumber());
                String seasonNumber = String.valueOf(nextEpisode.getDetails().getSeasonNumber());
                String nextEpisodeName = StringUtil.INSTANCE.getFormattedStringForSeasonAndEpisode(
                        seasonNumber,
                        episodeNumber,
                        R.string.caption_format_placeholder,
                        nextEpisode.getTitle());

                nextDetails.setText(nextEpisodeName);
                watchNextLayout.setVisibility(View.VISIBLE);
                backgroundImage.setVisibility(View.VISIBLE);

                watchNextLayout.post(() -> {
                    // Posted so the layout has settled before the video frame bounds are measured.
                    Rect videoFrameContainingRect;
                    videoFrameContainingRect = new Rect();
                    // 1.7777778 is 16/9. The frame is forced to 16:9 before its on-screen bounds
                    // are read, so the animation starts from a 16:9 box.
                    videoFrameLayout.setAspectRatio(1.7777778f);
                    videoFrameLayout.setScalingMode(VideoFrameLayout.ScalingMode.SIXTEEN_NINE);
                    videoFrameLayout.invalidate();
                    videoFrameLayout.getGlobalVisibleRect(videoFrameContainingRect);
                    // In picture-in-picture the video frame keeps its place in the view order.
                    if (!isInPictureInPictureMode()) {
                        videoFrameLayout.bringToFront();
                    }

                    setupWatchNextAccessibility();
                    ActivityDecoratorExtensionsKt.showSystemUI(VodPlayerActivity.this);
                    watchNextLayout.bringToFront();

                    // With autoplay off, the saved remainder is set to -1, meaning no countdown.
                    // The title then shows the no-countdown text, and a later start computes a
                    // fresh length.
                    if (isAutoPlayUserPrefEnabled) {
                        startWatchNextCountDown();
                    } else {
                        watchNextCountDownTimeLeftMsec = -1L;
                    }

                    // Height is width times 0.5625 (9/16), matching the 16:9 frame. A frame 1280
                    // px wide animates from a 1280 × 720 box at its on-screen left and top.
                    WatchNextAnimation.AnimatedPlayerView playerView = new WatchNextAnimation.AnimatedPlayerView(videoFrameLayout, videoFrameContainingRect.width(), (int) (videoFrameContainingRect.width() * 0.5625f), videoFrameContainingRect.left, videoFrameContainingRect.top);
                    watchNextAnimation.showWatchNext(playerView, watchNextLayout, backgroundImage, currentTitle, currentDetails, nextTitle, nextDetails, autoPlaySwitch, currentEpisodeContainer);

                    reportPageViewWatchNext();
                });

                // The next episode's stream URL is prefetched only when the setting allows it, the
                // device is in home, and parental controls do not restrict the episode.
                if (PresentationFactory.getConfigSettingsPresentationData().getSettings().getWatchNextPrefetchEnabled()
                        && !networkLocationController.isOutOfHome()
                        && !parentalControlsController.isEventRestricted(nextEpisode)) {
                    SystemLog.getLogger().w(LOG_TAG, "WatchNext attempting to prefetch StreamingUrl");
                    // With true, the observer reacts only to fetch errors, so a successful
                    // prefetch is not played here.
                    subscribeToStreamingUrlDisposable(true);

                    fetchStreamUrl(nextEpisode);
                } else {
                    SystemLog.getLogger().w(LOG_TAG, "WatchNext Not prefetching, enabled:",
                    PresentationFactory.getConfigSettingsPresentationData().getSettings().getWatchNextPrefetchEnabled(),
                    "ooh:", networkLocationController.isOutOfHome(),
                    "parentallyBlocked:", parentalControlsController.isEventRestricted(nextEpisode));
                }
            }
        }
    });
    /**
     * Last known playback position in ms. onPositionChanged and the seek helpers update it;
     * bookmarks, the progress UI and the ad checks read it.
     */
    private int currentPositionMs;
    /**
     * Stays -1 until onPositionChanged receives the first usable position. seekToFraction also
     * sets it to each new position.
     */
    private int startPositionMs = -1;
    /**
     * -1 when no seek is pending. seekToFraction stores a target that lies past an ad break, and
     * onPositionChanged jumps there once the break has played.
     */
    private int savedSeekPositionMsec = -1;
    /**
     * stopPlayback sets this; onStopNotLoggedIn and resetState clear it. While it is set,
     * canSaveBookmark refuses, which ends the periodic bookmark chain.
     */
    private boolean isStop;
    /**
     * Tapping the shrunken player in watch-next marks the current episode done, reports the tap
     * and stops the countdown. It then plays the next episode, asking for the parental PIN first
     * when that episode is restricted.
     */
    private final View.OnClickListener onNextEpisodeClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            markCurrentAsComplete();
            reportNextEpisodeClicked();
            cancelWatchNextCountDown();
            if (parentalControlsController.isEventRestricted(PresentationFactory.getPlayerPresentationData().getNextEpisode())) {
                FlowControllerFactory.INSTANCE.getParentalControlsFlowController()
                        .showValidatePinDialog(getSupportFragmentManager(),
                                () -> {
                                    // After a valid PIN the activity finishes before the artwork
                                    // animation runs. The unrestricted path below finishes only
                                    // when the animation completes.
                                    finish();
                                    watchNextAnimation.maximizeArtwork(nextEpisodeImage, currentEpisodeContainer, backgroundImage, () -> {
                                        autoPlayFlowController.playNextEpisode(VodPlayerActivity.this);
                                        return null;
                                    });
                                    return null;
                                },
                                null, null, true);
            } else {
                watchNextAnimation.maximizeArtwork(nextEpisodeImage, currentEpisodeContainer, backgroundImage, () -> {
                    finish();
                    autoPlayFlowController.playNextEpisode(VodPlayerActivity.this);
                    return null;
                });
            }
        }
    };
    private final View.OnClickListener onCurrentEpisodeClicked = this::onCurrentEpisodeClicked;
    private TextView currentTitle;
    private TextView currentDetails;
    View adOverlayView;
    private Disposable easMessageDisposable;
    private int durationMs;
    @Nullable
    private CountDownTimer countDownTimerWatchNext;
    /**
     * -1 means no countdown is running or saved. Each tick stores the ms left, and
     * getWatchNextCountdownMillis resumes from this value: a countdown cancelled at 7400 ms
     * restarts at 7400 ms.
     */
    private long watchNextCountDownTimeLeftMsec = -1;
    private TextView previewTitle;
    private TextView previewSubTitle;
    private TextView nextTitle;
    private TextView nextDetails;
    private UrlImageView nextEpisodeImage;
    private RelativeLayout watchNextLayout;
    private View playerWatchNextContainer;
    private View currentEpisodeContainer;
    /** The retry of a failed stream that is waiting to run (VodPlayerActivity_Retry), or null. */
    Runnable runRetryDialog;
    private TextView toolBarTitleForWatchNext;
    private View toolBarIconForWatchNext;
    //This will be used to update elapsed time.
    private int displayedElapsedTimeSec;
    private String urlToPlay;
    private final TwctvAdReporter twctvAdReporter = new TwctvAdReporter();
    /**
     * Set from the DRM session event: true when the license key was restored from persistence
     * rather than requested again. It is sent with the video-start analytics.
     */
    protected boolean drmCached = false;
    private PowerManager pm;
    private WifiManager.WifiLock wifiLock;
    /**
     * Timer holding the one pending bookmark save. Each save schedules the next one, so only one
     * timer is alive at a time.
     */
    private Timer updateBookmarkTimer;
    protected int droppedFramesCount = 0;
    private int prevPhonesState = 0;
    /**
     * Message shown when a seek is refused during an ad countdown. onCreateLoggedInImpl loads it.
     */
    private String trickModeErrorMessage;
    /**
     * Tracks external display connections. If a display is connected at start, the security state
     * is set to screen mirroring.
     */
    private final ExternalDisplayListener mExternalDisplayListener = new ExternalDisplayListener();

    /**
     * The asset being played, taken from the player presentation data in onCreateLoggedInImpl.
     * When it is null, the activity finishes at once.
     */
    private UnifiedEvent currentMediaItem;
    /**
     * Action type read from the intent. It marks trailers and rentals, chooses the analytics event
     * at start, and selects the bookmark flow controller.
     */
    UnifiedActionType unifiedActionType;
    /**
     * Bookmark record that is saved as playback moves. It comes from the selected stream or is
     * created fresh in onCreateLoggedInImpl, and it also supplies position and duration to the
     * autoplay checks.
     */
    private VodInProgressEvent inProgressEvent;
    private boolean isTvod;
    /**
     * checkCdvrState recomputes both cDVR flags. An in-progress recording also counts as cDVR.
     */
    private boolean isCDvrInProgressRecording;
    protected boolean isCDvr;
    /**
     * Copied from the isDAI flag of the stream-URL result or the rental data. It is sent with the
     * analytics and stored in the presentation data.
     */
    private boolean isDai;
    /**
     * True while the scrubber is being dragged or a TalkBack seek is running. It pauses UI
     * updates, and onStopAccessibilitySeek checks it.
     */
    private boolean isSeeking;
    private SwitchCompat autoPlaySwitch;
    /**
     * Local copy of the autoplay preference. The switch updates both this copy and the stored
     * preference, and resetState reloads it.
     */
    private boolean isAutoPlayUserPrefEnabled = AutoPlayUtil.isAutoPlayUserPrefEnabled();
    /**
     * True while the current position is inside an ad break; onPositionChanged flips it. It drives
     * the ad countdown, locks the seek controls and holds back a saved seek.
     */
    boolean adCountdownActive;
    /**
     * playVideo sets this to false. While it is true, onPlayerError ignores errors.
     */
    boolean adBreakActive;
    /**
     * PiP-active value at the time of subscription. The first emission equal to it is swallowed,
     * after which the field is null and every later change is reported.
     */
    private Boolean originalPipValue;
    /**
     * PiP remote actions built by initPipControlsVod. Only one is offered at a time: play while
     * paused, pause while playing.
     */
    private RemoteAction pipPlay;
    private RemoteAction pipPause;
    /**
     * Set when the player reports a stop and cleared when it starts. reportBackPress reads it
     * together with the retry counters.
     */
    protected boolean isVideoStopped;
    /**
     * Token from the stream-URL result or the rental data. It is passed to generateDrmConfig as
     * the cert argument.
     */
    @Nullable
    private String jwtToken;
    /**
     * Created each time picture-in-picture starts and unregistered when it ends.
     */
    @NonNull
    private BroadcastReceiver pipControlActionsReceiver;
    private Disposable logoutDisposable;
    private Disposable tooManySessionsObserver;
    protected VodPlayerOverlay playerOverlay;
    private VodPlayerOverlayDelegate playerOverlayDelegate;
    /**
     * URLs of segments that failed to load. playVideo clears the list at the start of each stream.
     */
    protected List<SegmentInfo> failedSegments = new ArrayList<>();
    @NonNull
    private final ParentalControlsController parentalControlsController = ControllerFactory.INSTANCE.getParentalControlsController();
    @NonNull
    private final AutoPlayController autoPlayController = ControllerFactory.INSTANCE.getAutoPlayController();
    private final StreamingUrlController streamingUrlController = ControllerFactory.INSTANCE.getStreamingUrlController();
    @NonNull
    protected final ApplicationPresentationData applicationPresentationData = PresentationFactory.getApplicationPresentationData();
    @NonNull
    private final StreamingUrlPresentationData streamingUrlPresentationData = PresentationFactory.getStreamingUrlPresentationData();
    @NonNull
    protected final PlayerPresentationDataController playerPresentationDataController = ControllerFactory.INSTANCE.getPlayerPresentationDataController();
    @NonNull
    protected final PlayerPresentationData playerPresentationData = PresentationFactory.getPlayerPresentationData();
    @NonNull
    private final AppRatingsPresentationData appRatingsPresentationData = playerPresentationData.getAppRatingsPresentationData();
    @NonNull
    protected final PlaybackPersistenceController playbackPersistenceController = Persistence.INSTANCE.getController(PlaybackPersistenceController.class);
    @NonNull
    private final NetworkLocationController networkLocationController = ControllerFactory.INSTANCE.getNetworkLocationController();
    @NonNull
    private final AegisController aegisController = ControllerFactory.INSTANCE.getAegisController();
    @NonNull
    private final TvodRentPresentationData tvodRentPresentationData = PresentationFactory.getTvodRentPresentationData();
    @NonNull
    private final PipFlowController pipFlowController = FlowControllerFactory.INSTANCE.getPipFlowController();
    @NonNull
    private final PictureInPicturePresentationData pictureInPicturePresentationData = PresentationFactory.getPictureInPicturePresentationData();
    @NonNull
    private final PlayerConfigController playerConfigController = ControllerFactory.INSTANCE.getPlayerConfigController();
    /**
     * Read from settings in onCreateLoggedInImpl. It switches the watch-next teardown, the
     * loading-screen check, the ad countdown after PiP and the mute handling at start.
     */
    private boolean isNewVodPlayerOverlayEnabled = false;
    /**
     * onPlayerError sets this and onVideoStarted clears it. While it is set, a restart keeps the
     * bookmark position and stopPlayback still saves a bookmark.
     */
    private boolean playerHasInitialError = false;
    private final boolean isAutoPlayFeatureEnabled = AutoPlayUtil.isAutoPlayFeatureEnabled();
    private final CompoundButton.OnCheckedChangeListener autoPlayCheckedChangeListener = this::onAutoPlaySwitchChanged;
    @NonNull
    private final AutoPlayFlowController autoPlayFlowController = FlowControllerFactory.INSTANCE.getAutoPlayFlowController();
    private final PhoneStateReceiver phoneStateReceiver = new PhoneStateReceiver();
    /**
     * Used below Android S; each call-state change goes to updatePlaybackStateForCallState.
     */
    private final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int phoneState, String incomingNumber) {
            updatePlaybackStateForCallState(phoneState);
            super.onCallStateChanged(phoneState, incomingNumber);
        }
    };
    /**
     * Used on Android S and later. registerTelephonyListenerV31 subscribes it to the application's
     * phone-state subject.
     */
    private final SpectrumPresentationObserver<Integer> phoneStateListenerV31 = new SpectrumPresentationObserver<Integer>() {
        @Override
        public void onEvent(@NonNull Integer state) {
            updatePlaybackStateForCallState(state);
        }
    };
    /**
     * Subscription of phoneStateListenerV31. It is disposed before resubscribing and when the
     * activity stops.
     */
    private Disposable phoneStateDisposable = null;
    /**
     * True when the next nonzero ad countdown value should be announced for accessibility; see
     * setAdCountDownText.
     */
    private boolean announceNextAdCountDownTick = true;

    private final Runnable pauseTimeoutHandler = this::onPauseTimeout;
    /**
     * Periodic UI loop posted on rootView every MEDIA_CONTROL_UPDATE_DELAY_MS. When the activity
     * is not resumed, it returns without reposting, which ends the loop until something schedules
     * it again.
     */
    private final Runnable mediaControlUpdateTask = new Runnable() {
        @Override
        public void run() {
            if (!getIsResumed()) {
                return;
            }

            // the video has started so we have valid values for positionMs/durationMs
            if ((durationMs != 0) && !isSeeking) {
                // durationMs is nonzero only after a start, and ticks are skipped while scrubbing
                // so they do not overwrite the dragged thumb. Each tick gives the autoplay flow
                // the current position so it can decide whether to open watch-next.
                if (isAutoPlayFeatureEnabled) {
                    if (inProgressEvent.getMedia() == null) {
                        inProgressEvent.setMedia(currentMediaItem);
                    }
                    inProgressEvent.setPositionSec(TimeUnit.MILLISECONDS.toSeconds(currentPositionMs));
                    autoPlayFlowController.displayWatchNextIfRequired(VodPlayerActivity.this, inProgressEvent);
                }
                updateProgressIndicators();
                updateLockUnlockButtonVisibility(adCountdownActive);
                updateSkipRatingText();
            }

            // Rescheduled after every tick, so the loop runs until cancelMediaControlUpdateTask
            // cancels it or a tick finds the activity not resumed.
            scheduleMediaControlUpdateTask();
        }
    };
    /**
     * TalkBack seek-bar changes arrive without a touch release. This runs 5 seconds after the last
     * change and finishes the seek as if a finger had lifted.
     */
    private final Runnable onStopAccessibilitySeek = new Runnable() {
        @Override
        public void run() {
            if (isSeeking) {
                SystemLog.getLogger().d(LOG_TAG, "onStopTrackingTouch() manually call");
                onStopTrackingTouch(playerOverlay.getScrubberSeekBar());
            }
        }
    };
    /**
     * Runnable form of retryStreamPlayback, which refetches the URL and plays again.
     */
    protected Runnable retryStreamInitRunnable = VodPlayerActivity.this::retryStreamPlayback;
    private ValueObserver<SelectedNavigationItem> userNavToLiveTv = null;
    /**
     * Receives all player events. It is added in onStartLoggedInImpl and removed in
     * onVideoStopped, onStopNotLoggedIn and resetState, so no events are handled between a stop
     * and the next start.
     */
    private final AbstractCampListener campListener = new AbstractCampListener() {
        @Override
        public void onBandwidthMeterUpdate(@NotNull Event.EventBandwidthMeterUpdate eventBandwidthMeterUpdate) {
        }

        @Override
        public void onBitRateChange(Event.EventBitRateChange event) {
            SystemLog.getLogger().i(LOG_TAG, "onBitRateChange(), newBitRate=", event.getNewBitRate());
            AnalyticsManager.getInstance().getAnalyticsPlaybackController().bitrateChangeTrack(event.getNewBitRate());
            if (appRatingsPresentationData.getShouldAskAppRating()) {
                appRatingsPresentationData.setMinPlayBackBitRate(event.getNewBitRate());
            }
        }

        @Override
        public void onDrmSessionEstablished(@NotNull Event.EventDrmSessionEstablished event) {
            drmCached = event.isKeyRestoredFromPersistence();
        }

        @Override
        public void onTimedMetaData(@NotNull Event.EventTimedMetaData event) {
            // The SDK flow controller may be null, so every use of it in this class checks for
            // null first.
            if (FlowControllerFactory.INSTANCE.getNielsenSdkFlowController() != null) {
                FlowControllerFactory.INSTANCE.getNielsenSdkFlowController().sendId3Tag(event);
            }
        }

        // A failed hardware decoder setup marks the security state, then is handled as a fatal
        // player error with a fixed display code. It therefore goes through the same code mapping
        // and retry as other failures.
        @Override
        public void onHardwareDecoderInitFailure(@NotNull Event.EventHardwareDecoderInitFailed event) {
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

            // Only the flagged 403 license case changes the security state, optionally persists
            // that choice when the setting allows, and reports the error. Other DRM manager errors
            // are only logged and counted against the app-rating prompt.
            if (event.isIrdeto403) {
                PresentationFactory.getPlayerPresentationData().setWidevineSecurity(PlayerPresentationData.WidevineSecurity.DRM_FAILURE_L3);
                // check if the persist DRM option is enabled
                if (PresentationFactory.getConfigSettingsPresentationData().getSettings().getPersistDRMForceL3()) {
                    playbackPersistenceController.saveL3Irdeto403(true);
                }

                VodPlayerActivity_AnalyticsKt.reportDrmSessionManagerError(VodPlayerActivity.this, ErrorCodeKey.DRM_SESSION_FAILURE_VOD, event.getException());
            }
        }

        // Marks the episode complete and saves the bookmark. In watch-next mode the activity stays
        // open for the next-episode screen.
        @Override
        public void onEndOfContent(@NonNull Event.EventEndOfContent event) {
            SystemLog.getLogger().i(LOG_TAG, "onEndOfContent()");
            markCurrentAsComplete();
            if (!PresentationFactory.getPlayerPresentationData().isWatchNextMode()) {
                finish();
            }
        }

        @Override
        public void onFrameDrops(Event.EventFrameDrops event) {
            // Latest dropped-frame count, also written to the analytics test fields.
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

        // Central failure path. It is ignored during an ad break. Otherwise it stops playback,
        // picks an ErrorCodeKey and passes it to the retry helper. The checks run in order and the
        // first match wins; one case shows a closing dialog and returns without a retry.
        @Override
        public void onPlayerError(Event.EventPlayerError error) {
            SystemLog.getLogger().e(LOG_TAG, "onPlayerError() exception=", error.getException().toString(), new Exception(error.getException()));
            if (adBreakActive) {
                // ignore errors while an ad break is active
                return;
            }
            // Set before stopPlayback, so the stop event that follows is not reported as a user
            // exit.
            dontReportNextPlaybackStop = true;
            cancelWatchNextCountDown();
            playerHasInitialError = true;
            stopPlayback();
            dismissProgressDialog();
            // Thumbnails are cleared so that a retried stream loads them again.
            spriteSheetMap.clear();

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
                // An output-protection crypto failure is not retried. A dialog whose button
                // finishes the activity is shown, and the method returns early.
                if (crypto != null && crypto.getErrorCode() == MediaCodec.CryptoException.ERROR_INSUFFICIENT_OUTPUT_PROTECTION) {
                    DialogInterface.OnClickListener listener = (dialog, which) -> {
                        finish();
                    };
                    showAndReportErrorForKey(ErrorCodeKey.DRM_OUTPUT_RESTRICTED, campPlayerException, listener);
                    return;
                } else {
                    errorCode = ErrorCodeKey.DRM_SESSION_FAILURE_VOD;
                }
            } else if (ThrowableExtensionKt.isCausedBy(campPlayerException, FrameDropOperations.ExcessiveFrameDropException.class)) {
                errorCode = ErrorCodeKey.EXOPLAYER_EXCESSIVE_FRAME_DROPS;
            } else if (EventExtensionKt.isMediaDrmSessionException(error) && !isCDvr) {
                // cDVR playback skips this test and reaches the fallback below, which assigns its
                // own cDVR DRM code.
                errorCode = ErrorCodeKey.DRM_SESSION_FAILURE_VOD;
            } else if (campPlayerException.getErrorCodeToDisplay() != null) {
                // A display code that names no ErrorCodeKey constant leaves the fallback below.
                for (ErrorCodeKey key : ErrorCodeKey.values()) {
                    if (key.name().equals(campPlayerException.getErrorCodeToDisplay())) errorCode = key;
                }
            }

            // Fallback when nothing matched. cDVR gets the in-progress or the finished-recording
            // failure, replaced by the cDVR DRM code for a DRM session error. Other content gets
            // the DRM code for a DRM state error, otherwise ASSET_UNAVAILABLE.
            if (errorCode == null) {
                if (isCDvr) {
                    errorCode = isCDvrInProgressRecording ? ErrorCodeKey.CDVR_ERROR_RECORDING_PLAYBACK_INPROGRESS_FAIL : ErrorCodeKey.CDVR_ERROR_RECORDING_PLAYBACK_FAIL;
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

            // The retry helper decides what happens next. It receives whether playback had
            // started, the chosen code and the original exception.
            VodPlayerActivity_RetryKt.playerRetry(VodPlayerActivity.this, isPlaybackStarted, errorCode, campPlayerException);
        }

        @Override
        public void onPlayerLoadError(@NotNull Event.EventPlayerLoadError event) {
            FirebaseAnalyticsKeysKt.crashlyticsLogPlayerLoadError(event);

            // Each failed segment URL is collected for the current stream; playVideo clears the
            // list.
            SegmentInfo segmentInfo = new SegmentInfo();
            segmentInfo.setSegmentUrl(event.getUri().toString());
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
            // Non-fatal errors never stop playback. They set flags in the player presentation
            // data, choose a code and send it to analytics.
            if (error.getException() != null) {
                CampPlayerException exception = error.getException();
                ErrorCodeKey errorCode = ErrorCodeKey.STREAM_SERVICE_FAILED;

                if (ThrowableExtensionKt.isCausedBy(exception, FrameDropOperations.FrameDropFrameRateCappingWarning.class)) {
                    // These flags are only stored in the player presentation data; the current
                    // stream keeps playing.
                    playerPresentationData.setInitStreamWithFrameRateCapping(true);
                }

                if (ThrowableExtensionKt.isCausedBy(exception, FrameDropOperations.FrameDropForceL3Warning.class)) {
                    playerPresentationData.setWidevineSecurity(PlayerPresentationData.WidevineSecurity.DROPPED_FRAMES_L3);
                }

                if (ThrowableExtensionKt.isCausedBy(exception, NoPlayableVideoException.class)) {
                    errorCode = ErrorCodeKey.NO_VIDEO_ONLY_AUDIO;
                }

                SpectrumErrorCode spectrumErrorCode = ControllerFactory.INSTANCE.getErrorCodesController().getErrorCode(errorCode);
                // getData() is dereferenced here, so a non-fatal exception must carry data.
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
            // The first position sets startPositionMs. A 0 that arrives while currentPositionMs
            // already holds a bookmark is skipped: with a 600000 ms bookmark, an early 0 is
            // ignored and the later 600000 becomes the start.
            if (startPositionMs == -1) {
                if ((currentPositionMs != 0) && (event.getPositionMsec() == 0L)) {
                    SystemLog.getLogger().d(LOG_TAG, "onPlayerTimeMSec() - ignoring, wait for bookmarked position");
                    return;
                }
                startPositionMs = (int) event.getPositionMsec();
                long timeSeconds = startPositionMs / 1000L;
                SystemLog.getLogger().d(LOG_TAG, "onPlayerTimeMSec() - set initial start position to: " +
                        TimeFormat.MINS_SECS_PATTERN.format(timeSeconds, TimeZone.getDefault()));
            }
            currentPositionMs = (int) event.getPositionMsec();

            if ((FlowControllerFactory.INSTANCE.getNielsenSdkFlowController() != null) && isPlaybackStarted) {
                FlowControllerFactory.INSTANCE.getNielsenSdkFlowController().updatePlayheadPosition();
            }

            // Edge detection. The ad flag and the ad-state subject change only when the position
            // crosses into or out of an ad break, so subscribers get one event per transition.
            if (!adCountdownActive && campPlayer.isCurrentPositionInAdBreak()) {
                adCountdownActive = true;
                PresentationFactory.getPlayerPresentationData().setPlayingAdvert(true);
                PresentationFactory.getPlayerPresentationData().getAdStateChangedSubject().onNext(true);
            } else if (adCountdownActive && !campPlayer.isCurrentPositionInAdBreak()) {
                adCountdownActive = false;
                PresentationFactory.getPlayerPresentationData().setPlayingAdvert(false);
                PresentationFactory.getPlayerPresentationData().getAdStateChangedSubject().onNext(false);
            }

            // A pending seek past an ad break is applied once the break is over. Example: from
            // 60000 ms the user scrubs to 600000, with a break starting at 300000. If the seek is
            // allowed, the player plays from 300000 and 600000 is saved. The first position after
            // the break moves the player to 600000 and clears the saved value.
            int seekPos = (savedSeekPositionMsec != -1 && !adCountdownActive) ? savedSeekPositionMsec : currentPositionMs;
            if (seekPos != currentPositionMs) {
                currentPositionMs = (seekPos);
                savedSeekPositionMsec = -1;
                // move the player to the saved seek position
                campPlayer.setPositionMsec(currentPositionMs);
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
            // Buffering before the first start and buffering caused by seeks are ignored. Only
            // stalls during playback arm or clear the buffer timeout.
            if (isPlaybackStarted && !event.getIsFromSeek()) {
                if (event.getBufferingEventType() == AbstractCampListener.BufferingEventType.BUFFERING_START) {
                    scheduleVideoBufferTimeout();
                    playerOverlayDelegate.onBufferingStart();
                } else {
                    cancelVideoBufferTimeout();
                    playerOverlayDelegate.onBufferingStop(campPlayer.isVideoPlaying());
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
            // The listener is detached on every stop, so a restarted stream needs
            // onStartLoggedInImpl to add it again.
            campPlayer.removeListener(campListener);
            showGraphics();
            // A stop caused by an error was already handled there, so only the one-shot flag is
            // cleared.
            if (dontReportNextPlaybackStop) {
                dontReportNextPlaybackStop = false;
            } else {
                if (isPlaybackStarted) {
                    AnalyticsManager.getInstance().getAnalyticsPlaybackController().videoStopTrack(StoppedBy.EXIT_PLAYER);
                    if (FlowControllerFactory.INSTANCE.getNielsenSdkFlowController() != null) {
                        FlowControllerFactory.INSTANCE.getNielsenSdkFlowController().stop();
                        FlowControllerFactory.INSTANCE.getNielsenSdkFlowController().end();
                    }
                } else {
                    // A stop before the first frame is reported as leaving before start, not as a
                    // stop.
                    VodPlayerActivity_AnalyticsKt.registerPlaybackExitBeforeStartEvent(VodPlayerActivity.this, null);
                }
            }
            isVideoStopped = true;
            if (appRatingsPresentationData.getShouldAskAppRating()) {
                appRatingsPresentationData.setHasVideoStarted(false);
                appRatingsPresentationData.setPlayBackDuration(System.currentTimeMillis() - appRatingsPresentationData.getPlayBackStartTime());
            }
        }

        @Override
        public void onVideoStarted(Event.EventVideoStarted event) {
            SystemLog.getLogger().i(LOG_TAG, "onVideoStarted()");

            // A successful start clears the error state and both timeouts before the duration is
            // read.
            playerHasInitialError = false;
            cancelVideoLoadTimeout();
            cancelVideoBufferTimeout();
            // The duration comes from the player, or from the stream properties for an in-progress
            // recording.
            durationMs = getStreamDuration();

            String audioCodec = PlayerExtensionsKt.getFormattedAudioCodec(campPlayer);
            String videoCodec = campPlayer.getSelectedVideoDecoder();
            // The player may return a null track list; an empty list is sent instead.
            final List<String> availableAudioTracks = campPlayer.getAvailableAudioTracks() == null ? Collections.emptyList() : campPlayer.getAvailableAudioTracks();
            AnalyticsManager.getInstance().getAnalyticsPlaybackController().videoStartTrack(event.getBitRate(),
                (int) event.getPositionMsec(),
                durationMs,
                isDai,
                playerPresentationData.getHdcpSupported(),
                drmCached,
                playerPresentationData.getWidevineSecurity().toString(),
                showSprite(),
                thumbnailTypes(), audioCodec, videoCodec);

            AnalyticsManager.getInstance().getAnalyticsPlaybackController().trackChange(audioCodec, availableAudioTracks);

            isPlaybackStarted = true;
            isVideoStopped = false;
            dontReportNextPlaybackStop = false;
            // A stream that starts inside an ad break locks the skip buttons at once, except in
            // picture-in-picture.
            if (!isInPictureInPictureMode() && (campPlayer != null && campPlayer.isCurrentPositionInAdBreak())) {
                onAdBreakStart();
            }

            // if the stream has SAP insert the SAP overlay icon
            if (campPlayer != null && playerOverlay != null) {
                playerOverlay.setSapAvailable(campPlayer.currentStreamHasSap());
            }

            playerOverlay.invalidate();

            playerOverlayDelegate.onDurationChanged(durationMs);
            playerOverlayDelegate.onVideoStarted();
            playerOverlayDelegate.onAdListChanged(campPlayer.getAdBreaks());

            showResumePictureInPicturePlaybackUI();

            // setting duration in nextEpisodeLogger once playback has started
            // So it will have correct value after playback is started.
            if (inProgressEvent != null) {
                // The duration is only reliable after the start, so the autoplay record receives
                // it here: 2700000 ms becomes 2700 s.
                inProgressEvent.setDurationSec(durationMs / 1000);
            }

            // A successful start resets both retry counters, so the next failure begins retrying
            // from zero.
            playerPresentationDataController.resetStreamInitRetryCount();
            playerPresentationDataController.resetBrokenStreamRetryCount();

            // The stream started while the app had paused it, so it is paused again at once and
            // the flag is cleared.
            if (videoWasPausedWhenActivityPaused) {
                campPlayer.pausePlayback();
                videoWasPausedWhenActivityPaused = false;
            }

            // Sprite thumbnails are not loaded in picture-in-picture.
            if (!isInPictureInPictureMode()) {
                updateSpriteSheet();
            }
            // The pause timeout is armed only when no retry is waiting. onPauseTimeout itself does
            // nothing while the activity is started.
            if (runRetryDialog == null) {
                schedulePauseTimeout();
            }

            VideoFrameLayout_ScalingKt.scalingModeFullscreen(videoFrameLayout, VodPlayerActivity.this);

            if (appRatingsPresentationData.getShouldAskAppRating()) {
                appRatingsPresentationData.setHasVideoStarted(true);
                appRatingsPresentationData.setPlayBackStartTime(System.currentTimeMillis());
            }
        }
    };

    /**
     * SRC_IN keeps source pixels only where the destination is already painted, so drawing the
     * sprite over the rounded rectangle clips its corners.
     */
    private final PorterDuffXfermode spriteXferMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    private final WatchNextAnimation watchNextAnimation = new WatchNextAnimation();

	/**
	 * 250 ms between UI loop ticks, which is four updates a second.
	 */
	static final long MEDIA_CONTROL_UPDATE_DELAY_MS = 250L;
	/**
	 * 5 minutes (300000 ms). After this long, onPauseTimeout stops playback and closes the
	 * activity if it has not been started again.
	 */
	private static final long PAUSE_GRACE_PERIOD_MS = 1000L * 60 * 5;
    UnifiedActionType mMediaDisplayMode;

    /**
     * Recomputes both cDVR flags from the current item. It must run before the player
     * configuration, settings, DRM options or timeouts are chosen, because all of them read these
     * flags.
     */
    private void checkCdvrState() {
        isCDvrInProgressRecording = currentMediaItem.isCdvrInProgress();
        isCDvr = (UnifiedStream.UnifiedStreamType.CDVR == currentMediaItem.getSelectedStream().getType())
                || isCDvrInProgressRecording;
    }

    /**
     * A bookmark is saved only while the player exists, playback is not stopped or paused, and the
     * position is not exactly the duration.
     */
    private boolean canSaveBookmark() {
        return !isStop && campPlayer != null && !campPlayer.isVideoPaused() && currentPositionMs != durationMs;
    }

    /**
     * Looks up the views in the player layout. It is called from both create and start, so views
     * that resetState set to null are found again.
     */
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
        currentEpisodeContainer = findViewById(R.id.rl_current_episode);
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

    /**
     * True only while the listener exists, playback is not complete and nothing is loading. With
     * the new overlay, the loading screen must be off and the video not buffering; otherwise the
     * buffer spinner must be hidden and the loading layout gone.
     */
    private boolean canShowWatchNext() {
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
            canShowWatchNext = !playerOverlay.getBufferProgressBar().isShown()
                    && adOverlayView.getVisibility() == View.GONE;
        }
        return canShowWatchNext;
    }

    /**
     * Starts an asynchronous fetch. The result arrives through the streaming URL subject, not as a
     * return value, so a subscription must already be in place.
     */
    private void fetchStreamUrl(final UnifiedEvent event) {
        PlaybackType playbackType = getPlaybackType();
        String streamUrl = streamingUrlController.getStreamUrlForType(
                event,
                event.getSelectedStream(),
                playbackType);
        streamingUrlController.fetchStreamUrl(streamUrl, playbackType, null);
    }

    /**
     * If the next episode is restricted, the countdown stops and the parental PIN dialog decides.
     * Otherwise the activity finishes and the next episode plays.
     */
    private void commenceAutoPlay() {
        if (parentalControlsController.isEventRestricted(
                PresentationFactory.getPlayerPresentationData().getNextEpisode())) {
            cancelWatchNextCountDown();
            VodPlayerActivity activity = this;

            FlowControllerFactory.INSTANCE
                    .getParentalControlsFlowController()
                    .showValidatePinDialog(getSupportFragmentManager(), activity::onPinValidated, null, null, true);
        } else {
            finish();
            autoPlayFlowController.playNextEpisode(this);
        }
    }

    /**
     * Shows the no-countdown text and stops the timer but keeps watchNextCountDownTimeLeftMsec, so
     * a restart continues from the time left.
     */
    private void cancelWatchNextCountDown() {
        setWatchNextCountDownText(-1L);
        if (countDownTimerWatchNext != null) {
            countDownTimerWatchNext.cancel();
        }
    }

    private void cancelPauseTimeout() {
        getWindow().getDecorView().removeCallbacks(pauseTimeoutHandler);
    }

    /**
     * The first PiP action follows the player: play when paused, pause when playing.
     */
    private void enterPip() {
        playerOverlayDelegate.hideOverlay();
        hideAdCountDown();
        initPipControlsVod();
        pipFlowController.minimize(this, CollectionsKt.listOf(campPlayer.isVideoPaused()? pipPlay: pipPause));
    }

    private void cancelMediaControlUpdateTask() {
        rootView.removeCallbacks(mediaControlUpdateTask);
    }

    private void cancelBookmarkTimerTask() {
        SystemLog.getLogger().d(LOG_TAG, "cancelBookmarkTimerTask");

        if (updateBookmarkTimer != null) {
            updateBookmarkTimer.cancel();
            updateBookmarkTimer = null;
        }
    }

    private void cancelVideoLoadTimeout() {
        playerConfigController.cancelStreamInitTimeout();
    }

    /**
     * The end of buffering is reported only if a buffering start was recorded. The controller's
     * buffer timeout is cancelled either way.
     */
    private void cancelVideoBufferTimeout() {
        if (isBuffering) {
            isBuffering = false;
            AnalyticsManager.getInstance()
                    .getAnalyticsPlaybackController()
                    .bufferingStopTrack();

            if (FlowControllerFactory.INSTANCE.getNielsenSdkFlowController() != null) {
                FlowControllerFactory.INSTANCE.getNielsenSdkFlowController().playVod(currentMediaItem);
            }
        }

        playerConfigController.cancelStreamBufferTimeout();
    }

    /**
     * Whole seconds left in the watch-next countdown, or -1 when there is none: 7400 ms gives 7.
     */
    private int countDownSecondsLeft() {
        return (int) (watchNextCountDownTimeLeftMsec > -1 ? TimeUnit.MILLISECONDS.toSeconds(
                watchNextCountDownTimeLeftMsec) : watchNextCountDownTimeLeftMsec);
    }

    /**
     * Hides the loading layout. The scrubber is shown only when video is playing and no advert is.
     */
    private void dismissVideoLoadingLayout() {
        SystemLog.getLogger().i(LOG_TAG, "dismissVideoLoadingDialog()");
        adOverlayView.setVisibility(View.GONE);

        if (playerOverlay != null) {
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
            streamingUrlDisposable = null;
        }
    }

    /**
     * Builds spoken runtime text from plural resources. 3725 s gives 1 hour, 2 minutes and the
     * joined seconds form for 5. Under a minute, only the plain seconds form is used.
     */
    private String convertTimeToSpeechText(int totalSeconds) {
        int hours = (int) TimeUnit.SECONDS.toHours(totalSeconds);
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

        if (hours <= 0 && minutes <= 0) {
            stringBuilder.append(res.getQuantityString(
                    R.plurals.accessibility_video_runtime_seconds, seconds, seconds));
        } else {
            stringBuilder.append(res.getQuantityString(
                    R.plurals.accessibility_video_runtime_seconds_conjoined, seconds, seconds));
        }

        return stringBuilder.toString();
    }

    /**
     * Gives the stream an explicit start in only two cases: the entertainment play marker from the
     * bookmark, or 0 for an in-progress recording. Otherwise initialPosition stays null.
     */
    private CampStream generateCampStream(
            final @NonNull UnifiedEvent mediaItem, final @NonNull String url, final VodPlaybackStateType errorType) {
        VodInProgressEvent vodInProgressEvent = mediaItem.getSelectedStream().getStreamProperties().getBookmark();
        Long initialPosition = null;

        // The marker is used when the setting is on, the marker is nonzero, the asset was not
        // played to the end, the content is not a trailer, and this is not a restart (unless an
        // earlier attempt failed). A marker of 754 s becomes 754000 ms.
        if (PresentationFactory.getConfigSettingsPresentationData().getSettings().isUseEPTBookmark()
                && vodInProgressEvent != null && vodInProgressEvent.getEntertainmentPlayMarkerSeconds() != 0
                && !vodInProgressEvent.isPlayedToEnd()
                && (playerHasInitialError || (errorType != VodPlaybackStateType.VOD_PLAYBACK_STATE_RESTARTED))
                && !isTrailer()) {
            initialPosition = TimeUnit.MILLISECONDS.convert(vodInProgressEvent.getEntertainmentPlayMarkerSeconds(),
                    TimeUnit.SECONDS);
        } else if (mediaItem.isCdvrInProgress()) {
            initialPosition = 0L;
        }
        String initialSessionId = AnalyticsManager.getPlayerSessionId();
        ExoPlayerConfiguration exoPlayerSettings = getPlayerConfigSettings().getExoPlayerSettings();
        // && binds tighter than ||. Sprites are therefore on when they are enabled and either the
        // stream is not DAI or DAI sprites are also enabled.
        var isSpriteEnabled = exoPlayerSettings.getSpriteEnabled()
                && (!playerPresentationData.isDai() || exoPlayerSettings.getSpriteDaiEnabled()
                && playerPresentationData.isDai());
        CampStream campStream = new CampStream(url, initialPosition, initialSessionId, isSpriteEnabled);

        Settings settings = PresentationFactory.getConfigSettingsPresentationData().getSettings();
        // With the hardcoded-stream setting, urlToPlay is replaced by the configured URL and
        // logged.
        if (settings.isUseHardcodedStream()) {
            urlToPlay = settings.getHardcodedStreamUrl();
            SystemLog.getLogger().i(LOG_TAG, "streamingUrlReady() - DRM-HLS - USING HARDCODED STREAM ", urlToPlay);
        }
        return campStream;
    }

    /**
     * Called with drmContentId as licUrl and jwtToken as cert. The license base URL is built only
     * when a license URL exists. Token refresh is a callback into the stream-URL controller.
     */
    private CampDRM generateDrmConfig(@Nullable String licUrl, @Nullable String cert) {
        Settings settings = PresentationFactory.getConfigSettingsPresentationData().getSettings();

        boolean forceL3SecurityLevel = shouldForceL3Security();
        boolean allowForceCenc = PresentationFactory.getConfigSettingsPresentationData().getSettings().getAllowForceCenc();

        String playbackDrmBaseUrl = null;
        if (licUrl != null) {
            playbackDrmBaseUrl = CampPlayerUtilsKt.formatLicenceUrl(getPlayerConfigSettings().getPlaybackDrmBaseUrl(), licUrl);
        }

        // Argument order matters here: the third value is the negation of key rotation, and the
        // fifth is key rotation itself.
        CampLicenseConfiguration licenseConfiguration = new CampLicenseConfiguration(
                licUrl,
                playbackDrmBaseUrl,
                !getPlayerConfigSettings().getDrmAllowKeyRotation(),
                getPlayerConfigSettings().getDrmSessionKeepAlive(),
                getPlayerConfigSettings().getDrmAllowKeyRotation(),
                getPlayerConfigSettings().getDrmKeyRequestMaxDelayMs(),
                settings.getDrmMaxSavedLicenses(),
                cert,
                () -> refreshDrmToken());

        // Forced L3 follows shouldForceL3Security. The force-CENC flag needs both the setting and
        // cDVR content. The sixth flag is true in non-debug builds.
        return new CampDRM(
                licenseConfiguration,
                getPlayerConfigSettings().getDrmPlayClearSampleWithoutKeys(),
                forceL3SecurityLevel,
                false,
                (allowForceCenc && ((isCDvr || isCDvrInProgressRecording))),
                !PresentationFactory.getApplicationPresentationData().isDebug(),
                false
        );
    }

    /**
     * Seconds left in the ad break at the current position, truncated, or -1 outside a break. A
     * break ending at 95000 ms, at position 62500 ms, gives 32.
     */
    private int getAdCountDownSec() {
        CampInterval adBreak = campPlayer.getAdBreakForPosition(currentPositionMs);

        if (adBreak == null) {
            return -1;
        }

        return (int) ((adBreak.getEndPositionMsec() - currentPositionMs) / 1000);
    }

    /**
     * The argument is treated as milliseconds and shown as whole seconds in blue: 9500 gives "9".
     */
    @NonNull
    private SpannableString getCountdownSpan(long adCountdownSec) {
        SpannableString ssb = new SpannableString(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(adCountdownSec)));
        ssb.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(this, R.color.blue3)),
                0, ssb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return ssb;
    }

    /**
     * cDVR takes priority over the action type. Only watchTrailerIP counts as a trailer here,
     * whereas isTrailer also accepts watchSeriesTrailer.
     */
    PlaybackType getPlaybackType() {
        if (isCDvr) {
            return PlaybackType.CDVR;
        } else if (unifiedActionType == UnifiedActionType.watchTrailerIP) {
            return PlaybackType.TRAILER;
        } else if (unifiedActionType == UnifiedActionType.rentOnDemand) {
            return PlaybackType.TVOD;
        }

        return PlaybackType.VOD;
    }

    /**
     * Same order as getPlayerConfigSettings: in-progress cDVR, recorded cDVR, rental, trailer,
     * then plain on-demand.
     */
    private com.quaradex.camp.common.ExoPlayerConfiguration getPlayerConfiguration() {
        return isCDvrInProgressRecording ? CampPlayerUtilsKt.getExoPlayerCdvrInProgressPlayerConfiguration() :
                isCDvr ? CampPlayerUtilsKt.getExoPlayerCdvrRecordedPlayerConfiguration() :
                        isTvod ? CampPlayerUtilsKt.getExoPlayerTvodPlayerConfiguration() :
                                isTrailer() ? CampPlayerUtilsKt.getExoPlayerTrailerPlayerConfiguration() :
                                        CampPlayerUtilsKt.getExoPlayerVodPlayerConfiguration();
    }

    /**
     * Draws src into the shared output bitmap with rounded corners and an outline, and returns
     * that same bitmap, so each call overwrites the previous result.
     */
    private Bitmap getRoundedSprite(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();

        // First call only: sizes the buffers from this sprite and loads the outline color and
        // stroke width.
        if (output == null) {
            output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            rect = new Rect(0, 0, w, h);
            rectF = new RectF(rect);
            spriteOutlineColor = ContextCompat.getColor(getApplicationContext(), com.lanrofen.kite.R.color.gray_10);
            spriteBorderStroke = getResources().getDimensionPixelOffset(R.dimen.sprite_border_stroke);
        }

        Paint paint = new Paint();
        Canvas canvas = new Canvas(output);

        paint.setAntiAlias(true);

        // clear old bitmap
        canvas.drawARGB(0, 0, 0, 0);
        // The rounded rectangle is painted first as the mask that SRC_IN then fills with the
        // sprite.
        canvas.drawRoundRect(rectF, spriteRadius, spriteRadius, paint);

        // clears rect and then adds the updated round rect
        paint.setXfermode(spriteXferMode);
        paint.setAntiAlias(false);
        canvas.drawBitmap(src, rect, rect, paint);

        // adds the border around the round sprite bitmap
        paint.setAntiAlias(false);
        paint.setColor(spriteOutlineColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(spriteBorderStroke);
        canvas.drawRoundRect(rectF, spriteRadius, spriteRadius, paint);

        return output;
    }

    /**
     * Left offset for the thumbnail: centred on the scrubber thumb, but no less than the left
     * padding and no more than where its right edge meets the right padding. A thumb at 400–440
     * with a 160 px holder gives 340. A thumb centred at 980 on a bar ending at 1000 with 16 px
     * padding gives 1000−16−160 = 824.
     */
    private int getSpritePosition(SeekBar videoSeekBar, View spriteHolder) {
        int leftMargin = Math.max(
                //this is the maximum position of the left margin of the view representing the frame sprite
                //(to the minimum position of the left margin in the view)
                //necessary to avoid view from being visually clipped at the edges
                Math.round((videoSeekBar.getThumb().getBounds().left +
                        videoSeekBar.getThumb().getBounds().right) / 2f) -
                        Math.round(spriteHolder.getWidth() / 2f),
                videoSeekBar.getPaddingStart());
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) spriteHolder.getLayoutParams();

        //this is the minimum position of the left margin of the view in the view representing the frame sprite
        //(to the maximum position of the right margin in the the view),
        //necessary to avoid view from being visually clipped at the edges
        int rightMargin = Math.min(videoSeekBar.getRight() - videoSeekBar.getPaddingEnd() -
                        spriteHolder.getWidth() - lp.rightMargin,
                leftMargin);

        return rightMargin;
    }

    private int getStreamDuration() {
        return (int) (isCDvrInProgressRecording ?
                currentMediaItem.getSelectedStream().getStreamProperties().getCDvrInProgressRecordingDurationMs() :
                campPlayer.getDurationMsec());
    }

    /**
     * Marks the overlay paused, shows the loading screen and fetches the URL. The result reaches
     * playStreamingUrl through the subscription made with false. It does nothing when the activity
     * cannot act.
     */
    private void getStreamUrlAndPlayVideo() {
        if (!ActivityLoadingStateExtensionsKt.isAvailableForAction(this)) {
            return;
        }

        SystemLog.getLogger().i(LOG_TAG, "getStreamUrlAndPlayVideo() - drm-hls - called");

        // on active playing player, safe side pause video while grabbing stream url
        playerOverlayDelegate.onPlaybackPause();
        playerOverlayDelegate.showLoadingScreen();
        // Clearing the watch-next launch flag means later starts report selection analytics again.
        isLaunchedFromWatchNext = false;
        subscribeToStreamingUrlDisposable(false);
        fetchStreamUrl(currentMediaItem);
    }

    /**
     * Names the network in the trick-mode message, or uses a generic wording when the name is
     * empty.
     */
    private String getTrickModeFastForwardDisabledMessage() {
        String network = currentMediaItem.getNetwork().getName();

        return getString(R.string.trickModeDisabled, TextUtils.isEmpty(network) ?
                getString(R.string.trickModeDisabledGenericNetwork) : network);
    }

    /**
     * Countdown length is the time left in the episode, raised to the configured minimum, unless a
     * saved remainder exists. Duration 1500 s at position 1490 s with a 15 s minimum gives 15000
     * ms.
     */
    private long getWatchNextCountdownMillis() {

        // Handle what happens when someone quickly fast forwards to end of media
        final Settings settings = PresentationFactory.getConfigSettingsPresentationData().getSettings();
        final int minimumCountDownSeconds = settings.getAutoPlayMinimumCountDownSeconds();
        int autoPlayCountDownSeconds = (int) (inProgressEvent.getDurationSec() - inProgressEvent.getPositionSec());

        if (autoPlayCountDownSeconds < minimumCountDownSeconds) {
            autoPlayCountDownSeconds = minimumCountDownSeconds;
        }

        // A remainder saved by an earlier countdown takes priority over the computed length.
        if (watchNextCountDownTimeLeftMsec > -1) {
            return watchNextCountDownTimeLeftMsec;
        }

        return TimeUnit.SECONDS.toMillis(autoPlayCountDownSeconds);
    }

    /**
     * Handles a failed stream-URL fetch. The stream and the cached URLs are cleared, then each
     * error type gets its own dialog or flow.
     */
    private void handleStreamError(final StreamErrorType streamErrorType) {
        stream = null; //ensure not (re)using playback stream if error occurs
        playerOverlayDelegate.hideLoadingScreen();
        PresentationFactory.getStreamingUrlPresentationData().clearStreamingUrls();

        switch (streamErrorType) {
            case NONE:
            case UNKNOWN:
                // Unclassified failures are sent through onPlayerError as URL-fetch failures and
                // so reach the retry helper.
                triggerPlaybackFailureOrPlayerRetry();
                break;
            case BLOCKED_DRM:
                showAndReportErrorForKey(ErrorCodeKey.STREAM_ERROR_VOD_BLOCKED_DRM,
                        (dialog, which) -> finishOnStreamErrorDismiss(dialog, which));
                break;
            case BLOCKED_OOH:
                showAndReportErrorForKey(ErrorCodeKey.STREAM_ERROR_VOD_BLOCKED_OOH,
                        (dialog, which) -> finishOnStreamErrorClose(dialog, which));
                break;
            case BLOCKED_OO_MARKET:
                showAndReportErrorForKey(ErrorCodeKey.STREAM_ERROR_VOD_BLOCKED_OOM,
                        (dialog, which) -> finishOnStreamErrorConfirm(dialog, which));
                break;
            case IS_USA_ONLY:
                showAndReportErrorForKey(ErrorCodeKey.STREAM_ERROR_VOD_USA_ONLY,
                        (dialog, which) -> finishOnStreamErrorAccept(dialog, which));
                break;
            case UNENTITLED:
                showAndReportErrorForKey(ErrorCodeKey.STREAM_ERROR_VOD_UNENTITLED,
                        (dialog, which) -> finishOnStreamErrorAcknowledge(dialog, which));
                break;
            case FREE_PREVIEW_ENDED:
                // The logout subscription is made before the dialog, so a completed logout opens
                // the logout screen and finishes this activity.
                subscribeToLogoutEvent();
                showAndReportErrorForKey(ErrorCodeKey.FREE_PREVIEW_ENDED,
                        (dialog, which) -> logOutOnStreamError(dialog, which));
                break;
            case PARENTAL_CONTROLS:
                // The exit-before-start event is recorded first; a valid PIN then fetches the URL
                // again.
                VodPlayerActivity_AnalyticsKt.registerPlaybackExitBeforeStartEvent(this, null);
                FlowControllerFactory.INSTANCE.getParentalControlsFlowController().showValidatePinDialog(
                        getSupportFragmentManager(),
                        () -> onParentalControlsPinValidated(), null,
                        null, true);
                break;
            case TOO_MANY_SESSIONS:
                // onTooManySessions handles this through the subscription made in
                // onStartLoggedInImpl.
                PresentationFactory.getAegisPresentationData().getTooManySessionsPubSub().onNext(true);
                break;
            case DLC_REQUIRED:
                showAndReportErrorForKey(ErrorCodeKey.DLC_REQUIRED,
                        (dialog, which) -> finishOnStreamErrorOk(dialog, which));
                break;
        }
    }

    private void hideAdCountDown() {
        adCountDownLayout.setVisibility(View.GONE);
        setAdCountDownText(-1);
    }

    /**
     * Stores the next episode, then loads its showcard as the blurred background and its iconic
     * image for the watch-next card. Nothing is loaded when there is no next episode.
     */
    private void initAutoPlay() {
        autoPlayController.extractAndSaveNext(currentMediaItem);

        UnifiedEvent nextEpisode = PresentationFactory.getPlayerPresentationData().getNextEpisode();
        if (nextEpisode != null) {
            // update the background image with the next episode's showcard image
            String bgImageUrl = nextEpisode.getShowcardImageUri();
            bgImageUrl = ImageSize.updateUrlWithImageSizePx(bgImageUrl, ImageSize.getImageSizePxScreenHeightBucket(this));
            backgroundImage.setUrl(bgImageUrl, bitmap -> setBlurredBackground(bitmap),
                    e -> logBackgroundImageFetchFailed(e));

            // update watchnext with the next episode's iconic image
            ImageSize imageSizePx = new ImageSize(
                    getApplicationContext().getResources().getDimensionPixelSize(R.dimen.watch_next_default_image_width),
                    getApplicationContext().getResources().getDimensionPixelSize(R.dimen.watch_next_default_image_height));

            String iconicImageUrl = ImageSize.updateUrlWithImageSizePx(nextEpisode.getIconicImageUri(), imageSizePx);

            IconicImageRequest.loadImage(
                    IconicImageRequest.RequestType.ICONIC,
                    this,
                    iconicImageUrl,
                    nextEpisode,
                    nextEpisodeImage,
                    null,
                    null);
        }
    }

    /**
     * Only series start autoplay. When the series data is missing it is fetched first, and
     * subscribeToUpdateSeries finishes the setup.
     */
    private void initAutoPlayIfRequired() {
        if (currentMediaItem == null || !currentMediaItem.isSeries()) {
            SystemLog.getLogger().i(LOG_TAG, "AutoPlay init skipped - not a series");
            return;
        }

        if (isAutoPlayFeatureEnabled) {
            if (currentMediaItem.getSeries() == null) {
                subscribeToUpdateSeries();
                ControllerFactory.INSTANCE.getSeriesController().fetchSeries(currentMediaItem, UnifiedActionContext.ondemand);
            } else {
                SystemLog.getLogger().i(LOG_TAG, "Skipping series request - already have series and watch next");
                initAutoPlay();
            }
        } else {
            SystemLog.getLogger().i(LOG_TAG, "AutoPlay feature disabled");
        }
    }

    /**
     * The play action is built with 1 and the pause action with 2. The PiP receiver resumes on
     * control_type 1 and pauses on 2.
     */
    private void initPipControlsVod() {
        pipPlay = pipFlowController.createPipAction(this,
                new PipControlButtonDetails(R.drawable.ic_play, getString(R.string
                        .overlay_accessibility_play_button), 1,
                        1));
        pipPause = pipFlowController.createPipAction(this,
                new PipControlButtonDetails(R.drawable.ic_pause, getString(R.string
                        .overlay_accessibility_pause_button), 2,
                        2));
    }

    /**
     * Both trailer actions count here; trailers never save bookmarks.
     */
    private boolean isTrailer() {
        return (unifiedActionType == UnifiedActionType.watchTrailerIP
                || unifiedActionType == UnifiedActionType.watchSeriesTrailer);
    }

    /**
     * Seeking ahead is allowed when the stream lists no fast-forward trick modes, or when the
     * player has any ad breaks. The result is also stored as the jump-forward flag.
     */
    private boolean isTrickModeEnabled() {
        UnifiedStream unifiedStream = currentMediaItem == null ? null : currentMediaItem.getSelectedStream();
        UnifiedStreamProperties streamProperties = unifiedStream == null ? null : unifiedStream.getStreamProperties();
        UnifiedTrickModes trickModes = streamProperties == null ? null : streamProperties.getTricksModes();

        boolean trickModeEnabled;

        trickModeEnabled = trickModes == null
                || trickModes.getFastForwardTrickModes() == null
                || trickModes.getFastForwardTrickModes().isEmpty();

        if (campPlayer.getAdBreakCount() > 0) {
            trickModeEnabled = true;
        }

        //A property to enable fast forwarding/reverse
        PresentationFactory.getPlayerPresentationData().setJumpForwardEnabled(trickModeEnabled);

        return trickModeEnabled;
    }

    private Boolean isVolumeDownKey(KeyEvent event) {
        return (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN && event.getAction() == KeyEvent.ACTION_DOWN);
    }

    private Boolean isVolumeUpKey(KeyEvent event) {
        return (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP && event.getAction() == KeyEvent.ACTION_DOWN);
    }

    private Unit refocusAndPlayNextEpisode() {
        reportPageRefocus();
        finish();
        autoPlayFlowController.playNextEpisode(VodPlayerActivity.this);
        return null;
    }

    private void onErrorAlertAcknowledged(DialogInterface dialog, int which) {
        onFinishAlertAcknowledged();
    }

    /**
     * Callback for the license configuration. It returns a new DRM token for the current playback
     * type.
     */
    private String refreshDrmToken() {
        return streamingUrlController.refreshDrmToken(getPlaybackType());
    }

    /**
     * The finishOnStreamError handlers all just close the activity; they differ only in which
     * error dialog they are attached to.
     */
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

    /**
     * Only starts the logout. The logout subscription then opens the logout screen and finishes
     * the activity.
     */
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
        // Started for a result with REQUEST_CODE, and the fetching-start-over flag is reset
        // once the player is launched.
        activity.startActivityForResult(intent, REQUEST_CODE);
        AnalyticsManager.getPageViewController().getCurrentAppSection();
        PresentationFactory.getNavigationPresentationData().setFetchingStartOverData(false);
        return Unit.INSTANCE;
    }

    /**
     * Moving to the live section stops this video and removes any PiP task.
     */
    private Unit onUserNavSectionChanged(SelectedNavigationItem item) {
        if (item == SelectedNavigationItem.LIVE) {
            campPlayer.stopVideo();
            FlowControllerFactory.INSTANCE.getPipFlowController().resetPipData();
            removePipTask();
        }
        return null;
    }

    /**
     * Stores the preference and recolors the switch, then starts or cancels the countdown and
     * refreshes the accessibility text.
     */
    private void onAutoPlaySwitchChanged(CompoundButton button, boolean isAutoPlayUserPrefEnabled) {
        this.isAutoPlayUserPrefEnabled = isAutoPlayUserPrefEnabled;
        AutoPlayUtil.setAutoPlayUserPrefEnabled(isAutoPlayUserPrefEnabled);
        button.setTextColor(getResources()
                .getColor(isAutoPlayUserPrefEnabled ? com.RenbeVik.R.color.blue3 : com.RenbeVik.R.color.gray4));
        if (!isAutoPlayUserPrefEnabled) {
            cancelWatchNextCountDown();
        } else {
            startWatchNextCountDown();
        }
        AnalyticsManager.getInstance().getAnalyticsWatchNextController()
                .tagWatchNextAutoplayToggle(this.isAutoPlayUserPrefEnabled);
        updateSwitchDependentContentDesc();
    }

    /**
     * Reports the reset attempt, drops the cached URLs so a fresh one is fetched, and plays again.
     */
    void retryStreamPlayback() {
        if (!ActivityLoadingStateExtensionsKt.isAvailableForAction(this)) {
            return;
        }
        SystemLog.getLogger().w(LOG_TAG, "onPlayerError() Retrying play stream");
        UnifiedStream selectedStream = currentMediaItem.getSelectedStream();
        AnalyticsManager.getInstance().getAnalyticsPlaybackController()
                .playerResetAttemptVodTrack(true, isPlaybackStarted, currentMediaItem, selectedStream, null, null);
        streamingUrlPresentationData.clearStreamingUrls();
        getStreamUrlAndPlayVideo();
    }

    /**
     * Returns to the current episode: leaves watch-next mode and emits false, which restores the
     * player through watchNextListener.
     */
    private void onCurrentEpisodeClicked(View view) {
        reportCurrentEpisodeClicked();
        PresentationFactory.getPlayerPresentationData().setWatchNextMode(false);
        PresentationFactory.getPlayerPresentationData().getWatchNextPresentationUpdateSubject().onNext(Boolean.FALSE);
    }

    /**
     * Stops and closes only when the activity exists but is no longer started.
     */
    private void onPauseTimeout() {
        SystemLog.getLogger().i(LOG_TAG, "pauseTimeoutHandler.run()");
        if (!getIsStarted() && getIsCreated()) {
            stopPlayback();
            finish();
        }
    }

    private void dismissNetworkDialogAndPlay() {
        dismissNetworkDialog();
        playVideo();
    }

    /**
     * Runs after layout: system UI, accessibility setup and, with autoplay on, the countdown
     * resuming from any saved remainder.
     */
    private void showWatchNextOnResume() {
        ActivityDecoratorExtensionsKt.showSystemUI(this);
        setupWatchNextAccessibility();
        if (isAutoPlayUserPrefEnabled) {
            startWatchNextCountDown();
        }
    }

    /**
     * Volume keys go to the mute manager, whose change event later reaches onVolumeMuteChanged.
     */
    private Unit onVolumeKeyEvent(KeyEvent event) {
        if (isVolumeUpKey(event)) {
            MuteManager.getInstance(activity.getApplicationContext()).volumeChangeIncrease();
        }
        if (isVolumeDownKey(event)) {
            MuteManager.getInstance(activity.getApplicationContext()).volumeChangeDecrease();
        }
        return null;
    }

    /**
     * The player follows the mute manager's state, and the presentation data records it.
     */
    private Unit onVolumeMuteChanged(Unit unit) {
        if (MuteManager.getInstance(activity.getApplicationContext()).isVolumeMuted()) {
            campPlayer.mute();
            PresentationFactory.getPlayerPresentationData().setPlayerMute(true);
        } else {
            campPlayer.unMute();
            PresentationFactory.getPlayerPresentationData().setPlayerMute(false);
        }
        return null;
    }

	/**
	 * One-shot timer. The interval setting is in seconds, so 30 gives 30000 ms, and the task
	 * schedules the next save itself.
	 */
	private void scheduleNextBookmarkUpdate() {
		updateBookmarkTimer = new Timer();
		updateBookmarkTimer.schedule(updateBookmarkTimerTask(),
				PresentationFactory.getConfigSettingsPresentationData().getSettings()
						.getVodBookmarkUpdateIntervalSec().intValue() * 1000L);
	}

    /**
     * Posted so the measured width is real. Non-phablet screens request half the width: 1200 px
     * gives 600.
     */
    private void loadPreviewImage() {
        // tablets load the image at half the measured width
        int divisor = !ControllerFactory.INSTANCE.getViewsController().isPhabletScreenSize(this) ? 2 : 1;
        String url = ImageSize.updateUrlWithImageSizePx(currentMediaItem.getIconicImageUri(),
                previewImage.getMeasuredWidth() / divisor);
        previewImage.setUrl(url);
    }

    /**
     * The player follows the toggle's activated state, not its checked state.
     */
    private void onSapToggleClicked(View view) {
        ToggleButton sapToggle = (ToggleButton) view;
        campPlayer.setSapOn(sapToggle.isActivated());
    }

    private Unit stopAndFinish() {
        stopPlayback();
        finish();
        return Unit.INSTANCE;
    }

    /**
     * A player that is neither playing nor paused ignores the button.
     */
    private void onPlayPauseClicked(View view) {
        if (campPlayer.isVideoPlaying()) {
            pauseVideo();
        } else if (campPlayer.isVideoPaused()) {
            resumeVodPlayback();
        }
    }

    /**
     * Turns captions on or off in the player, updates the icon and stores the user's choice.
     */
    private void onClosedCaptionsToggleClicked(View view) {
        boolean checked = ((ToggleButton) view).isChecked();
        campPlayer.setCCEnabled(checked);
        playerOverlay.updateCCIcon(checked);
        ControllerFactory.INSTANCE.getClosedCaptionsController().userSetClosedCaptionsEnabled(checked);
    }

    private void onSkipBackClicked(View view) {
        seekBackward(SKIP_TEN_SECONDS);
    }

    private void onSkipForwardClicked(View view) {
        seekForward(SKIP_TEN_SECONDS);
    }

    /**
     * Start over is a seek to fraction 0, so the ad and trick-mode rules still apply.
     */
    private void onStartOverClicked(View view) {
        seekToFraction(0f);
    }

    private void onPipClicked(View view) {
        reportClickPip(TriggeredUsing.PLAYER_OVERLAY_BUTTON);
        enterPip();
    }

    private void finishOnTooManySessions(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Shows the concurrent-stream dialog; its button closes the activity.
     */
    private Unit onTooManySessions(Boolean tooManySessions) {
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

    /**
     * Resume clears the pause flag first, so resumePlayback restarts even a paused video. Pause
     * sets the flag, then pausePlayback overwrites it with whether the player was already paused.
     */
    private Unit onEasMessageEvent(Boolean resume) {
        if (resume) {
            videoWasPausedWhenActivityPaused = false;
            resumePlayback();
        } else {
            videoWasPausedWhenActivityPaused = true;
            pausePlayback(false);
        }
        return Unit.INSTANCE;
    }

    /**
     * Removes the PiP task, then runs the caller's callback.
     */
    private Unit onKillPipSignal(Function0 onPipKilled) {
        removePipTask();
        onPipKilled.invoke();
        return Unit.INSTANCE;
    }

    /**
     * The system bars follow the overlay. While the ad countdown is visible, its background is
     * clear when the overlay shows and translucent when it does not.
     */
    private Unit onOverlayVisibilityChanged(Boolean visible) {
        updateVideoLayoutContentDescription(visible);
        if (visible) {
            ActivityDecoratorExtensionsKt.showSystemUI(this);
        } else {
            ActivityDecoratorExtensionsKt.hideSystemUI(this);
        }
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

    /**
     * An expired trusted login stops the video.
     */
    private void onTrustedAuthExpired(Unit unit) throws Exception {
        campPlayer.stopVideo();
    }

    /**
     * A playback override and a VPN error both stop playback without closing the activity.
     */
    private Unit onVideoOverride(Boolean overridden) {
        stopPlayback();
        return Unit.INSTANCE;
    }

    private Unit onVpnError(Boolean vpnError) {
        stopPlayback();
        return Unit.INSTANCE;
    }

    /**
     * Entry point. It checks the on-demand capability and upgrades STARTED to RESUMED when there
     * is an unfinished bookmark. It stores the asset, then either casts it or starts this activity
     * for a result. Assets without a stream list or selected stream get ASSET_UNAVAILABLE.
     */
    public static void launch(Activity activity, UnifiedEvent event, String vodTitle,
            VodPlaybackStateType playbackStateType, UnifiedActionType actionType, String toolbarTitle,
            boolean isLaunchedByWatchNext, boolean isLaunchedFromStartOver) {
        SystemLog.getLogger().i(LOG_TAG, "launch() title=" + vodTitle);
        ControllerFactory factory = ControllerFactory.INSTANCE;
        // Without authorization, an out-of-home error dialog is shown and nothing launches.
        boolean authorizedFor = factory.getCapabilitiesController().isAuthorizedFor(CapabilityType.WatchOnDemand);
        SessionManager manager = null;
        if (!authorizedFor) {
            FlowControllerFactory.INSTANCE.getErrorMessagingFlowController()
                    .showErrorDialog(ErrorCodeKey.VOD_NOT_AVAILABLE_OOH, activity, null);
            return;
        }
        if (event.getStreamList() != null && event.getSelectedStream() != null) {
            UnifiedStream defaultStream = event.getDefaultStream();
            VodInProgressEvent bookmark;
            if (defaultStream != null) {
                bookmark = defaultStream.getStreamProperties().getBookmark();
            } else {
                bookmark = null;
            }
            // a started asset with an unfinished bookmark resumes from it
            if (playbackStateType == VodPlaybackStateType.VOD_PLAYBACK_STATE_STARTED && bookmark != null
                    && !bookmark.isPlayedToEnd()) {
                playbackStateType = VodPlaybackStateType.VOD_PLAYBACK_STATE_RESUMED;
            }
            // The presentation data is reset before the asset is stored, because the activity
            // reads the asset from there rather than from the intent.
            factory.getPlayerPresentationDataController().resetPresentationData();
            PresentationFactory.getPlayerPresentationData().setCurrentlyPlayingVodAsset(event);
            CastContext castContext = PresentationFactory.getChromecastPresentationData().getCastContext();
            if (castContext != null) {
                manager = castContext.getSessionManager();
            }
            // With a connected cast session the stream loads on the cast device, and no activity
            // starts.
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
                // Any existing PiP player activity is finished first; the new one starts from the
                // callback.
                FlowControllerFactory.INSTANCE.getPipFlowController()
                        .finishPipActivity(() -> startPlayerActivity(activity, intent));
            }
            return;
        }
        SpectrumErrorCode errorCode = factory.getErrorCodesController().getErrorCode(ErrorCodeKey.ASSET_UNAVAILABLE);
        errorCode.formatCustomerMessage(event.getTitle());
        FlowControllerFactory.INSTANCE.getErrorMessagingFlowController().showErrorDialog(errorCode, activity, null);
    }

    /**
     * Observes the navigation section; onStopNotLoggedIn removes the observer.
     */
    private void listenForUserNavToLiveTV() {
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

    /**
     * Runs once per stream: stops the video, fills the progress to the duration and saves a
     * bookmark marked as played to the end.
     */
    private void markCurrentAsComplete() {
        if (!playbackComplete) {
            campPlayer.stopVideo();
            playbackComplete = true;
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

    /**
     * Subscribes to PiP state for display-change analytics. The subject's value at subscription is
     * recorded so the first matching emission is skipped.
     */
    private void observePipActive() {
        PictureInPicturePresentationData pictureInPicturePresentationData =
                PresentationFactory.getPictureInPicturePresentationData();
        originalPipValue = pictureInPicturePresentationData.getPipActiveSubject().getValue();
        setPipActiveDisposable(ObserverUtilKt.subscribeOnMainThread(pictureInPicturePresentationData.getPipActiveSubject(),
                new SpectrumPresentationObserver<Boolean>() {
            @Override
            public void onEvent(@NonNull Boolean pipActive) {
                // the first value matching the state at subscription time is not a display change
                if (pipActive == originalPipValue) {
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

    /**
     * Buffer timeout. Analytics first record the end of buffering, then a player error with the
     * DVR or VOD buffer-timeout display code goes through onPlayerError.
     */
    private void onBufferTimeout() {
        AnalyticsManager.getInstance().getAnalyticsPlaybackController().bufferingStopTrack();
        ErrorCodeKey key = isCDvr ? ErrorCodeKey.PLAYBACK_BUFFER_TIMEOUT_DVR : ErrorCodeKey.PLAYBACK_BUFFER_TIMEOUT_VOD;
        CampPlayerException exception = new CampPlayerException();
        exception.setErrorCodeToDisplay(key.toString());
        campListener.onPlayerError(new Event.EventPlayerError(campPlayer.getPositionMsec(), exception));
    }

    /**
     * Setup shared by create and new intents. It requires the asset in the player presentation
     * data, then reads the extras, inflates and binds the layout, and creates the player with a
     * configuration chosen after checkCdvrState. It also attaches the overlay delegate, prepares
     * the bookmark record and subscribes to app events.
     */
    @SuppressLint("CheckResult")
    private void onCreateLoggedInImpl(Intent intent) {
        quitActivityOnLostLocation = true;

        currentMediaItem = PresentationFactory.getPlayerPresentationData().getCurrentlyPlayingVodAsset();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        // With no asset to play, the activity finishes and the rest of setup is skipped.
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
                playerWatchNextContainer.requestApplyInsets();
            }

            checkCdvrState();

            // The player configuration depends on the cDVR flags, so checkCdvrState runs just
            // above.
            campPlayer = new ExoCampPlayerV2(this, getPlayerConfiguration());
            PresentationFactory.getPlayerPresentationData().setPlayerName(campPlayer.getPlayerName());

            android.view.View view = campPlayer.getView();
            view.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            VideoFrameLayout_ScalingKt.scalingModeFullscreen(videoFrameLayout, this);
            videoFrameLayout.setAspectRatio(ControllerFactory.INSTANCE.getViewsController().getScreenAspectRatio(this));
            videoFrameLayout.addView(view);
            // Captions start in the state stored in the player presentation data.
            campPlayer.setCCEnabled(playerPresentationData.isCaptionsEnabled());

            // The delegate is created after the player and before the event is set on it.
            playerOverlayDelegate = PlayerOverlayDelegateFactory.create(this);
            playerOverlayDelegate.setEvent(currentMediaItem);
            isNewVodPlayerOverlayEnabled = PresentationFactory.getConfigSettingsPresentationData().getSettings().isNewVodPlayerOverlayEnabled();

            inProgressEvent = currentMediaItem.getSelectedStream().getStreamProperties().getBookmark();
            // When there is no bookmark, or it was played to the end, a fresh record is created at
            // position 0. Its expiry is the stream's end time in seconds (ms / 1000) and its
            // duration is the runtime.
            if (inProgressEvent == null || inProgressEvent.isPlayedToEnd()) {
                inProgressEvent = new VodInProgressEvent()
                        .setProviderAssetId(currentMediaItem.getSelectedStream().getStreamProperties().getProviderAssetId());
                inProgressEvent.setExpiresUtcSec(currentMediaItem.getSelectedStream().getStreamProperties().getEndTime() / 1000L);
                inProgressEvent.setDurationSec(currentMediaItem.getSelectedStream().getStreamProperties().getRuntimeInSeconds());
                inProgressEvent.setUrl(currentMediaItem.getSelectedStream().getStreamProperties().getMediaUrl());
                inProgressEvent.setPositionSec(0L);
            }

            MuteManager.getInstance(activity.getApplicationContext()).registerVolumeChangedListener();
            mExternalDisplayListener.registerDisplayListener(this, this);

            // reset the analytics event controllers using this activity
            AnalyticsManager.getInstance().getAnalyticsPlaybackController().reset();

            // Subscriptions that last for the whole activity; most are disposed in
            // onDestroyLoggedIn.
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
            initAutoPlayIfRequired();
            ActivityDecoratorExtensionsKt.translucentSystemDecor(this);

            spriteRadius = getResources().getDimension(com.RenbeVik.R.dimen.sprite_corner_radius);
        }
    }

    private void onFinishAlertAcknowledged() {
        SystemLog.getLogger().i(LOG_TAG, "onFinishAlertAcknowledged()");
        stopPlayback();
        finish();
    }

    /**
     * Back from the toolbar, the overlay or the key: reports it, then stops, sets the close result
     * and finishes.
     */
    private void onNavigateBack() {
        reportBackPress();

        stopAndClose();
    }

    /**
     * Init timeout: a player error with the DVR or VOD init-timeout code goes through
     * onPlayerError.
     */
    private void onPlaybackInitTimeout() {
        final ErrorCodeKey errorCodeKey = isCDvr ? ErrorCodeKey.PLAYBACK_INIT_TIMEOUT_DVR : ErrorCodeKey.PLAYBACK_INIT_TIMEOUT_VOD;

        CampPlayerException campPlayerException = new CampPlayerException();
        campPlayerException.setErrorCodeToDisplay(errorCodeKey.toString());

        campListener.onPlayerError(new Event.EventPlayerError(campPlayer.getPositionMsec(), campPlayerException));
    }

    private void onResumeWatchNext() {
        watchNextLayout.post(this::showWatchNextOnResume);
    }

    /**
     * Start-time work, also run by onNewIntent. It starts playback when allowed and wires overlay
     * taps. It marks screen mirroring, watches for unlock and holds a Wi-Fi lock. Finally it
     * starts the UI loop and attaches the player listener.
     */
    private void onStartLoggedInImpl() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        bindViews();
        final UnifiedStream selectedStream = currentMediaItem != null ? currentMediaItem.getSelectedStream() : null;

        subscribeAegisTooManySessions();

        // Playback starts only with an unrestricted connection, no network dialog, a player that
        // is not paused and an unfinished stream. A paused player returning to the foreground
        // stays paused.
        if (!isConnectionRestricted(this) && !isShowingNetworkDialog() && !campPlayer.isVideoPaused() && !playbackComplete) {

            // Rentals skip the URL fetch. The URL, token, ad flag and DRM id come from the rental
            // presentation data, and playVideo runs directly.
            if ((this.unifiedActionType) == UnifiedActionType.rentOnDemand) {

                playerOverlayDelegate.showLoadingScreen();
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
                    // Restarts, recording plays and other selections each report their own
                    // analytics event.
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

        rootView.setOnClickListener((view) -> playerOverlayDelegate.toggleVisibility());
        videoFrameLayout.setOnClickListener((view) -> playerOverlayDelegate.toggleVisibility());

        if (mExternalDisplayListener.isConnectedToExternalDisplay(getBaseContext())) {
            PresentationFactory.getPlayerPresentationData().setWidevineSecurity(PlayerPresentationData.WidevineSecurity.SCREEN_MIRRORING);
        }
        mExternalDisplayListener.registerDisplayListener(this, this);

        cancelPauseTimeout();
        // Unlock watching is set up only when the screen is on but locked.
        if (!pm.isScreenOn()) {
            SystemLog.getLogger().v(LOG_TAG, "SCREEN NOT ON");
        } else if (km.isKeyguardLocked()) {
            registerReceiver(unlockedReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
            unlockedReceiverRegistered = true;
            SystemLog.getLogger().i(LOG_TAG, "locked.");
        }

        // A high-performance Wi-Fi lock is held while the activity is started. onStopNotLoggedIn
        // or resetState releases it.
        WifiManager manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (manager != null) {
            wifiLock = manager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "WIFI_MODE_FULL_HIGH_PERF");
            wifiLock.acquire();
        }

        playerOverlayDelegate.showOverlay();
        scheduleMediaControlUpdateTask();

        // A restricted external connection stops playback after setup.
        if (isConnectionRestricted(this)) {
            stopVideoOnDisplayChange();
        }

        // From here on, events reach campListener; it is removed again when the activity stops.
        campPlayer.addListener(campListener);
        listenForUserNavToLiveTV();
        observePipActive();
    }

    /**
     * Pauses for app reasons such as backgrounding, calls, PiP or alerts. It switches the PiP
     * action to play when asked and saves a bookmark unless the login has expired. It records
     * whether the video was already paused, then pauses.
     */
    private void pausePlayback(boolean updatePip) {
        if (FlowControllerFactory.INSTANCE.getNielsenSdkFlowController() != null)
            FlowControllerFactory.INSTANCE.getNielsenSdkFlowController().stop();
        if (updatePip) {
            pipFlowController.updatePictureInPictureActions(this, CollectionsKt.mutableListOf(pipPlay));
        }

        /*
         * Log video.pause
         */
        if (campPlayer.isVideoPlaying() || campPlayer.isVideoPaused()) {
            if (!ControllerFactory.INSTANCE.getLoginController().isLoginExpired()) {
                setBookmark();
            }

            // Captured before pausing, so it tells whether the video was already paused.
            videoWasPausedWhenActivityPaused = campPlayer.isVideoPaused();

            if (campPlayer.isVideoPlaying()) {
                AnalyticsManager.getInstance().getAnalyticsPlaybackController().videoPauseTrack(TriggerBy.APPLICATION);
            }

            campPlayer.pausePlayback();
            playerOverlayDelegate.onPlaybackPause();
            SystemLog.getLogger().v(LOG_TAG, "Player pause");
        }
    }

    /**
     * Takes a fetched URL and stores the URL, token, DRM id and ad flag. It passes on the location
     * reporting flags, sets the playback type and plays. A missing URL becomes an UNKNOWN stream
     * error.
     */
    private void playStreamingUrl(StreamingUrl result) {
        SystemLog.getLogger().i(LOG_TAG, "streamingUrlReady() - drm-hls - ipvs result= ", result);

        if (result != null && (result.getStreamUrl() != null)) {
            urlToPlay = result.getStreamUrl();
            jwtToken = result.getJwtToken();
            final UnifiedStream selectedStream = currentMediaItem.getSelectedStream();
            NielsenReporting nielsenReporting = selectedStream.getStreamProperties().getNielsenReporting();

            PlayerPresentationData playerPresentationData = PresentationFactory.getPlayerPresentationData();
            playerPresentationData.setNielsenProductsEnabled(nielsenReporting == null ? null : nielsenReporting.getMetrics());
            playerPresentationData.setNielsenLocationsEnabled(nielsenReporting == null ? null : nielsenReporting.getLocations());

            AnalyticsManager.getInstance().getAnalyticsPlaybackController().streamUriAcquiredTrack(urlToPlay);
            drmContentId = result.getDrmContentId();
            isDai = result.isDAI();
            playerPresentationData.setDai(isDai);
            updatePlaybackTypeForConfigs();
            playVideo();
        } else {
            handleStreamError(StreamErrorType.UNKNOWN);
        }
    }

    /**
     * Starts the stream. It always resets the completion, start and ad flags, but the rest runs
     * only when the video is not already playing. Without an asset, a selected stream or a URL,
     * the activity finishes.
     */
    private void playVideo() {

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        playbackComplete = false;
        isPlaybackStarted = false;
        adBreakActive = false;
        failedSegments.clear();

        if (!isPlaying) {
            if ((currentMediaItem != null) && (currentMediaItem.getSelectedStream() != null) && (urlToPlay != null)) {
                SystemLog.getLogger().i(LOG_TAG, "playVideo() - drm-hls - Url from server " + urlToPlay);

                // Without HDCP support the player is capped at SD.
                if (!playerPresentationData.getHdcpSupported()) {
                    campPlayer.setMaxVideoSizeSD();
                }

                // Position used for display and ad checks. Bookmark seconds become ms (600 s gives
                // 600000), then 0 for a finished asset or a clean restart. The result is then
                // moved to before any ad break that contains it.
                currentPositionMs = (int) TimeUnit.MILLISECONDS.convert(inProgressEvent.getPositionSec(), TimeUnit.SECONDS);

                if (inProgressEvent.isPlayedToEnd()) {
                    currentPositionMs = 0;
                }

                if (vodPlaybackStateType == VodPlaybackStateType.VOD_PLAYBACK_STATE_RESTARTED && !playerHasInitialError) {
                    currentPositionMs = 0;
                }

                String logPosition = TimeFormat.MINS_SECS_PATTERN.format(currentPositionMs / 1000L, TimeZone.getDefault());
                SystemLog.getLogger().d(LOG_TAG, "playVideo() - vod-ad-bookmark - using bookmark for position: " + logPosition);
                currentPositionMs = (int) campPlayer.getPositionPriorToAdBreakContainingPosition(currentPositionMs);
                SystemLog.getLogger().d(LOG_TAG, "playVideo() - vod-ad-bookmark - adjusted position for ad: " + logPosition);

                checkCdvrState();
                // checkCdvrState runs again so the stream and DRM options match the current item.
                stream = generateCampStream(currentMediaItem, urlToPlay, vodPlaybackStateType);

                if (FlowControllerFactory.INSTANCE.getNielsenSdkFlowController() != null) {
                    FlowControllerFactory.INSTANCE.getNielsenSdkFlowController().setPlayer(campPlayer);
                    FlowControllerFactory.INSTANCE.getNielsenSdkFlowController().playVod(currentMediaItem);
                    FlowControllerFactory.INSTANCE.getNielsenSdkFlowController().loadMetadataVod(currentMediaItem, urlToPlay);
                }

                // Exceptions while building the DRM config or starting the stream are kept and
                // reported after the try through onPlayerError. Setup failures thus follow the
                // same mapping and retry as player errors.
                final Throwable[] error = new Throwable[1];

                try {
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
                    // Only a successful start marks the video as playing and starts the UI loop
                    // and the bookmark timer.
                    isPlaying = true;
                    onStreamPlayRequested();
                }

                AnalyticsManager.getPageViewController().setFullyRendered(getPageName());
            } else {
                finish();
            }
        }
    }

    /**
     * Call-state listening below Android S; unRegisterTelephonyListener undoes it.
     */
    private void registerTelephonyListener() {
        TelephonyManager telephonyManager = ContextCompat.getSystemService(this, TelephonyManager.class);

        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

	/**
	 * Replaces any earlier phone-state subscription and registers the phone-state receiver;
	 * unRegisterTelephonyListenerV31 undoes both.
	 */
	@RequiresApi(api = Build.VERSION_CODES.S)
	private void registerTelephonyListenerV31() {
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

	/**
	 * In watch-next only the watch-next back press is tagged. Otherwise, a stopped player with a
	 * nonzero retry counter is also reported as leaving before start.
	 */
	private void reportBackPress() {
		if (PresentationFactory.getPlayerPresentationData().isWatchNextMode()) {
			AnalyticsManager.getInstance().getAnalyticsWatchNextController().tagWatchNextUserBackPress();
		} else {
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

	/**
	 * Any touch or key resets the consecutive autoplay count unless a setting disables the reset.
	 * The countdown's idle check therefore counts only unattended autoplays.
	 */
	private void resetAutoPlayCount() {
		if (PresentationFactory.getConfigSettingsPresentationData().getSettings().isAutoPlayCountResetDisabled()) {
			return;
		}
		ControllerFactory.INSTANCE.getPlayerPresentationDataController().resetConsecutiveAutoPlayCount();
		SystemLog.getLogger().v(LOG_TAG, "Autoplay count reset");
	}

	/**
	 * Clears per-stream state before onNewIntent sets up again. Flags and positions return to
	 * their initial values, and views and the overlay are dropped for bindViews and setup to
	 * refill. The Wi-Fi lock is released, and the player is released so a new one is created.
	 */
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
		isTvod = false;
		isSeeking = false;
		adCountdownActive = false;
		if (wifiLock != null && wifiLock.isHeld()) {
			wifiLock.release();
		}
		wifiLock = null;
		inProgressEvent = null;
		vodTitle = null;
		currentPositionMs = 0;
		toolbarTitle = null;
		isLaunchedFromWatchNext = false;
		isLaunchedFromStartOver = false;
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
		isAutoPlayUserPrefEnabled = AutoPlayUtil.isAutoPlayUserPrefEnabled();

		if (campPlayer != null) {
			campPlayer.release();
			campPlayer.removeListener(campListener);
			campPlayer = null;
		}
	}

	/**
	 * Restarts from the same item: sets the resumed state, sends restart analytics for on-demand
	 * stream types, then fetches a fresh URL.
	 */
	private void restartVideo() {
		SystemLog.getLogger().i(LOG_TAG, "restartVideo()");
		if (this.isConnectionRestricted(this)) {
			return;
		}
		vodPlaybackStateType = VodPlaybackStateType.VOD_PLAYBACK_STATE_RESUMED;
		final UnifiedStream unifiedStream = null != currentMediaItem ? currentMediaItem.getSelectedStream() : null;
		if (unifiedStream.getType() == UnifiedStream.UnifiedStreamType.ONDEMAND || unifiedStream.getType() == UnifiedStream.UnifiedStreamType.ONLINE_ONDEMAND) {
			UnifiedActionDispatcherBase.analyticsSendSelectRestartPlayback(currentMediaItem, unifiedStream, true, Section.CONTENT_AREA, null);
		}
		getStreamUrlAndPlayVideo();
		hideGraphics();
	}

	/**
	 * Undoes pausePlayback. The SDK resumes, PiP shows the pause action, and watch-next is shown
	 * again in watch-next mode. The player resumes only if it is paused and was not already paused
	 * when the app paused it.
	 */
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
		if (campPlayer.isVideoPaused() && !videoWasPausedWhenActivityPaused) {
			campPlayer.resumePlayback();
			playerOverlayDelegate.onPlaybackResume();
			AnalyticsManager.getInstance().getAnalyticsPlaybackController().videoResumeTrack(TriggerBy.APPLICATION);
		}
	}

	/**
	 * Finds the series episode whose season and episode numbers match the event's latest episode.
	 * Both numbers must be positive, and if several episodes match, the last one wins. Otherwise
	 * it returns null.
	 */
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

	/**
	 * Replaces any pending bookmark timer and starts a new one on the UI thread, but only while
	 * the activity is created.
	 */
	private void scheduleBookmarkTimerTask() {
		// If the task is already scheduled, cancel it so that we create a new one
		if (null != updateBookmarkTimer) {
			cancelBookmarkTimerTask();
		}

		if (getIsCreated()) {
			SystemLog.getLogger().d(LOG_TAG, "scheduleBookmarkTimerTask");
			runOnUiThread(this::scheduleNextBookmarkUpdate);
		}
	}

	/**
	 * Cancelling first keeps a single pending tick.
	 */
	private void scheduleMediaControlUpdateTask() {
		cancelMediaControlUpdateTask();
		rootView.postDelayed(mediaControlUpdateTask, MEDIA_CONTROL_UPDATE_DELAY_MS);
	}

	/**
	 * Pushes the end of a TalkBack seek back after every change, so the seek ends 5 s after the
	 * last change.
	 */
	private void scheduleOnStopTrackingTouch() {
		SystemLog.getLogger().d(LOG_TAG, "scheduleOnStopTrackingTouch()");
		playerOverlay.getScrubberSeekBar().removeCallbacks(onStopAccessibilitySeek);
		playerOverlay.getScrubberSeekBar().postDelayed(onStopAccessibilitySeek, 5000);
	}

	private void schedulePauseTimeout() {
		getWindow().getDecorView().postDelayed(pauseTimeoutHandler, PAUSE_GRACE_PERIOD_MS);
	}

	/**
	 * The first start of a stall records buffering and pauses the SDK. Every call arms the buffer
	 * timeout for the content type, checking in-progress cDVR first.
	 */
	private void scheduleVideoBufferTimeout() {
		if (!isBuffering) {
			isBuffering = true;
			AnalyticsManager.getInstance().getAnalyticsPlaybackController().bufferingStartTrack();
			FlowControllerFactory flowControllerFactory = FlowControllerFactory.INSTANCE;
			if (flowControllerFactory.getNielsenSdkFlowController() != null) {
				flowControllerFactory.getNielsenSdkFlowController().stop();
			}
		}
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

	/**
	 * Arms the init timeout for the content type, in the same order as the buffer timeout.
	 */
	private void scheduleVideoLoadTimeout() {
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

	/**
	 * Result for the caller: whether the app-rating metrics were met, plus the finished flag,
	 * under RESULT_FIRST_USER.
	 */
	private void setActivityCloseResult() {
		Intent returnIntent = new Intent();
		returnIntent.putExtra(PresentationFactory.getPlayerPresentationData().getAppRatingsPresentationData().getCONST_KEY_APP_RATING(), ControllerFactory.INSTANCE.getAppRatingController().didAppRatingMetricsMet());
		returnIntent.putExtra("vodActivityFinished", true);
		this.setResult(Activity.RESULT_FIRST_USER, returnIntent);
	}

	/**
	 * A negative value clears the text. The first nonzero value of a break is announced, then
	 * announcements stop until the value reaches 0 or the text is cleared: 30 is spoken, 29 to 1
	 * are not, and 0 re-arms.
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

	/**
	 * Saves the bookmark except for trailers: position and marker in seconds, completion, and time
	 * of play. It then updates the item's in-memory bookmark when the record belongs to this asset
	 * or recording.
	 */
	private void setBookmark() {
		// don't save if trailer
		if (isTrailer()) {
			return;
		}

		int currentPositionMsec = currentPositionMs;
		SystemLog.getLogger().d(LOG_TAG, "setBookmark() - vod-ad-bookmark set to: " + TimeFormat.MINS_SECS_PATTERN.format(currentPositionMsec / 1000L, TimeZone.getDefault()));
		// 754321 ms is stored as 754 s.
		inProgressEvent.setPositionSec(currentPositionMsec / 1000L);

		// The marker comes from the player's conversion of the position, also stored in whole
		// seconds.
		inProgressEvent.setEntertainmentPlayMarkerSeconds((campPlayer.positionToEntertainmentPosition(currentPositionMs)) / 1000L);
		SystemLog.getLogger().d(LOG_TAG, "setBookmark() - vod-EPT-bookmark set t: " + TimeFormat.MINS_SECS_PATTERN.format(inProgressEvent.getEntertainmentPlayMarkerSeconds(), TimeZone.getDefault()));

		inProgressEvent.setPlayedToEnd(playbackComplete);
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
		// On-demand assets match by provider asset id and recordings by recording id. Without a
		// match, the item's bookmark is left unchanged.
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

	/**
	 * Disposes the old PiP subscription before storing the new one; passing null only disposes.
	 */
	private void setPipActiveDisposable(Disposable inPipModeDisposable) {
		if (pipActiveDisposable != null) {
			pipActiveDisposable.dispose();
		}
		pipActiveDisposable = inPipModeDisposable;
	}

	/**
	 * Shows the loading layout with title, subtitle and image, and hides the seek controls while
	 * it is up.
	 */
	private void setPreviewScreen() {
		previewImage.post(this::loadPreviewImage);

		if (currentMediaItem.isSeries()) {
			showSeriesPreview(currentMediaItem);
		}
		else {
			String title = currentMediaItem.getTitle();

			playerOverlay.getTitle().setText(title);
			previewTitle.setText(title);

			String format = getString(R.string.movieSpecs);
			// The rating is empty when missing, but the year still requires details to be
			// non-null.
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

	/**
	 * SAP starts from the stored flag, which defaults to off.
	 */
	private void setUpSap() {
		PersistentStore persistentStore = PersistentStore.getInstance();
		boolean sapEnabled = persistentStore.getBooleanWithDefault("SAP_ENABLED_KEY", false);
		campPlayer.setSapOn(sapEnabled);
		playerOverlay.addSapOnClickListener(this::onSapToggleClicked);
	}

	/**
	 * Requires stream to be non-null.
	 */
	private boolean showSprite() {
		return stream.getThumbnailsEnabled();
	}

	/**
	 * Finds the toolbar's title TextView and its icon so watch-next accessibility can silence the
	 * title. Requires toolbarTitle to be non-null.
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
	 * A negative value shows the no-countdown text; otherwise the countdown label is followed by
	 * the seconds span.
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
	 * With TalkBack on, the navigation text names the title and the small player gets a back
	 * label. The text views are silenced and focus moves to the next-episode image.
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
	 * Records the exit before start with the key, then shows the dialog. The concurrent-stream key
	 * is shown through its resolved error code.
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

	/**
	 * Used when an ad break starts: the ad countdown shows, the seek controls hide and the
	 * trick-mode message appears.
	 */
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

	/**
	 * Loading layout: hides the ad countdown, shows the preview for the current item and refreshes
	 * progress.
	 */
	private void showVideoLoadingLayout() {
		SystemLog.getLogger().i(LOG_TAG, "showVideoLoadingDialog()");
		hideAdCountDown();
		if (currentMediaItem != null) {
			setPreviewScreen();
		}

		updateProgressIndicators();
	}

	/**
	 * Stops the countdown and playback, sets the result and finishes.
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
	 * Subscribed once per start and disposed in onStopNotLoggedIn.
	 */
	private void subscribeAegisTooManySessions() {
		if (tooManySessionsObserver != null) {
			return;
		}
		tooManySessionsObserver = ObserverUtilKt.subscribeOnMainThread(
				PresentationFactory.getAegisPresentationData().getTooManySessionsPubSub(),
				this::onTooManySessions);
	}

	/**
	 * An ad start locks the controls except in PiP. An ad start in PiP, or any ad end, unlocks
	 * them.
	 */
	private void subscribeToAdStateChanges() {
		adStateChangedListener = ObserverUtilKt.subscribeOnMainThread(
				PresentationFactory.getPlayerPresentationData().getAdStateChangedSubject(),
				new SpectrumPresentationObserver<Boolean>() {
					@Override
					public void onEvent(@NonNull Boolean isAdBreakActive) {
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

	/**
	 * Backgrounding pauses playback unless in PiP; foreground events do nothing.
	 */
	private void subscribeToAppBackgroundedEvent() {
		unsubscribeFromAppBackgroundedEvent();
		appBackgroundedSubscription = ObserverUtilKt.subscribeOnMainThread(
				applicationPresentationData.getAppForegroundStatusSubject(),
				new SpectrumPresentationObserver<Boolean>() {
					@Override
					public void onEvent(@NonNull Boolean isForeground) {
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
					this::onEasMessageEvent);
		}
	}

	/**
	 * A flick result of ERROR shows a dialog that only dismisses; other states are ignored.
	 */
	private void subscribeToFlickContentEvent() {
		unsubscribeToFlickContentEvent();
		subscribeToFlickFailureEvent = ObserverUtilKt.subscribeOnMainThread(
				PresentationFactory.getStbPresentationData().getFlickContentToStbSubject(),
				new SpectrumPresentationObserver<PresentationDataState>() {
					@Override
					public void onEvent(@NonNull PresentationDataState flickResult) {
						if (flickResult == PresentationDataState.ERROR) {
							FlowControllerFactory.INSTANCE.getErrorMessagingFlowController().showErrorDialog(
									ErrorCodeKey.FLICK_VOD_FAILURE,
									VodPlayerActivity.this,
									(dialog, id) -> dialog.dismiss());
						}
					}
				});
	}

	/**
	 * Active only while in PiP; it is disposed when PiP ends or on destroy.
	 */
	private void subscribeToKillPipSignal() {
		killPipInstanceDisposable = ObserverUtilKt.subscribeOnMainThread(
				pictureInPicturePresentationData.getKillPipTaskSubject(),
				this::onKillPipSignal);
	}

	/**
	 * Once created it lasts for the activity. Any logout update opens the logout screen and
	 * finishes the activity.
	 */
	private void subscribeToLogoutEvent() {
		if (logoutDisposable == null) {
			logoutDisposable = ObserverUtilKt.subscribeOnMainThread(
					PresentationFactory.getLoginPresentationData().getLogoutUpdatedSubject(),
					new SpectrumPresentationObserver<PresentationDataState>() {
						@Override
						public void onEvent(@NonNull PresentationDataState presentationDataState) {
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

	/**
	 * Mute requests from the new overlay go straight to the player.
	 */
	private void subscribeToPlayerMuteEvent() {
		unsubscribeToPlayerMuteEvent();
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
						return null;
					}
		});
	}

	/**
	 * Index 1 turns SAP on and index 0 turns it off, so the list needs at least two entries.
	 */
	private void subscribeToSAPEvent() {
		unsubscribeToSAPEvent();
		sapSubscription = ObserverUtilKt.subscribeOnMainThread(
				ViewModelFactory.INSTANCE.getVodPlayerOverlayViewModel().getSapSubject(),
				new Function1<Boolean, Unit>() {
					@Override
					public Unit invoke(Boolean shouldTurnSapOn) {
						if (shouldTurnSapOn) {
							campPlayer.setSap(campPlayer.getSapList().get(1));
						} else {
							campPlayer.setSap(campPlayer.getSapList().get(0));
						}
						return null;
					}
		});
	}

	/**
	 * Keeps one subscription at a time for stream-URL results and ignores events while not
	 * resumed. Errors always go to handleStreamError. Successes are played only when playStream is
	 * false, after which the subscription disposes itself, so one result starts one stream.
	 */
	private void subscribeToStreamingUrlDisposable(boolean playStream) {
		disposeStreamingUrlDisposable();
		streamingUrlDisposable = ObserverUtilKt.subscribeOnMainThread(
				streamingUrlPresentationData.getStreamingUrlSubject(),
				new SpectrumPresentationObserver<PresentationDataState>() {
					@Override
					public void onEvent(@NonNull PresentationDataState presentationDataState) {
						if (!getIsResumed()) {
							SystemLog.getLogger().i(LOG_TAG,
									"onEvent() - ignoring StreamingUrl, not in resumed state");
							return;
						}
						if (presentationDataState == PresentationDataState.ERROR) {
							AnalyticsManager.getInstance().getAnalyticsPlaybackController().streamUriAcquiredTrack(null);
							handleStreamError(PresentationFactory.getStreamingUrlPresentationData()
									.getErrorType());
						} else {
							if (!playStream) {
								UnifiedStream stream = currentMediaItem.getSelectedStream();
								PlaybackType type = getPlaybackType();
								final String streamUrl = streamingUrlController.getStreamUrlForType(currentMediaItem, stream, type);
								final StreamingUrl streamingUrl =
										PresentationFactory.getStreamingUrlPresentationData()
												.getStreamingUrl(streamUrl);

								// Reports the device location from the fetch when the result
								// includes one.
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

	/**
	 * Subscribed without moving to the main thread, so the handler runs on whichever thread emits.
	 */
	private void subscribeToTrustedAuthExpiration() {
		if (trustedAuthExpiredDisposable == null) {
			trustedAuthExpiredDisposable = PresentationFactory.getLoginPresentationData()
					.getTrustedAuthLoginExpiredSubject()
					.subscribe(this::onTrustedAuthExpired);
		}
	}

	/**
	 * Starts or restarts the watch-next countdown, ticking every 500 ms. At the end the episode is
	 * marked complete, autoplay is reported, and the idle check applies. With a limit of 3 and 3
	 * consecutive autoplays, a dialog asks before continuing; otherwise the count increases and
	 * the next episode starts.
	 */
	private void startWatchNextCountDown() {
		long millis = getWatchNextCountdownMillis();
		if (countDownTimerWatchNext != null) {
			countDownTimerWatchNext.cancel();
		}

		countDownTimerWatchNext = new CountDownTimer(millis, 500L) {
			@Override
			public void onFinish() {
				watchNextCountDownTimeLeftMsec = 0;
				setWatchNextCountDownText(watchNextCountDownTimeLeftMsec);
				markCurrentAsComplete();
				reportAutoPlayInitiated();
				int maxBeforeCheck = PresentationFactory.getConfigSettingsPresentationData().getSettings().getMaxAutoPlaysBeforeIdleCheck();
				int consecutiveAutoPlays = PresentationFactory.getPlayerPresentationData().getConsecutiveAutoPlayCount();
				// A limit of 0 or less turns the idle check off. Continuing from the dialog does
				// not raise the count; cancelling it closes the activity.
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
				watchNextCountDownTimeLeftMsec = millisUntilFinished;
				setWatchNextCountDownText(watchNextCountDownTimeLeftMsec);
				updateSwitchDependentContentDesc();
			}
		}.start();

		SystemLog.getLogger().i(LOG_TAG, "AutoPlay countdown started");
	}

    /**
     * One-shot series listener. On completion, the current item takes the matching episode's
     * numbers, watch-next details and series, then the overlay text and autoplay are set up. It
     * disposes itself after any event.
     */
    private void subscribeToUpdateSeries() {
        updateSeriesDisposable = ObserverUtilKt.subscribeOnMainThread(PresentationFactory.getProductPagePresentationData()
                .getProductPageUpdatedPublishSubject(), new SpectrumPresentationObserver<PresentationDataState>() {
            @Override
            public void onEvent(@NonNull PresentationDataState state) {
                if (state == PresentationDataState.COMPLETE) {
                    UnifiedSeries series = PresentationFactory.getProductPagePresentationData().getSeries();
                    UnifiedEvent event = retrieveEpisodeFromSeries(currentMediaItem, series);
                    if (event != null) {
                        currentMediaItem.getDetails().setSeasonNumber(event.getDetails().getSeasonNumber());
                        currentMediaItem.getDetails().setEpisodeNumber(event.getDetails().getEpisodeNumber());
                        currentMediaItem.setWatchNextDetails(event.getWatchNextDetails());
                        currentMediaItem.setSeries(event.getSeries());
                    }
                    updateSeriesInfo(currentMediaItem);
                    initAutoPlay();
                }
                unsubscribeFromUpdateSeries();
            }
        });
    }

    private void subscribeToVpnError() {
        if (vpnErrorSubject != null) {
            return;
        }
        vpnErrorSubject = ObserverUtilKt.subscribeOnMainThread(PresentationFactory.getApplicationPresentationData()
                .getEncounteredVpnWithNoSplitTunnel(), encountered -> onVpnError(encountered));
    }

    private List<String> thumbnailTypes() {
        List<String> list = new ArrayList<>();
        list.add("vod");
        return list;
    }

    /**
     * Reports a URL fetch failure as a player error at position 0 with a cDVR or VOD code, so it
     * goes through the retry helper.
     */
    private void triggerPlaybackFailureOrPlayerRetry() {
        String failedVodPlayerErrorText = getString(R.string.error_getting_stream_url);
        CampPlayerException exception = new CampPlayerException(failedVodPlayerErrorText);

        if (isCDvr){
            exception.setErrorCodeToDisplay(ErrorCodeKey.STREAM_URL_FETCH_FAILURE_CDVR.name());
        }else {
            exception.setErrorCodeToDisplay(ErrorCodeKey.STREAM_URL_FETCH_FAILURE_VOD.name());
        }

        campListener.onPlayerError(new Event.EventPlayerError(0L, exception));
    }

    private void unRegisterTelephonyListener() {
        TelephonyManager telephonyManager = ContextCompat.getSystemService(this, TelephonyManager.class);
        if (telephonyManager != null)
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * Removes the telephony listeners from the appropriate Android OS
     */
    @RequiresApi(Build.VERSION_CODES.S)
    private void unRegisterTelephonyListenerV31() {
        if (phoneStateDisposable != null) {
            phoneStateDisposable.dispose();
            // Only when the subscription exists, which also means registerTelephonyListenerV31
            // registered the receiver.
            phoneStateReceiver.unRegisterSpectrumTelephonyCallback(this);
            unregisterReceiver(phoneStateReceiver);
        }
    }

    private void unsubFromKillPipSignal() {
        if (killPipInstanceDisposable != null) {
            killPipInstanceDisposable.dispose();
            killPipInstanceDisposable = null;
        }
    }

    private void unsubscribeAdStateChanges() {
        if (adStateChangedListener != null) {
            adStateChangedListener.dispose();
            adStateChangedListener = null;
        }
    }

    private void unsubscribeFromAegisTooManySessions() {
        if (tooManySessionsObserver != null) {
            tooManySessionsObserver.dispose();
            tooManySessionsObserver = null;
        }
    }

    private void unsubscribeFromAppBackgroundedEvent() {
        if (appBackgroundedSubscription != null) {
            appBackgroundedSubscription.dispose();
            appBackgroundedSubscription = null;
        }
    }

    private void unsubscribeFromAudioTrackEvent() {
        if (audioTrackDisposable != null) {
            audioTrackDisposable.dispose();
            audioTrackDisposable = null;
        }
    }

    private void unsubscribeFromEasMessage() {
        if (easMessageDisposable != null) {
            easMessageDisposable.dispose();
            easMessageDisposable = null;
        }
    }

    private void unsubscribeFromLogoutEvent() {
        if (logoutDisposable != null) {
            logoutDisposable.dispose();
            logoutDisposable = null;
        }
    }

    private void unsubscribeFromOverlayVisibilityChanges() {
        if (overlayVisibilityChangedListener != null) {
            overlayVisibilityChangedListener.dispose();
            overlayVisibilityChangedListener = null;
        }
    }

    private void unsubscribeFromPlaybackOverride() {
        if (playbackOverrideSubject != null) {
            playbackOverrideSubject.dispose();
            playbackOverrideSubject = null;
        }
    }

    private void unsubscribeFromTrustedAuthExpiration() {
        if (trustedAuthExpiredDisposable != null) {
            trustedAuthExpiredDisposable.dispose();
            trustedAuthExpiredDisposable = null;
        }
    }

    private void unsubscribeFromUpdateSeries() {
        if (updateSeriesDisposable != null) {
            updateSeriesDisposable.dispose();
            updateSeriesDisposable = null;
        }
    }

    private void unsubscribeFromVpnError() {
        if (vpnErrorSubject != null) {
            vpnErrorSubject.dispose();
            vpnErrorSubject = null;
        }
    }

    private void unsubscribeToClosedCaption() {
        if (closedCaptionSubject != null) {
            closedCaptionSubject.dispose();
            closedCaptionSubject = null;
        }
    }

    private void unsubscribeToFlickContentEvent() {
        if (subscribeToFlickFailureEvent != null) {
            subscribeToFlickFailureEvent.dispose();
            subscribeToFlickFailureEvent = null;
        }
    }

    private void unsubscribeToPlayerMuteEvent() {
        if (appMuteSubscription != null) {
            appMuteSubscription.dispose();
            appMuteSubscription = null;
        }
    }

    private void unsubscribeToSAPEvent() {
        if (sapSubscription != null) {
            sapSubscription.dispose();
            sapSubscription = null;
        }
    }

    /**
     * Emits on the ad-state subject only when the value changes.
     */
    private void updateAdvertPresentationData(boolean isPlaying) {
        PlayerPresentationData playerPresentationData = PresentationFactory.getPlayerPresentationData();
        if (isPlaying != playerPresentationData.isPlayingAdvert()) {
            playerPresentationData.setPlayingAdvert(isPlaying);
            playerPresentationData.getAdStateChangedSubject().onNext(isPlaying);
        }
    }

    /**
     * Runs on the timer thread and moves to the UI thread. It saves and reschedules only while
     * canSaveBookmark holds, so a pause or stop ends the chain. A resume, a scrub end or a new
     * stream starts it again.
     */
    private TimerTask updateBookmarkTimerTask() {
        return new TimerTask() {
            @Override
            public void run() {
                // save the bookmark on the UI thread
                runOnUiThread(() -> {
                    if (VodPlayerActivity.canSaveBookmarkFor(VodPlayerActivity.this)) {
                       setBookmark();
                       scheduleBookmarkTimerTask();
                    }
                });
            }
        };
    }

    /**
     * Show Start Time for CDVR in progress playback updates Start Value for each update
     */
    private void updateCDvrInProgressShowTime() {
        // For in-progress recordings only: the elapsed-time view gets a red dot and the
        // recording's start and end times, wrapped in the in-progress label.
        if (isCDvrInProgressRecording && playerOverlay != null) {
            TimeTextView elapsedTime = playerOverlay.getElapsedTime();
            Drawable indicator = AppCompatResources.getDrawable(this, R.drawable.circle_red);
            elapsedTime.setCompoundDrawablesWithIntrinsicBounds(indicator, null, null, null);
            Recording recording = currentMediaItem.getSelectedStream().getStreamProperties().getCdvrRecording();
            elapsedTime.setUtcSec(recording.getStartTimeSec());
            elapsedTime.setEndUtcSec(recording.getStopTimeSec());
            String inProgress = getResources().getString(R.string.inProgressRecording,
                    elapsedTime.getText());
            elapsedTime.setText(inProgress);
        }
    }

    /**
     * Ringing to off-hook, or idle to ringing, pauses playback. Off-hook or ringing to idle
     * resumes it. The previous state is always updated.
     */
    private void updatePlaybackStateForCallState(Integer state) {
        if (TelephonyManager.CALL_STATE_OFFHOOK == state && TelephonyManager.CALL_STATE_RINGING == prevPhonesState) {
            pausePlayback(false);
        } else if (TelephonyManager.CALL_STATE_IDLE == state && TelephonyManager.CALL_STATE_OFFHOOK == prevPhonesState) {
            resumePlayback();
        } else if (TelephonyManager.CALL_STATE_IDLE == state && TelephonyManager.CALL_STATE_RINGING == prevPhonesState) {
            resumePlayback();
        } else if (TelephonyManager.CALL_STATE_RINGING == state && TelephonyManager.CALL_STATE_IDLE == prevPhonesState) {
            pausePlayback(false);
        }
        prevPhonesState = state;
    }

    /**
     * Stores the content type in the presentation data, in the same order as
     * getPlayerConfiguration.
     */
    private void updatePlaybackTypeForConfigs() {
        if (isCDvrInProgressRecording) {
            playerPresentationData.setPlaybackType(PlaybackType.CDVR_IN_PROGRESS);
        } else if (isCDvr) {
            playerPresentationData.setPlaybackType(PlaybackType.CDVR);
        } else if (isTvod) {
            playerPresentationData.setPlaybackType(PlaybackType.TVOD);
        } else if (isTrailer()) {
            playerPresentationData.setPlaybackType(PlaybackType.TRAILER);
        } else {
            playerPresentationData.setPlaybackType(PlaybackType.VOD);
        }
    }

    /** Update the progress bar UI with the updated content duration and current playback time. */
    private void updateProgressIndicators() {
        // Only in-progress recordings send their growing duration as secondary progress. The
        // position is rounded to seconds (1234567 ms gives 1235), and the ad countdown is sent
        // only during a break.
        Integer duration = isCDvrInProgressRecording ?
                Math.round(campPlayer.getDurationMsec() / 1000.0F) : null;
        int position = Math.round(currentPositionMs / 1000.0F);
        Integer countdown = adCountdownActive ? getAdCountDownSec() : null;

        playerOverlayDelegate.onProgressChanged(position, duration, countdown);
    }

    /**
     * Converts the scrubber value to a time; the long cast keeps the product from overflowing. 300
     * of 1200 on a 1200000 ms video gives 300000 ms.
     */
    private void updateSprite(int progress, int max) {
        long timeMs = (long) progress * durationMs / max;
        if (!spriteSheetMap.isEmpty()) {
            // floorEntry gives the last thumbnail starting at or before that time; before the
            // first thumbnail nothing is drawn.
            Map.Entry<Long, Integer> sprite = spriteSheetMap.floorEntry(timeMs);
            if (sprite != null) {
                Integer value = sprite.getValue();
                if (value != null) {
                    Bitmap spriteChunk = spriteSheet.getSprite(value, spriteBitmap);
                    playerOverlay.getSprite().setImageBitmap(getRoundedSprite(spriteChunk));
                }

            }
        }
    }

    /**
     * Loads thumbnails when sprites are on: fills the time map, creates and fetches the sprite
     * sheet, and passes it to the overlay delegate.
     */
    private void updateSpriteSheet() {
        // Don't fetch thumbnails if not configured
        if (!showSprite()) return;

        if (campPlayer != null) {
            ThumbnailContainer thumbnails = campPlayer.getThumbnails();
            if (thumbnails != null) {
                for (Thumbnail thumb : thumbnails.getThumbnails()) {
                    spriteSheetMap.put(thumb.getStartTimeMs(), thumb.getSpriteIndex());
                }

                SpriteSheetMetaData metaData = thumbnails.getSpriteSheetMetaData();
                spriteSheet = new SpriteSheet(getApplicationContext(),
                        thumbnails.getSpriteSheetUrls(),
                        metaData.getWidth(), metaData.getHeight(),
                        metaData.getColumns(), metaData.getRows());
                // Fetch errors go to the analytics error handler built for this URL.
                spriteSheet.fetch(VodPlayerActivity_AnalyticsKt.spriteSheetErrorHandler(this, urlToPlay));
                spriteBitmap = spriteSheet.getBitmapFactory();
                playerOverlayDelegate.onThumbnailSpritesReady(spriteBitmap, spriteSheet, spriteSheetMap);
            }
        }
    }

    /**
     * With TalkBack on, the switch and image text state the countdown seconds, or that autoplay is
     * off.
     */
    private void updateSwitchDependentContentDesc() {
        if (AccessibilityUtil.INSTANCE.isTalkBackEnabled(this)) {
            autoPlaySwitch.setTextOn(String.format(Locale.US, getString(R.string.autoplay_switch_countdown_accessibility_on_text), TimeUnit.MILLISECONDS.toSeconds(getWatchNextCountdownMillis())));
            String watchNextContentDescription = isAutoPlayUserPrefEnabled ? String.format(
                    Locale.US,
                    getString(R.string.watch_next_content_desc_play_next_autoplay_on),
                    TimeUnit.MILLISECONDS.toSeconds(getWatchNextCountdownMillis())) : getString(
                    R.string.watch_next_content_desc_play_next_autoplay_off);
            nextEpisodeImage.setContentDescription(watchNextContentDescription);
        }
    }

    /**
     * The spoken text says whether a tap shows or hides the overlay.
     */
    private void updateVideoLayoutContentDescription(boolean isVisible) {
        int rid = isVisible ? R.string.live_tv_click_hide_overlay : R.string.live_tv_click_show_overlay;
        videoFrameLayout.setContentDescription(getString(rid));
    }

    /**
     * Shows elapsed/total as DateUtils formats them: 125 s of a 3600000 ms video gives
     * "02:05/1:00:00". It is skipped for in-progress recordings and during adverts.
     */
    private void updateVideoTimeStamp(int displayedElapsedTime) {
        if (isCDvrInProgressRecording || PresentationFactory.getPlayerPresentationData().isPlayingAdvert()) {
            return;
        }

        int duration = (int)TimeUnit.MILLISECONDS.toSeconds(durationMs);
        displayedElapsedTimeSec = displayedElapsedTime;
        String totalTime = DateUtils.formatElapsedTime(displayedElapsedTime);
        String durationTime = DateUtils.formatElapsedTime(duration);
        String time = totalTime + "/" + durationTime;

        playerOverlay.getElapsedTime().setText(time);
        // The time shows only once the loading layout is gone.
        playerOverlay.getElapsedTime().setVisibility(adOverlayView.getVisibility() == View.GONE ? View.VISIBLE : View.INVISIBLE);
    }

    void resumeVodPlayback() {
        // Reported before resuming, so a paused player counts as a play action.
        reportPauseResumeSelectAction(campPlayer.isVideoPaused());
        campPlayer.resumePlayback();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        playerOverlayDelegate.onPlaybackResume();

        scheduleMediaControlUpdateTask();
        scheduleBookmarkTimerTask();

        AnalyticsManager.getInstance().getAnalyticsPlaybackController().videoResumeTrack(TriggerBy.USER);
        if(FlowControllerFactory.INSTANCE.getNielsenSdkFlowController() != null)
            FlowControllerFactory.INSTANCE.getNielsenSdkFlowController().playVod(currentMediaItem);
    }

    /**
     * Entering PiP watches the kill-PiP signal and registers a receiver for the PiP buttons.
     * Leaving PiP reports a stop when finishing and brings back the UI loop and overlay. It also
     * shows the ad countdown again during a break with the old overlay and unregisters the
     * receiver.
     */
    @Override
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    protected void allApisOnPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.allApisOnPictureInPictureModeChanged(isInPictureInPictureMode);

        if (isInPictureInPictureMode) {
            subscribeToKillPipSignal();
            pipControlActionsReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if ("com.velbelix.android.actions.PIP_MEDIA_CONTROL".equals(action)) {
                        int controlType = intent.getIntExtra("control_type", 0);

                        if (controlType == 1) {
                            analyticsMultiWindowController.selectActionPlayPip(Section.PLAYER_ON_DEMAND);
                            resumePlayback();
                        } else if (controlType == 2) {
                            analyticsMultiWindowController.selectActionPausePip(Section.PLAYER_ON_DEMAND);
                            pausePlayback(true);
                        }
                    }
                }
            };
            // Registered as not exported, so broadcasts from other apps do not reach it.
            ContextCompat.registerReceiver(this, pipControlActionsReceiver,
                    new IntentFilter("com.velbelix.android.actions.PIP_MEDIA_CONTROL"), ContextCompat.RECEIVER_NOT_EXPORTED);
        } else {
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
            // Unregistering is guarded because it throws if the receiver was not registered.
            try {
                unregisterReceiver(pipControlActionsReceiver);
            }
            catch (Exception e) {
                SystemLog.getLogger().e(LOG_TAG, "error when unregistering pip actions receiver " + e);
            }
        }
    }

    /**
     * Every touch counts as user activity for the autoplay idle check.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        resetAutoPlayCount();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * As the task root on a PiP-capable device, the activity removes the PiP task instead of
     * finishing normally.
     */
    @Override
    public void finish() {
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

    /**
     * Settings for the content type, in the same order as getPlayerConfiguration.
     */
    protected PlayerConfigSettings getPlayerConfigSettings() {
        Settings settings = PresentationFactory.getConfigSettingsPresentationData().getSettings();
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

    /**
     * Dims and disables skip-ahead together.
     */
    void setSkipAheadAvailable(boolean available) {
        ColorTreatmentUtil.setAlphaForViews(this,
                available ? R.dimen.opacity_when_available : R.dimen.opacity_when_unavailable,
                playerOverlay.getSkipAhead());
        playerOverlay.getSkipAhead().setEnabled(available);
    }

    /**
     * Scrubber seek to a fraction of the duration: 0.25 of 3600000 ms is 900000. The player
     * reports an ad-break position between here and the target, and a target beyond it that is not
     * inside a break is saved for later. Without trick modes the seek passes only when the current
     * position is at or past that reported position. With trick modes, only such seeks during an
     * ad countdown are refused. In-progress recordings cannot move past the recorded length.
     */
    void seekToFraction(float fraction) {
        int targetPositionMs = (int) (durationMs * fraction);
        int endOfLastAdBreakBeforeTargetPositionMsec = (int) campPlayer.getStartPositionOfLastAdBreakInInterval(currentPositionMs, targetPositionMs);

        // remember the requested position when the seek lands before an ad break that has to be watched first
        if (endOfLastAdBreakBeforeTargetPositionMsec != targetPositionMs && !campPlayer.isPositionInAdBreak(targetPositionMs)) {
            savedSeekPositionMsec = targetPositionMs;
        }

        boolean seekAllowed = false;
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

        if (isCDvrInProgressRecording && currentPositionMs > campPlayer.getDurationMsec()) {
            seekAllowed = false;
        }

        // An allowed seek moves the player, makes this the new start position and restarts ad
        // reporting from here.
        if (seekAllowed) {
            int scrubOrigin = currentPositionMs;
            AnalyticsManager.getInstance().getAnalyticsPlaybackController().scrubEndTrack((int) TimeUnit.MILLISECONDS.toSeconds(scrubOrigin), 0);
            campPlayer.setPositionMsec(currentPositionMs);
            startPositionMs = currentPositionMs;

            SystemLog.getLogger().d(LOG_TAG,
                    "onStopTrackingTouch() - vod-ad dai-vod-eg - set new start position to: " + TimeFormat.MINS_SECS_PATTERN.format(startPositionMs / 1000L, TimeZone.getDefault()));

            // restart ad reporting from the new position
            campPlayer.resetAdReporting();
        }
    }

    /**
     * Sets the series and episode text on the overlay and the preview. Season and episode come
     * from the latest episode when its season is positive, else from the event, else stay empty.
     * Titles come from the series title, else from the program metadata for this stream's program
     * id.
     */
    void updateSeriesInfo(UnifiedEvent event) {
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
            if (event.getSeriesTitle() != null) {
                seriesTitle = event.getSeriesTitle();
                episodeTitle = event.getTitle();
            } else if (details.getLatestEpisode() != null && details.getLatestEpisode().getDetails()
                    .getProgramMetadata().get(tmsProviderProgramID).getTitle() != null) {
                seriesTitle = event.getTitle();
                episodeTitle = details.getLatestEpisode().getDetails().getProgramMetadata()
                        .get(tmsProviderProgramID).getTitle();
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

    /**
     * Marks playback stopped and saves a bookmark when there is something to save. It clears the
     * playing state and both timeouts, then stops the player and the SDK.
     */
    void stopPlayback() {
        SpectrumLog logger = SystemLog.getLogger();
        logger.i(LOG_TAG, "stopPlayback()");
        isStop = true;
        isPlaying = false;
        // A failed start also saves a bookmark, so the position survives an early error; a
        // finished stream first fills the scrubber.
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

    void stopPlaybackAndFinish() {
        stopPlayback();
        setActivityCloseResult();
        finish();
    }

    /**
     * Toggles the overlay and updates the frame's spoken text.
     */
    void onVideoLayoutClick(View view) {
        updateVideoLayoutContentDescription(playerOverlayDelegate.toggleVisibility());
    }

    /**
     * The system bars stay visible in watch-next mode.
     */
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

    /**
     * These delegate methods act only on playerOverlay, and hide and show toggle it only when
     * needed.
     */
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

    /**
     * Acts only on a real change. A missing location or a geo block stops playback, in-home
     * resumes an idle player when VPN state allows, and offline becomes a player error. Out of
     * home, watch-next closes if the next episode is not allowed there. Outside watch-next, the
     * activity closes unless the content is allowed out of home, in which case the URL is fetched
     * again.
     */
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
                    stopPlayback();
                    break;
                case IN_HOME:
                    // resume the VOD playback now that the device is in home
                    dismissErrorDialog();
                    if (!campPlayer.isVideoPlaying() && !campPlayer.isVideoPaused()
                            && !FlowControllerFactory.INSTANCE.getVpnFlowController().isVpnStateNotAllowed()) {
                        playVideo();
                    }
                    break;
                // report a player error if the device has no internet connection
                case NOT_CONNECTED:
                    // Offline is mapped by display code, so it gets NO_INTERNET_CONNECTION and
                    // goes to the retry helper.
                    CampPlayerException exception = new CampPlayerException(new Throwable("device offline"));
                    exception.setErrorCodeToDisplay(ErrorCodeKey.NO_INTERNET_CONNECTION.name());
                    campListener.onPlayerError(new Event.EventPlayerError(currentPositionMs, exception));
                    break;
                // out of home: close if the content isn't available there, else restart the stream
                case OUT_OF_HOME:
                case OUT_OF_HOME_IN_MARKET:
                case OUT_OF_HOME_OO_MARKET:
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

            // The aegis flow controller is told about every real change, with whether video is
            // playing.
            FlowControllerFactory.INSTANCE.getAegisFlowController().onPlaybackNetworkTransition(campPlayer.isVideoPlaying());
        }
    }

    /**
     * An ad start dims and disables both skip buttons. onAdBreakStop re-enables skip-back, and
     * skip-ahead only when trick modes allow it.
     */
    public void onAdBreakStart() {
        setSkipAheadAvailable(false);
        ColorTreatmentUtil.setAlphaForViews(this, R.dimen.opacity_when_unavailable,
                playerOverlay.getSkipBack());
        playerOverlay.getSkipBack().setEnabled(false);
    }

    public void onAdBreakStop() {
        setSkipAheadAvailable(isTrickModeEnabled());
        ColorTreatmentUtil.setAlphaForViews(this, R.dimen.opacity_when_available,
                playerOverlay.getSkipBack());
        playerOverlay.getSkipBack().setEnabled(true);
    }

    /**
     * The ad list marks breaks on the scrubber, which counts in seconds.
     */
    @Override
    public void onAdListChanged(@NonNull List<CampAdBreak> adBreaks) {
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

    /**
     * Releases the player and disposes the long-lived subscriptions; onStopNotLoggedIn disposes
     * the per-start ones.
     */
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

    /**
     * Runs on destroy regardless of login: the overlay delegate is cleared, the timers cancelled
     * and the watch-next listener disposed.
     */
    @Override
    protected void onDestroyNotLoggedIn() {
        SystemLog.getLogger().i(LOG_TAG, "onDestroyNotLoggedIn()");
        adOverlayView = null;
        if (playerOverlayDelegate != null) {
            playerOverlayDelegate.clear();
        }
        playerOverlayDelegate = null;
        cancelBookmarkTimerTask();
        cancelPauseTimeout();
        removeWatchNextListener();
        super.onDestroyNotLoggedIn();
    }

    /**
     * Back and Home are consumed; any key first resets the autoplay count.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        resetAutoPlayCount();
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

    /**
     * A new asset arrives in the same activity: state is reset, then the create and start setup
     * run with the new intent.
     */
    @Override
    protected void onNewIntent(@NonNull Intent intent) {
        super.onNewIntent(intent);

        resetState();

        // set up video property information for player
        onCreateLoggedInImpl(intent);
        onStartLoggedInImpl();

    }

    /**
     * After the network dialog is dismissed, playback starts again on the UI thread.
     */
    @Override
    protected void onOfflineCountDownDismissed() {
        super.onOfflineCountDownDismissed();

        runOnUiThread(this::dismissNetworkDialogAndPlay);
    }

    /**
     * Outside PiP, the orientation becomes portrait sensor on O_MR1 and later.
     */
    @Override
    protected void onPauseLoggedIn() {
        super.onPauseLoggedIn();

        PresentationFactory.getPlayerPresentationData().setVodActivityActive(false);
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

    /**
     * Handles only user drags on the scrubber: the time label, the TalkBack seek start and end
     * timer, and the thumbnail position.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (playerOverlay.getScrubberSeekBar() == seekBar && fromUser) {
            updateVideoTimeStamp(progress);

            // A TalkBack change starts a seek if none is running and pushes the automatic end 5 s
            // later.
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

    /**
     * Restores the asset into the presentation data, where onCreateLoggedInImpl reads it.
     */
    @Override
    protected void onRestoreInstanceState(@NonNull Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        PresentationFactory.getPlayerPresentationData().setCurrentlyPlayingVodAsset((UnifiedEvent) bundle.getSerializable("vodEvent"));
    }

    @Override
    protected void onResumeLoggedIn() {
        super.onResumeLoggedIn();
        PresentationFactory.getPlayerPresentationData().setVodActivityActive(true);
        if (Build.VERSION.SDK_INT >= 27) {
            setRequestedOrientation(6);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putSerializable("vodEvent", currentMediaItem);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Cast session start and resume failures show a toast; the other session callbacks do nothing.
     */
    @Override
    public void onSessionResumeFailed(@NonNull Session session, int error) {
        showUserChromecastErrorToast();
    }

    @Override
    public void onSessionStartFailed(@NonNull Session session, int error) {
        showUserChromecastErrorToast();
    }

    /**
     * Start: shared start work, the call-state listener for the API level, volume keys, the
     * initial mute with the new overlay, and the volume change subscription.
     */
    @Override
    protected void onStartLoggedIn() {
        super.onStartLoggedIn();
        SystemLog.getLogger().d(LOG_TAG, "OnStartLoggedIn");
        onStartLoggedInImpl();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            registerTelephonyListener();
        } else {
            registerTelephonyListenerV31();
        }

        setOnKeyEvent(keyEvent -> onVolumeKeyEvent(keyEvent));

        if (isNewVodPlayerOverlayEnabled) {
            if (MuteManager.getInstance(activity.getApplicationContext()).isVolumeMuted()) {
                campPlayer.mute();
            } else {
                campPlayer.unMute();
            }
        }
        volumeChangedSubscription = ObserverUtilKt.subscribeOnMainThread(MuteManager.getInstance(activity.getApplicationContext()).volumeChangedSubject,
                unit -> onVolumeMuteChanged(unit));
    }

    /**
     * Scrub start: pauses UI updates and bookmarks and keeps the overlay up. It reports the scrub
     * only with trick modes and shows the thumbnail.
     */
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

    /**
     * Undoes the start work: stops navigation and PiP watching and cancels the timeouts. It pauses
     * playback, arms the 5-minute timeout and deletes the aegis token. It then releases timers,
     * the screen-on flag, the countdown, receivers, the URL subscription, the Wi-Fi lock and
     * listeners, and leaves PiP.
     */
    @Override
    protected void onStopNotLoggedIn() {
        stopListenForUserNavToLiveTV();
        setPipActiveDisposable(null);
        isPlaying = false;
        isStop = false;

        cancelVideoLoadTimeout();
        cancelVideoBufferTimeout();

        // Pausing here records whether the video was already paused, so a later resume respects
        // it.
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
        if (volumeChangedSubscription != null) {
            volumeChangedSubscription.dispose();
            volumeChangedSubscription = null;
        }

        if (unlockedReceiverRegistered) {
            unregisterReceiver(unlockedReceiver);
            unlockedReceiverRegistered = false;
        }
        disposeStreamingUrlDisposable();
        cancelMediaControlUpdateTask();
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
            wifiLock = null;
        }

        mExternalDisplayListener.unregisterDisplayListener(this);

        if (!PresentationFactory.getPlayerPresentationData().isWatchNextMode() && campPlayer.isVideoPlaying()) {
            showGraphics();
        }
        mExternalDisplayListener.unregisterDisplayListener(this);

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

    /**
     * Scrub end: the UI loop and bookmarks restart, the overlay fades later, and the seek goes to
     * the released fraction.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        SystemLog.getLogger().d(LOG_TAG, "onStopTrackingTouch()");
        if (playerOverlay.getScrubberSeekBar() == seekBar) {
            isSeeking = false;
            scheduleMediaControlUpdateTask();
            scheduleBookmarkTimerTask();
            playerOverlay.scheduleFadeOut();
            seekToFraction((float) seekBar.getProgress() / seekBar.getMax());
            playerOverlay.getSprite().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Leaving the app while playing enters PiP when allowed.
     */
    @Override
    protected void onUserLeaveHint() {
        if (campPlayer != null && campPlayer.isVideoPlaying() &&
                pipFlowController.canActivityEnterPip(this, true)) {
            reportClickPip(TriggeredUsing.USER_LEAVE_HINT);
            enterPip();
        }
    }

    /**
     * Skip-ahead follows trick modes, and the seek controls show unless an advert is playing.
     */
    @Override
    public void onVideoStarted() {
        setSkipAheadAvailable(isTrickModeEnabled());
        hideLoadingScreen();

        if (!PresentationFactory.getPlayerPresentationData().isPlayingAdvert()) {
            playerOverlay.setSeekControlsVisibility(View.VISIBLE);
        }
        updateVideoTimeStamp((int) TimeUnit.SECONDS.convert(currentPositionMs, TimeUnit.MILLISECONDS));
        showGraphics();
    }

    /**
     * A display change sets the security state to mirroring and restarts the stream.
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

    /**
     * Builds the overlay on rootView and wires the buttons, the TalkBack time readout and the
     * ad-state, scrubber, volume and visibility subscriptions. It reads currentMediaItem and
     * vodTitle.
     */
    @Override
    public void setupOverlay() {
        playerOverlay = new VodPlayerOverlay(rootView, this, unifiedActionType);
        playerOverlay.setEvent(currentMediaItem);
        // Connecting to a cast device closes the player.
        playerOverlay.onCastConnected(() -> { stopAndClose(); return Unit.INSTANCE; });
        playerOverlay.getTitle().setText(vodTitle);
        setUpSap();

        playerOverlay.addPlayPauseListener(v -> onPlayPauseClicked(v));

        playerOverlay.setClosedCaptionsOnClickListener(v -> onClosedCaptionsToggleClicked(v));

        playerOverlay.addSkipAheadListener(v -> onSkipForwardClicked(v));

        playerOverlay.addSkipBackListener(v -> onSkipBackClicked(v));

        playerOverlay.setBackButtonOnClickListener(v -> onNavigateBack());

        playerOverlay.setPipButtonOnClickListener(v -> onPipClicked(v));

        // The time view is not clickable for TalkBack. Focusing it speaks the elapsed and total
        // runtime, posted to the main thread.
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
                    new Handler(Looper.getMainLooper()).post(() -> {
                        int totalDuration = (int) TimeUnit.MILLISECONDS.toSeconds(durationMs);
                        String announcement = getString(R.string.accessibility_video_runtime,
                                convertTimeToSpeechText(displayedElapsedTimeSec),
                                convertTimeToSpeechText(totalDuration));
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
     * Any security state other than secure L1 forces L3.
     */
    protected boolean shouldForceL3Security() {
        return PresentationFactory.getPlayerPresentationData().getWidevineSecurity() != PlayerPresentationData.WidevineSecurity.SECURE_L1;
    }

    /**
     * Shows the overlay, then sets play or pause from the player's state. Without a player, only
     * the overlay is shown.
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

    @Override
    public void showLoadingScreen() {
        showVideoLoadingLayout();
    }

    @Override
    public void showOverlay() {
        if (!playerOverlay.isOverlayVisible()) {
            playerOverlay.toggleVisibility();
        }
    }

    @Override
    public void stopVideoOnDisplayChange() {
        stopPlayback();
    }

    public void subscribeToVideoOverrides() {
        if (playbackOverrideSubject != null) {
            return;
        }
        playbackOverrideSubject = ObserverUtilKt.subscribeOnMainThread(
                PresentationFactory.getPlayerPresentationData().getPlaybackOverridePublishSubject(),
                hasOverride -> onVideoOverride(hasOverride));
    }

    void dismissErrorDialog() {
        FlowControllerFactory.INSTANCE.getErrorMessagingFlowController().dismissDialog();
    }

    @Override
    public boolean toggleVisibility() {
        return playerOverlay.toggleVisibility();
    }

    /**
     * Error dialog with the title in the message; acknowledging it stops playback and closes the
     * activity.
     */
    void displayErrorAlert(ErrorCodeKey errorCode) {
        SpectrumErrorCode spectrumErrorCode = ControllerFactory.INSTANCE.getErrorCodesController().getErrorCode(errorCode);
        spectrumErrorCode.formatCustomerMessage(vodTitle);
        FlowControllerFactory.INSTANCE.getErrorMessagingFlowController().showErrorDialog(spectrumErrorCode, activity,
                (dialog, which) -> onErrorAlertAcknowledged(dialog, which));
    }

    int getCurrentPositionMs() {
        return this.currentPositionMs;
    }

    /**
     * False without an item; otherwise the stream's out-of-home flag.
     */
    @Override
    public boolean videoContentAvailableOutOfHome() {
        return ((currentMediaItem != null) && currentMediaItem.getSelectedStream().getStreamProperties().isAvailableOutOfHome());
    }

    /**
     * Jumps ahead, stopping at the first ad break inside the range and never past the duration.
     * From 290000 by 10000, with a break starting at 295000, it lands at 295000.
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
            if (intersectingAdBreak != null) {
                targetPosition = (int) intersectingAdBreak.getStartPositionMsec();
            } else {
                targetPosition = currentPositionMs;
            }
        }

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
     * Jumps back, and goes to 0 when the position is less than one step from the start: 5000 back
     * by 10000 gives 0. A target inside a break moves to the position before that break minus the
     * step.
     */
    void seekBackward(int milliseconds) {
        AnalyticsManager
                .getInstance()
                .getAnalyticsPlaybackController()
                .scrubStartTrack((int) TimeUnit.MILLISECONDS.toSeconds(currentPositionMs), ScrubType.JUMP_BACK, 0);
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
        stopAndClose();
    }

    /**
     * User pause: reports it, pauses, lets the screen sleep, stops UI updates and bookmarks, and
     * pauses the SDK.
     */
    void pauseVideo() {
        reportPauseResumeSelectAction(campPlayer.isVideoPaused());
        campPlayer.pausePlayback();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        playerOverlayDelegate.onPlaybackPause();
        cancelMediaControlUpdateTask();
        cancelBookmarkTimerTask();
        AnalyticsManager.getInstance().getAnalyticsPlaybackController().videoPauseTrack(TriggerBy.USER);

        if (FlowControllerFactory.INSTANCE.getNielsenSdkFlowController() != null)
            FlowControllerFactory.INSTANCE.getNielsenSdkFlowController().stop();
    }

    /**
     * Records the exit with the key and exception, then shows the dialog.
     */
    void showAndReportErrorForKey(@NonNull ErrorCodeKey errorCodeKey, @Nullable CampPlayerException exception,
                                          @NonNull DialogInterface.OnClickListener listener) {
        VodPlayerActivity_AnalyticsKt.registerPlaybackExitBeforeStartEvent(this, errorCodeKey, exception);
        FlowControllerFactory.INSTANCE.getErrorMessagingFlowController().showErrorDialog(errorCodeKey, this, listener);
    }

    /**
     * Progress from the delegate, in seconds; during adverts the time and the scrubber stay
     * frozen.
     */
    @Override
    public void onProgressChanged(int progress, @Nullable Integer secondaryProgress, @Nullable Integer currentAdCountDown) {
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
        return 6;
    }

    @Override
    public String getVideoContentName() {
        return vodTitle;
    }

    /**
     * Duration updates are not used; onAdListChanged and the time label read durationMs directly.
     */
    @Override
    public void onDurationChanged(long durationMs) {
    }

    @Override
    public void onSessionStarting(@NonNull Session session) {
    }

    @Override
    public void onSessionResuming(@NonNull Session session, @NonNull String sessionId) {
    }

    @Override
    public void onSessionResumed(@NonNull Session session, boolean wasSuspended) {
    }

    @Override
    public void onSessionSuspended(@NonNull Session session, int reason) {
    }

    @Override
    public void onSessionEnding(@NonNull Session session) {
    }

    @Override
    public void onSessionEnded(@NonNull Session session, int error) {
    }

    @Override
    public void onSessionStarted(@NonNull Session session, @NonNull String sessionId) {
    }

    /**
     * Nothing to do when thumbnails are ready; updateSprite reads the sheet fields itself.
     */
    @Override
    public void onThumbnailSpritesReady(@NonNull Bitmap spriteSheet, @NonNull SpriteSheet spriteMetadata, @NonNull TreeMap<Long, Integer> filePlaceholders) {
    }

    /**
     * Watch-next toolbar title: the series title, otherwise the item title.
     */
    private String getWatchNextTitle() {
        return currentMediaItem.getSeriesTitle() != null ? currentMediaItem.getSeriesTitle() : currentMediaItem.getTitle();
    }

    /**
     * A valid PIN closes this activity and starts the next episode.
     */
    private Unit onPinValidated() {
        finish();
        autoPlayFlowController.playNextEpisode(this);
        return Unit.INSTANCE;
    }

    private Unit onParentalControlsPinValidated() {
        getStreamUrlAndPlayVideo();
        return Unit.INSTANCE;
    }

    /** Playback was asked of the player: the periodic control and bookmark updates start with it. */
    private void onStreamPlayRequested() {
        scheduleMediaControlUpdateTask();
        scheduleBookmarkTimerTask();
    }

    /** Leaving the app pauses playback, except in picture-in-picture where it keeps playing. */
    private void onAppBackgrounded() {
        if (!isInPictureInPictureMode()) {
            pausePlayback(false);
        }
    }

    /**
     * In PiP, a started stream offers the pause action.
     */
    private void showResumePictureInPicturePlaybackUI() {
        if (pipFlowController.isActivityInPip(this)) {
            pipFlowController.updatePictureInPictureActions(this, CollectionsKt.mutableListOf(pipPause));
        }
    }

    /** The seek controls are locked (hidden) while an ad countdown runs. */
    private void updateLockUnlockButtonVisibility(boolean locked) {
        playerOverlay.setSeekControlsVisibility(locked ? View.INVISIBLE : View.VISIBLE);
    }

    /** The ad countdown shows the seconds left until the content can be skipped back to. */
    private void updateSkipRatingText() {
        if (adCountdownActive) {
            setAdCountDownText(getAdCountDownSec());
        }
    }

    /** A series' loading screen names the series and the episode's season and number. */
    private void showSeriesPreview(UnifiedEvent event) {
        String seriesTitle = event.getSeriesTitle() != null ? event.getSeriesTitle() : event.getTitle();
        playerOverlay.getTitle().setText(seriesTitle);
        previewTitle.setText(seriesTitle);
        if (event.getDetails() != null) {
            previewSubTitle.setText(StringUtil.INSTANCE.getFormattedStringForSeasonAndEpisode(
                    String.valueOf(event.getDetails().getSeasonNumber()),
                    String.valueOf(event.getDetails().getEpisodeNumber()),
                    R.string.caption_format_placeholder,
                    event.getTitle()));
        }
    }

}
