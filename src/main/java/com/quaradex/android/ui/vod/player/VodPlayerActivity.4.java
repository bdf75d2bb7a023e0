package com.quaradex.android.ui.vod.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.RemoteAction;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import com.RenbeVik.R;
import com.lanrofen.analytics.AnalyticsManager;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.velbelix.api.controllers.AutoPlayController;
import com.velbelix.api.controllers.ControllerFactory;
import com.velbelix.api.presentation.PlayerPresentationData;
import com.velbelix.api.presentation.PresentationFactory;
import com.velbelix.data.models.ExoPlayerConfiguration;
import com.velbelix.data.models.PlaybackType;
import com.velbelix.data.models.errors.ErrorCodeKey;
import com.velbelix.data.models.settings.Settings;
import com.velbelix.data.models.streaming.StreamErrorType;
import com.velbelix.data.models.unified.UnifiedActionContext;
import com.velbelix.data.models.unified.UnifiedActionType;
import com.velbelix.data.models.unified.UnifiedEvent;
import com.velbelix.data.models.unified.UnifiedStream;
import com.velbelix.data.models.unified.UnifiedStreamProperties;
import com.velbelix.data.models.unified.UnifiedTrickModes;
import com.velbelix.data.models.vod.VodInProgressEvent;
import com.velbelix.logging.SystemLog;
import com.quaradex.android.analytics.PageViewActivity;
import com.quaradex.android.extensions.ActivityLoadingStateExtensionsKt;
import com.quaradex.android.ui.flowcontroller.AutoPlayFlowController;
import com.quaradex.android.ui.flowcontroller.ExternalDisplayFlowController;
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory;
import com.quaradex.android.ui.flowcontroller.PipFlowController;
import com.quaradex.android.ui.myLibrary.carousel.IconicImageRequest;
import com.quaradex.android.ui.utils.CampPlayerUtilsKt;
import com.quaradex.android.ui.utils.ImageSize;
import com.quaradex.android.ui.utils.UrlImageView;
import com.quaradex.android.ui.vod.VodPlaybackStateType;
import com.quaradex.android.ui.widget.PipControlButtonDetails;
import com.quaradex.camp.common.CampDRM;
import com.quaradex.camp.common.CampInterval;
import com.quaradex.camp.common.CampLicenseConfiguration;
import com.quaradex.camp.common.CampPlayerWithAds;
import com.quaradex.camp.common.CampStream;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

