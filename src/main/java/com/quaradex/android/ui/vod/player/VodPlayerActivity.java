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

/**
 * Silences the lint check that flags activities with a fixed screen orientation.
 */
@SuppressLint("SourceLockedOrientationActivity")
public class VodPlayerActivity extends PageViewActivity implements
        SeekBar.OnSeekBarChangeListener, ExternalDisplayFlowController,
        SessionManagerListener<Session>, VodPlayerOverlayDelegate {

    /**
     * Built from VodPlayerActivity.class rather than getClass(), so subclasses that use this
     * protected tag still log as "VodPlayerActivity".
     */
    protected static final String LOG_TAG = VodPlayerActivity.class.getSimpleName();
    /**
     * Worked out as 5 * 60 * 1000 = 300,000 ms. The product is computed in int and then widened to
     * long, which fits easily.
     */
    private static final long PAUSE_TIMEOUT_MSEC = 5 * 60 * 1000; // 5 min

    /**
     * These literals are the keys values are stored and read under; both sides must use the
     * identical string, so renaming the constant is safe but editing the literal is not.
     */
    private static final String EXTRA_NAME_ACTION_TYPE = "actionType";
    private static final String EXTRA_NAME_LAUNCHED_BY_WATCHNEXT = "isLaunchedByWatchNext";
    /**
     * Public, so code outside this class depends on this exact key.
     */
    public static final String EXTRA_VOD_ACTIVITY_FINISHED = "vodActivityFinished";

    private static final String EXTRA_NAME_TOOLBAR_TITLE = "toolbarTitle";
    private static final String EXTRA_NAME_VOD_TITLE = "vodTitle";
    private static final String EXTRA_IS_LAUNCHED_BY_START_OVER = "isLaunchedFromStartOver";

    // each of the skip commands are for 10 seconds
    private static final int SKIP_TEN_SECONDS = (int) TimeUnit.MILLISECONDS.convert(10, TimeUnit.SECONDS);

    private static final String EXTRA_NAME_VOD_PLAYBACK_STATE_TYPE = "vodPlaybackStateType";
    private static final String VOD_EVENT_KEY = "vodEvent";
    /**
     * Public so other classes can compare against the same value; changing it changes what they
     * match.
     */
    public static final int REQUEST_CODE = 999;
    private Activity activity;
    private ViewGroup rootView;
    private KeyguardManager km;
    private final BroadcastReceiver unlockedReceiver;

    /**
     * Android throws IllegalArgumentException when unregistering a receiver that is not
     * registered, so this flag must stay in step with every register and unregister call on
     * unlockedReceiver.
     */
    private boolean unlockedReceiverRegistered;

    protected CampStream stream;
    /**
     * May be null; every use must check it first.
     */
    @Nullable
    protected VideoFrameLayout videoFrameLayout;
    UrlImageView previewImage;
    UrlImageView backgroundImage;
    @Nullable
    private VideoFrameLayout currentlyPlayingDownsized;
    private String drmContentId;
    private LinearLayout adCountDownLayout;
    private TextView adCountDownValue;
    private VodPlaybackStateType vodPlaybackStateType;
    private boolean isPlaying;
    private boolean isBuffering;
    private boolean playbackComplete;
    private boolean videoWasPausedWhenNetworkLost;
    private boolean videoWasPausedWhenActivityPaused;
    /**
     * The sprite bitmaps, rects and sheet below are all nullable and must be checked before
     * drawing.
     */
    @Nullable
    private Bitmap spriteBitmap;
    private int spriteOutlineColor;
    private int spriteBorderStroke;
    @Nullable
    private Rect rect;
    @Nullable
    private RectF rectF;
    @Nullable
    private Bitmap output;
    private float spriteRadius;
    /**
     * A TreeMap keeps its Long keys in ascending order, unlike a HashMap.
     */
    private final TreeMap<Long, Integer> spriteSheetMap;
    @Nullable
    private SpriteSheet spriteSheet;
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
    private Disposable killPipInstanceDisposable;
    private Disposable vpnErrorSubject;
    private Disposable pipActiveDisposable;
    private Disposable sapSubscription;
    protected boolean isPlaybackStarted;
    protected boolean dontReportNextPlaybackStop;
    CampPlayerWithAds campPlayer;
    private Toolbar toolbar;
    private String toolbarTitle;
    private String vodTitle;
    private boolean isLaunchedFromWatchNext;
    private boolean isLaunchedFromStartOver;
    private Disposable updateSeriesDisposable;
    private Disposable watchNextListener;
    /**
     * Stored as int milliseconds, so positions top out at 2,147,483,647 ms, about 24.8 days;
     * longer values would overflow.
     */
    private int currentPositionMs;
    private int startPositionMs;
    private int savedSeekPositionMsec;
    private boolean isStop;
    private final View.OnClickListener onNextEpisodeClicked;
    private final View.OnClickListener onCurrentEpisodeClicked;
    private TextView currentTitle;
    private TextView currentDetails;
    View adOverlayView;
    private Disposable easMessageDisposable;
    /**
     * Same int millisecond limit as the position fields, about 24.8 days at most.
     */
    private int durationMs;
    @Nullable
    private CountDownTimer countDownTimerWatchNext;
    private long watchNextCountDownTimeLeftMsec;
    private TextView previewTitle;
    private TextView previewSubTitle;
    private TextView nextTitle;
    private TextView nextDetails;
    private UrlImageView nextEpisodeImage;
    private RelativeLayout watchNextLayout;
    private View playerWatchNextContainer;
    private TextView toolBarTitleForWatchNext;
    private View toolBarIconForWatchNext;
    //This will be used to update elapsed time.
    private int displayedElapsedTimeSec;
    private String urlToPlay;
    private final TwctvAdReporter twctvAdReporter;
    protected boolean drmCached;
    private PowerManager pm;
    private WifiManager.WifiLock wifiLock;
    private Timer updateBookmarkTimer;
    protected int droppedFramesCount;
    private int prevPhonesState;
    private String trickModeErrorMessage;

    private final ExternalDisplayListener mExternalDisplayListener;

    private UnifiedEvent currentMediaItem;
    UnifiedActionType unifiedActionType;
    private VodInProgressEvent inProgressEvent;
    private boolean isTvod;
    private boolean isCDvrInProgressRecording;
    protected boolean isCDvr;
    private boolean isDai;
    private boolean isSeeking;
    private SwitchCompat autoPlaySwitch;
    private boolean isAutoPlayUserPrefEnabled;
    boolean adCountdownActive;
    boolean adBreakActive;
    /**
     * Boxed Boolean, so null is a third state separate from true and false; unboxing it while null
     * throws NullPointerException.
     */
    private Boolean originalPipValue;
    private RemoteAction pipPlay;
    private RemoteAction pipPause;
    protected boolean isVideoStopped;
    @Nullable
    private String jwtToken;
    @NonNull
    private BroadcastReceiver pipControlActionsReceiver;
    private Disposable logoutDisposable;
    private Disposable tooManySessionsObserver;
    protected VodPlayerOverlay playerOverlay;
    private VodPlayerOverlayDelegate playerOverlayDelegate;
    protected List<SegmentInfo> failedSegments;
    /**
     * Final fields must be assigned exactly once in every constructor and cannot be replaced
     * afterwards.
     */
    @NonNull
    private final ParentalControlsController parentalControlsController;
    @NonNull
    private final AutoPlayController autoPlayController;
    private final StreamingUrlController streamingUrlController;
    @NonNull
    protected final ApplicationPresentationData applicationPresentationData;
    @NonNull
    private final StreamingUrlPresentationData streamingUrlPresentationData;
    @NonNull
    protected final PlayerPresentationDataController playerPresentationDataController;
    @NonNull
    protected final PlayerPresentationData playerPresentationData;
    @NonNull
    private final AppRatingsPresentationData appRatingsPresentationData;
    @NonNull
    protected final PlaybackPersistenceController playbackPersistenceController;
    @NonNull
    private final NetworkLocationController networkLocationController;
    @NonNull
    private final AegisController aegisController;
    @NonNull
    private final TvodRentPresentationData tvodRentPresentationData;
    @NonNull
    private final PipFlowController pipFlowController;
    @NonNull
    private final PictureInPicturePresentationData pictureInPicturePresentationData;
    @NonNull
    private final PlayerConfigController playerConfigController;
    private boolean isNewVodPlayerOverlayEnabled;
    private boolean playerHasInitialError;
    private final boolean isAutoPlayFeatureEnabled;
    private final CompoundButton.OnCheckedChangeListener autoPlayCheckedChangeListener;
    @NonNull
    private final AutoPlayFlowController autoPlayFlowController;
    private final PhoneStateReceiver phoneStateReceiver;
    private final PhoneStateListener phoneStateListener;
    private final SpectrumPresentationObserver<Integer> phoneStateListenerV31;
    private Disposable phoneStateDisposable;
    private boolean announceNextAdCountDownTick;

    /**
     * These runnables are final, so each keeps a single identity. Removing a posted Runnable by
     * reference only matches that same instance.
     */
    private final Runnable pauseTimeoutHandler;
    private final Runnable mediaControlUpdateTask;
    private final Runnable onStopAccessibilitySeek;
    protected Runnable retryStreamInitRunnable;
    private ValueObserver<SelectedNavigationItem> userNavToLiveTv;
    private final AbstractCampListener campListener;

    /**
     * Final, so one mode instance is shared across every sprite draw.
     */
    private final PorterDuffXfermode spriteXferMode;

    private final WatchNextAnimation watchNextAnimation;
}