@SuppressLint({"SourceLockedOrientationActivity"})
public class VodPlayerActivity extends PageViewActivity
        implements SeekBar.OnSeekBarChangeListener, ExternalDisplayFlowController,
        SessionManagerListener<Session>, VodPlayerOverlayDelegate {
    protected static final String LOG_TAG;
    private final AutoPlayFlowController autoPlayFlowController;
    private final WatchNextAnimation watchNextAnimation;
    protected final PlayerPresentationData playerPresentationData;
    private final AutoPlayController autoPlayController;
    private final PipFlowController pipFlowController;
    private final boolean isAutoPlayFeatureEnabled;
    private final PorterDuffXfermode spriteXferMode;
    CampPlayerWithAds campPlayer;
    boolean adBreakActive;
    UnifiedActionType unifiedActionType;
    protected CampStream stream;
    protected boolean isCDvr;
    UrlImageView backgroundImage;
    private int currentPositionMs;
    private int durationMs;
    private UnifiedEvent currentMediaItem;
    private String urlToPlay;
    private boolean playerHasInitialError;
    private RemoteAction pipPlay;
    private RemoteAction pipPause;
    private boolean isLaunchedFromWatchNext;
    private boolean isCDvrInProgressRecording;
    private long watchNextCountDownTimeLeftMsec;
    private RelativeLayout watchNextLayout;
    private UrlImageView nextEpisodeImage;
    private Bitmap output;
    private int spriteOutlineColor;
    private int spriteBorderStroke;
    private VodPlayerOverlayDelegate playerOverlayDelegate;
    private VodInProgressEvent inProgressEvent;
    private boolean isTvod;
    private float spriteRadius;
    private Rect rect;
    private RectF rectF;
    private Activity activity;
    private LinearLayout adCountDownLayout;

    private CampStream generateCampStream(
            final @NonNull UnifiedEvent mediaItem, final @NonNull String url, final VodPlaybackStateType errorType) {
        VodInProgressEvent vodInProgressEvent = mediaItem.getSelectedStream().getStreamProperties().getBookmark();
        Long initialPosition = null;

        // The bookmark is used only if EPT bookmarks are on, the marker is non-zero, the item was
        // not played to the end, and this is not a trailer. After a restart it is used only when
        // the player first failed to start. For example, a marker of 754 s gives an initial
        // position of 754000 ms.
        if (PresentationFactory.getConfigSettingsPresentationData().getSettings().isUseEPTBookmark()
                && vodInProgressEvent != null && vodInProgressEvent.getEntertainmentPlayMarkerSeconds() != 0
                && !vodInProgressEvent.isPlayedToEnd()
                && (playerHasInitialError || (errorType != VodPlaybackStateType.VOD_PLAYBACK_STATE_RESTARTED))
                && !isTrailer()) {
            initialPosition = TimeUnit.MILLISECONDS.convert(vodInProgressEvent.getEntertainmentPlayMarkerSeconds(),
                    TimeUnit.SECONDS);
        } else if (mediaItem.isCdvrInProgress()) {
            // An in-progress cDVR recording without a usable bookmark starts at 0. Any other case
            // leaves the position null, so the player picks its own starting point.
            initialPosition = 0L;
        }
        String initialSessionId = AnalyticsManager.getPlayerSessionId();
        ExoPlayerConfiguration exoPlayerSettings = getPlayerConfigSettings().getExoPlayerSettings();
        // Sprites need the sprite setting on. For DAI streams they also need the separate DAI
        // sprite setting; non-DAI streams ignore it.
        var isSpriteEnabled = exoPlayerSettings.getSpriteEnabled()
                && (!playerPresentationData.isDai() || exoPlayerSettings.getSpriteDaiEnabled()
                && playerPresentationData.isDai());
        CampStream campStream = new CampStream(url, initialPosition, initialSessionId, isSpriteEnabled);

        Settings settings = PresentationFactory.getConfigSettingsPresentationData().getSettings();
        // The hardcoded URL goes into urlToPlay only. The CampStream built above still holds the
        // url argument.
        if (settings.isUseHardcodedStream()) {
            urlToPlay = settings.getHardcodedStreamUrl();
            SystemLog.getLogger().i(LOG_TAG, "streamingUrlReady() - DRM-HLS - USING HARDCODED STREAM ", urlToPlay);
        }
        return campStream;
    }

    private CampDRM generateDrmConfig(@Nullable String licUrl, @Nullable String cert) {
        Settings settings = PresentationFactory.getConfigSettingsPresentationData().getSettings();

        boolean forceL3SecurityLevel = shouldForceL3Security();
        // Forced CENC is passed below only for cDVR or in-progress recordings, and only when this
        // setting allows it.
        boolean allowForceCenc = PresentationFactory.getConfigSettingsPresentationData().getSettings().getAllowForceCenc();

        String playbackDrmBaseUrl = null;
        // With no license URL, the base URL stays null and is passed that way to the license
        // configuration.
        if (licUrl != null) {
            playbackDrmBaseUrl = CampPlayerUtilsKt.formatLicenceUrl(getPlayerConfigSettings().getPlaybackDrmBaseUrl(), licUrl);
        }

        CampLicenseConfiguration licenseConfiguration = new CampLicenseConfiguration(
                licUrl,
                playbackDrmBaseUrl,
                !getPlayerConfigSettings().getDrmAllowKeyRotation(),
                getPlayerConfigSettings().getDrmSessionKeepAlive(),
                getPlayerConfigSettings().getDrmAllowKeyRotation(),
                getPlayerConfigSettings().getDrmKeyRequestMaxDelayMs(),
                settings.getDrmMaxSavedLicenses(),
                cert,
                () -> getDrmLicenseRequestData());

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

    private int getAdCountDownSec() {
        // Returns -1 when the position is outside any ad break; hideAdCountDown passes the same
        // -1. Integer division truncates. For example, a break ending at 30500 ms at position
        // 10000 ms gives 20.
        CampInterval adBreak = campPlayer.getAdBreakForPosition(currentPositionMs);

        if (adBreak == null) {
            return -1;
        }

        return (int) ((adBreak.getEndPositionMsec() - currentPositionMs) / 1000);
    }

    @NonNull
    private SpannableString getCountdownSpan(long adCountdownSec) {
        SpannableString ssb = new SpannableString(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(adCountdownSec)));
        ssb.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(this, R.color.blue3)),
                0, ssb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return ssb;
    }

    private PlaybackType getPlaybackType() {
        // cDVR wins over the action type. Only watchTrailerIP maps to TRAILER here, while
        // isTrailer also accepts watchSeriesTrailer.
        if (isCDvr) {
            return PlaybackType.CDVR;
        } else if (unifiedActionType == UnifiedActionType.watchTrailerIP) {
            return PlaybackType.TRAILER;
        } else if (unifiedActionType == UnifiedActionType.rentOnDemand) {
            return PlaybackType.TVOD;
        }

        return PlaybackType.VOD;
    }

    private com.quaradex.camp.common.ExoPlayerConfiguration getPlayerConfiguration() {
        // Order matters: an in-progress recording is checked before cDVR, then TVOD, then trailer.
        // The first match picks the configuration and VOD is the fallback.
        return isCDvrInProgressRecording ? CampPlayerUtilsKt.getExoPlayerCdvrInProgressPlayerConfiguration() :
                isCDvr ? CampPlayerUtilsKt.getExoPlayerCdvrRecordedPlayerConfiguration() :
                        isTvod ? CampPlayerUtilsKt.getExoPlayerTvodPlayerConfiguration() :
                                isTrailer() ? CampPlayerUtilsKt.getExoPlayerTrailerPlayerConfiguration() :
                                        CampPlayerUtilsKt.getExoPlayerVodPlayerConfiguration();
    }

    private Bitmap getRoundedSprite(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();

        // The output bitmap, rects, color and stroke are created once, sized from the first
        // sprite. Later sprites are drawn into the same bitmap, so they are expected to share that
        // size. Every call returns the same instance, and a later call overwrites it.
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
        // This rounded rect is the shape that spriteXferMode combines the sprite with in the next
        // draw.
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
        // The border is drawn last so it sits on top of the sprite edge.
        canvas.drawRoundRect(rectF, spriteRadius, spriteRadius, paint);

        return output;
    }

    private int getSpritePosition(SeekBar videoSeekBar, View spriteHolder) {
        // The sprite is centred over the thumb but never starts before the seek bar's start
        // padding. For example, thumb bounds 100..140 give a centre of 120. A 60 px holder then
        // gives 90, and max(90, 16) = 90.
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
        // An in-progress recording is still growing, so its length comes from the stream
        // properties rather than the player. Milliseconds fit in an int up to about 24 days.
        return (int) (isCDvrInProgressRecording ?
                currentMediaItem.getSelectedStream().getStreamProperties().getCDvrInProgressRecordingDurationMs() :
                campPlayer.getDurationMsec());
    }

    private void getStreamUrlAndPlayVideo() {
        // Nothing is fetched while the activity cannot take actions.
        if (!ActivityLoadingStateExtensionsKt.isAvailableForAction(this)) {
            return;
        }

        SystemLog.getLogger().i(LOG_TAG, "getStreamUrlAndPlayVideo() - drm-hls - called");

        // on active playing player, safe side pause video while grabbing stream url
        playerOverlayDelegate.onPlaybackPause();
        playerOverlayDelegate.showLoadingScreen();
        isLaunchedFromWatchNext = false;
        // The subscription is set up before the fetch so the streaming URL result is not missed.
        subscribeToStreamingUrlDisposable(false);
        fetchStreamUrl(currentMediaItem);
    }

    private String getTrickModeFastForwardDisabledMessage() {
        String network = currentMediaItem.getNetwork().getName();

        // An empty network name falls back to the generic network text.
        return getString(R.string.trickModeDisabled, TextUtils.isEmpty(network) ?
                getString(R.string.trickModeDisabledGenericNetwork) : network);
    }

    private long getWatchNextCountdownMillis() {

        // Handle what happens when someone quickly fast forwards to end of media
        final Settings settings = PresentationFactory.getConfigSettingsPresentationData().getSettings();
        final int minimumCountDownSeconds = settings.getAutoPlayMinimumCountDownSeconds();
        // The remaining time has a lower bound of the configured minimum, so seeking close to the
        // end still leaves a countdown. A saved time left that is not -1 takes precedence over the
        // computed value.
        int autoPlayCountDownSeconds = (int) (inProgressEvent.getDurationSec() - inProgressEvent.getPositionSec());

        if (autoPlayCountDownSeconds < minimumCountDownSeconds) {
            autoPlayCountDownSeconds = minimumCountDownSeconds;
        }

        if (watchNextCountDownTimeLeftMsec > -1) {
            return watchNextCountDownTimeLeftMsec;
        }

        return TimeUnit.SECONDS.toMillis(autoPlayCountDownSeconds);
    }

    private void handleStreamError(final StreamErrorType streamErrorType) {
        // The stream is cleared first, together with the cached streaming URLs, so a later start
        // cannot reuse a failed stream.
        stream = null; //ensure not (re)using playback stream if error occurs
        playerOverlayDelegate.hideLoadingScreen();
        PresentationFactory.getStreamingUrlPresentationData().clearStreamingUrls();

        switch (streamErrorType) {
            // NONE and UNKNOWN share the generic failure or retry path. Enum values not listed
            // here only get the cleanup above.
            case NONE:
            case UNKNOWN:
                triggerPlaybackFailureOrPlayerRetry();
                break;
            case BLOCKED_DRM:
                showAndReportErrorForKey(ErrorCodeKey.STREAM_ERROR_VOD_BLOCKED_DRM,
                        (dialog, which) -> onBlockedDrmErrorAcknowledged(dialog, which));
                break;
            case BLOCKED_OOH:
                showAndReportErrorForKey(ErrorCodeKey.STREAM_ERROR_VOD_BLOCKED_OOH,
                        (dialog, which) -> onBlockedOutOfHomeErrorAcknowledged(dialog, which));
                break;
            case BLOCKED_OO_MARKET:
                showAndReportErrorForKey(ErrorCodeKey.STREAM_ERROR_VOD_BLOCKED_OOM,
                        (dialog, which) -> onBlockedOutOfMarketErrorAcknowledged(dialog, which));
                break;
            case IS_USA_ONLY:
                showAndReportErrorForKey(ErrorCodeKey.STREAM_ERROR_VOD_USA_ONLY,
                        (dialog, which) -> onUsaOnlyErrorAcknowledged(dialog, which));
                break;
            case UNENTITLED:
                showAndReportErrorForKey(ErrorCodeKey.STREAM_ERROR_VOD_UNENTITLED,
                        (dialog, which) -> onUnentitledErrorAcknowledged(dialog, which));
                break;
            case FREE_PREVIEW_ENDED:
                // The logout subscription starts before the dialog, so a logout triggered by
                // acknowledging it is observed.
                subscribeToLogoutEvent();
                showAndReportErrorForKey(ErrorCodeKey.FREE_PREVIEW_ENDED,
                        (dialog, which) -> onFreePreviewEndedAcknowledged(dialog, which));
                break;
            case PARENTAL_CONTROLS:
                // The exit is recorded before the PIN dialog opens. Playback resumes only through
                // onParentalControlsPinValidated.
                VodPlayerActivity_AnalyticsKt.registerPlaybackExitBeforeStartEvent(this, null);
                FlowControllerFactory.INSTANCE.getParentalControlsFlowController().showValidatePinDialog(
                        getSupportFragmentManager(),
                        () -> onParentalControlsPinValidated(), null,
                        null, true);
                break;
            case TOO_MANY_SESSIONS:
                PresentationFactory.getAegisPresentationData().getTooManySessionsPubSub().onNext(true);
                break;
            case DLC_REQUIRED:
                showAndReportErrorForKey(ErrorCodeKey.DLC_REQUIRED,
                        (dialog, which) -> onDlcRequiredErrorAcknowledged(dialog, which));
                break;
        }
    }

    private void hideAdCountDown() {
        adCountDownLayout.setVisibility(View.GONE);
        setAdCountDownText(-1);
    }

    private void initAutoPlay() {
        // The next episode is read below from the presentation data that this call is expected to
        // fill.
        autoPlayController.extractAndSaveNext(currentMediaItem);

        UnifiedEvent nextEpisode = PresentationFactory.getPlayerPresentationData().getNextEpisode();
        if (nextEpisode != null) {
            // update the background image with the next episode's showcard image
            String bgImageUrl = nextEpisode.getShowcardImageUri();
            bgImageUrl = ImageSize.updateUrlWithImageSizePx(bgImageUrl, ImageSize.getImageSizePxScreenHeightBucket(this));
            backgroundImage.setUrl(bgImageUrl, bitmap -> onNextEpisodeBackgroundLoaded(bitmap),
                    e -> onNextEpisodeBackgroundLoadFailed(e));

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

    private void initAutoPlayIfRequired() {
        // AutoPlay applies only to series; a null item is skipped as well.
        if (currentMediaItem == null || !currentMediaItem.isSeries()) {
            SystemLog.getLogger().i(LOG_TAG, "AutoPlay init skipped - not a series");
            return;
        }

        if (isAutoPlayFeatureEnabled) {
            if (currentMediaItem.getSeries() == null) {
                // Subscribing before the fetch means the series result can continue the AutoPlay
                // setup.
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

    private void initPipControlsVod() {
        // Play and pause are built with different numeric arguments (1 and 2).
        pipPlay = pipFlowController.createPipAction(this,
                new PipControlButtonDetails(R.drawable.ic_play, getString(R.string
                        .overlay_accessibility_play_button), 1,
                        1));
        pipPause = pipFlowController.createPipAction(this,
                new PipControlButtonDetails(R.drawable.ic_pause, getString(R.string
                        .overlay_accessibility_pause_button), 2,
                        2));
    }

    private boolean isTrailer() {
        return (unifiedActionType == UnifiedActionType.watchTrailerIP
                || unifiedActionType == UnifiedActionType.watchSeriesTrailer);
    }

    private boolean isTrickModeEnabled() {
        UnifiedStream unifiedStream = currentMediaItem == null ? null : currentMediaItem.getSelectedStream();
        UnifiedStreamProperties streamProperties = unifiedStream == null ? null : unifiedStream.getStreamProperties();
        UnifiedTrickModes trickModes = streamProperties == null ? null : streamProperties.getTricksModes();

        boolean trickModeEnabled;

        // Jumping forward is allowed when the stream lists no fast-forward trick modes. Any ad
        // break turns it on regardless, and the result is also published to the player
        // presentation data.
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
        // Only ACTION_DOWN counts, so one press is not handled again on release.
        return (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN && event.getAction() == KeyEvent.ACTION_DOWN);
    }

    private Boolean isVolumeUpKey(KeyEvent event) {
        return (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP && event.getAction() == KeyEvent.ACTION_DOWN);
    }

    // The current page is reported and finished before the next episode starts. Returning null
    // satisfies the Kotlin Unit return type when called from Java.
    private Unit refocusAndPlayNextEpisode() {
        reportPageRefocus();
        finish();
        autoPlayFlowController.playNextEpisode(VodPlayerActivity.this);
        return null;
    }

    private void onErrorAlertAcknowledged(DialogInterface dialog, int which) {
        onFinishAlertAcknowledged();
    }
}
