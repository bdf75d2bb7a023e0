package com.quaradex.android.ui.vod.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import com.RenbeVik.R;
import com.lanrofen.analytics.AnalyticsManager;
import com.lanrofen.analytics.definitions.TriggerBy;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.velbelix.api.presentation.AppRatingsPresentationData;
import com.velbelix.api.presentation.PlayerPresentationData;
import com.velbelix.api.presentation.PresentationFactory;
import com.velbelix.api.presentation.models.PresentationDataState;
import com.velbelix.common.ui.sprite.SpriteSheet;
import com.velbelix.common.util.AccessibilityUtil;
import com.velbelix.common.util.ObserverUtilKt;
import com.velbelix.data.models.PlaybackType;
import com.velbelix.data.models.errors.ErrorCodeKey;
import com.velbelix.data.models.rdvr.Recording;
import com.velbelix.data.models.unified.UnifiedEvent;
import com.velbelix.data.models.unified.UnifiedSeries;
import com.velbelix.exoplayer.thumbnails.SpriteSheetMetaData;
import com.velbelix.exoplayer.thumbnails.Thumbnail;
import com.velbelix.exoplayer.thumbnails.ThumbnailContainer;
import com.velbelix.util.SpectrumPresentationObserver;
import com.quaradex.android.analytics.PageViewActivity;
import com.quaradex.android.receiver.PhoneStateReceiver;
import com.quaradex.android.ui.flowcontroller.AutoPlayFlowController;
import com.quaradex.android.ui.flowcontroller.ExternalDisplayFlowController;
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory;
import com.quaradex.android.ui.player.VodPlayerOverlay;
import com.quaradex.android.ui.utils.TimeTextView;
import com.quaradex.android.ui.utils.UrlImageView;
import com.quaradex.camp.common.AbstractCampListener;
import com.quaradex.camp.common.CampPlayerException;
import com.quaradex.camp.common.CampPlayerWithAds;
import com.quaradex.camp.common.Event;
import com.quaradex.camp.common.VideoFrameLayout;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

@SuppressLint("SourceLockedOrientationActivity")
public class VodPlayerActivity extends PageViewActivity implements
        SeekBar.OnSeekBarChangeListener,
        ExternalDisplayFlowController,
        SessionManagerListener<Session>,
        VodPlayerOverlayDelegate {

    private final AutoPlayFlowController autoPlayFlowController;
    private final PhoneStateListener phoneStateListener;
    private final PhoneStateReceiver phoneStateReceiver;
    protected final PlayerPresentationData playerPresentationData;
    private final AppRatingsPresentationData appRatingsPresentationData;
    private Disposable logoutDisposable;
    private Disposable overlayVisibilityChangedListener;
    private Disposable adStateChangedListener;
    private Disposable tooManySessionsObserver;
    private Disposable trustedAuthExpiredDisposable;
    private final AbstractCampListener campListener;
    private Disposable phoneStateDisposable;
    private Disposable subscribeToFlickFailureEvent;
    private Disposable audioTrackDisposable;
    private Disposable closedCaptionSubject;
    private Disposable updateSeriesDisposable;
    private Disposable vpnErrorSubject;
    private Disposable killPipInstanceDisposable;
    private Disposable easMessageDisposable;
    private Disposable appBackgroundedSubscription;
    private Disposable playbackOverrideSubject;
    private Disposable appMuteSubscription;
    private Disposable sapSubscription;
    protected boolean isCDvr;
    private boolean isTvod;
    private boolean isCDvrInProgressRecording;

    private VodPlayerOverlayDelegate playerOverlayDelegate;
    private int currentPositionMs;
    private int durationMs;
    protected VodPlayerOverlay playerOverlay;

    boolean adBreakActive;
    boolean adCountdownActive;

    private TextView currentDetails;
    private UrlImageView nextEpisodeImage;
    private String urlToPlay;
    private boolean isAutoPlayUserPrefEnabled;

    private Bitmap spriteBitmap;
    private SpriteSheet spriteSheet;
    private final TreeMap<Long, Integer> spriteSheetMap;
    protected VideoFrameLayout videoFrameLayout;
    private SwitchCompat autoPlaySwitch;
    private UnifiedEvent currentMediaItem;
    private Activity activity;

    CampPlayerWithAds campPlayer;
    private final CompoundButton.OnCheckedChangeListener autoPlayCheckedChangeListener;
    View adOverlayView;
    private int prevPhonesState;
    private int displayedElapsedTimeSec;

    private void subscribeToUpdateSeries() {
        updateSeriesDisposable = ObserverUtilKt.subscribeOnMainThread(PresentationFactory.getProductPagePresentationData()
                .getProductPageUpdatedPublishSubject(), new SpectrumPresentationObserver<PresentationDataState>() {
            @Override
            public void onEvent(@NonNull PresentationDataState state) {
                // Episode fields are copied onto the current item only on COMPLETE, and only when
                // a matching event is found. The handled hook below runs for every state.
                if (state == PresentationDataState.COMPLETE) {
                    UnifiedSeries series = PresentationFactory.getProductPagePresentationData().getSeries();
                    UnifiedEvent event = VodPlayerActivity.findSeriesEvent(VodPlayerActivity.this, currentMediaItem, series);
                    if (event != null) {
                        currentMediaItem.getDetails().setSeasonNumber(event.getDetails().getSeasonNumber());
                        currentMediaItem.getDetails().setEpisodeNumber(event.getDetails().getEpisodeNumber());
                        currentMediaItem.setWatchNextDetails(event.getWatchNextDetails());
                        currentMediaItem.setSeries(event.getSeries());
                    }
                    VodPlayerActivity.refreshSeriesDetails(VodPlayerActivity.this);
                }
                VodPlayerActivity.onSeriesUpdateHandled(VodPlayerActivity.this);
            }
        });
    }

    private void subscribeToVpnError() {
        // Guards against a second subscription. unsubscribeFromVpnError nulls the field so this
        // can subscribe again later.
        if (vpnErrorSubject != null) {
            return;
        }
        vpnErrorSubject = ObserverUtilKt.subscribeOnMainThread(PresentationFactory.getApplicationPresentationData()
                .getEncounteredVpnWithNoSplitTunnel(), encountered -> handleVpnError(encountered));
    }

    /**
     * Thumbnails are requested for the "vod" type only.
     */
    private List<String> thumbnailTypes() {
        List<String> list = new ArrayList<>();
        list.add("vod");
        return list;
    }

    private void triggerPlaybackFailureOrPlayerRetry() {
        String failedVodPlayerErrorText = getString(R.string.error_getting_stream_url);
        CampPlayerException exception = new CampPlayerException(failedVodPlayerErrorText);

        // The displayed error code tells a cDVR stream URL failure apart from a VOD one.
        if (isCDvr){
            exception.setErrorCodeToDisplay(ErrorCodeKey.STREAM_URL_FETCH_FAILURE_CDVR.name());
        }else {
            exception.setErrorCodeToDisplay(ErrorCodeKey.STREAM_URL_FETCH_FAILURE_VOD.name());
        }

        // The failure goes through the same listener path as a player error, at position 0.
        campListener.onPlayerError(new Event.EventPlayerError(0L, exception));
    }



    private void unRegisterTelephonyListener() {
        TelephonyManager telephonyManager = ContextCompat.getSystemService(this, TelephonyManager.class);
        // LISTEN_NONE stops every callback for this listener. A missing TelephonyManager is
        // skipped.
        if (telephonyManager != null)
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * Removes the telephony listeners from the appropriate Android OS
     */
    @RequiresApi(Build.VERSION_CODES.S)
    private void unRegisterTelephonyListenerV31() {
        // A non-null disposable marks that the callback and receiver were registered on this path,
        // so only then are they torn down.
        if (phoneStateDisposable != null) {
            phoneStateDisposable.dispose();
            phoneStateReceiver.unRegisterSpectrumTelephonyCallback(this);
            unregisterReceiver(phoneStateReceiver);
        }
    }

    /**
     * Each unsubscribe method disposes and then nulls its field. Repeat calls are therefore
     * no-ops, and the matching subscribe can run again.
     */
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

    private void updateAdvertPresentationData(boolean isPlaying) {
        PlayerPresentationData playerPresentationData = PresentationFactory.getPlayerPresentationData();
        // The flag is written and published only when it changes, so subscribers never get
        // repeated true or false events.
        if (isPlaying != playerPresentationData.isPlayingAdvert()) {
            playerPresentationData.setPlayingAdvert(isPlaying);
            playerPresentationData.getAdStateChangedSubject().onNext(isPlaying);
        }
    }

    /**
     * The task runs on a timer thread, so the bookmark work is posted to the UI thread.
     */
    private TimerTask updateBookmarkTimerTask() {
        return new TimerTask() {
            @Override
            public void run() {
                // save the bookmark on the UI thread
                runOnUiThread(() -> {
                    if (VodPlayerActivity.canSaveBookmark(VodPlayerActivity.this)) {
                       VodPlayerActivity.invokeSetBookmark(VodPlayerActivity.this);
                       // The task reschedules itself only after a save it was allowed to make.
                       // When saving is not allowed, the chain of bookmark updates stops.
                       VodPlayerActivity.invokeScheduleBookmarkTimerTask(VodPlayerActivity.this);
                    }
                });
            }
        };
    }


    /**
     * Show Start Time for CDVR in progress playback updates Start Value for each update
     */
    private void updateCDvrInProgressShowTime() {
        if (isCDvrInProgressRecording && playerOverlay != null) {
            TimeTextView elapsedTime = playerOverlay.getElapsedTime();
            Drawable indicator = AppCompatResources.getDrawable(this, R.drawable.circle_red);
            elapsedTime.setCompoundDrawablesWithIntrinsicBounds(indicator, null, null, null);
            // Assumes the selected stream carries a cDVR recording whenever the in-progress flag
            // is set.
            Recording recording = currentMediaItem.getSelectedStream().getStreamProperties().getCdvrRecording();
            elapsedTime.setUtcSec(recording.getStartTimeSec());
            elapsedTime.setEndUtcSec(recording.getStopTimeSec());
            // The formatted start/end time from the view is wrapped in the in-progress string,
            // then written back to the same view.
            String inProgress = getResources().getString(R.string.inProgressRecording,
                    elapsedTime.getText());
            elapsedTime.setText(inProgress);
        }
    }

    private void updatePlaybackStateForCallState(Integer state) {
        // Pause on ringing after idle and on off-hook after ringing. Resume when the phone returns
        // to idle from either. An outgoing call (idle straight to off-hook) does not pause.
        if (TelephonyManager.CALL_STATE_OFFHOOK == state && TelephonyManager.CALL_STATE_RINGING == prevPhonesState) {
            pausePlayback(false);
        } else if (TelephonyManager.CALL_STATE_IDLE == state && TelephonyManager.CALL_STATE_OFFHOOK == prevPhonesState) {
            resumePlayback();
        } else if (TelephonyManager.CALL_STATE_IDLE == state && TelephonyManager.CALL_STATE_RINGING == prevPhonesState) {
            resumePlayback();
        } else if (TelephonyManager.CALL_STATE_RINGING == state && TelephonyManager.CALL_STATE_IDLE == prevPhonesState) {
            pausePlayback(false);
        }
        // This is stored after every callback, so each transition is judged against the last state
        // actually seen.
        prevPhonesState = state;
    }

    private void updatePlaybackTypeForConfigs() {
        // The first matching flag wins, so this order sets the priority: in-progress recording,
        // then cDVR, TVOD, trailer, and VOD as the fallback.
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
        // Duration is sent only for an in-progress recording, whose length keeps growing;
        // otherwise it is null. Rounding is to the nearest second: 1499 ms gives 1 and 1500 gives
        // 2.
        Integer duration = isCDvrInProgressRecording ?
                Math.round(campPlayer.getDurationMsec() / 1000.0F) : null;
        int position = Math.round(currentPositionMs / 1000.0F);
        // Countdown is null unless an ad countdown is running.
        Integer countdown = adCountdownActive ? getAdCountDownSec() : null;

        playerOverlayDelegate.onProgressChanged(position, duration, countdown);
    }

    private void updateSprite(int progress, int max) {
        // The cast to long comes before the multiply, so progress times durationMs cannot overflow
        // int. For example, progress 300 of max 1000 over a 3,600,000 ms asset gives 1,080,000 ms.
        // max must be nonzero.
        long timeMs = (long) progress * durationMs / max;
        if (!spriteSheetMap.isEmpty()) {
            // floorEntry picks the thumbnail whose start time is at or before timeMs. A seek
            // position before the first thumbnail gets null and leaves the sprite unchanged.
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

    private void updateSpriteSheet() {
        // Don't fetch thumbnails if not configured
        if (!showSprite()) return;

        if (campPlayer != null) {
            ThumbnailContainer thumbnails = campPlayer.getThumbnails();
            if (thumbnails != null) {
                // Keyed by start time so updateSprite can use floorEntry. Two thumbnails with the
                // same start time keep only the later sprite index.
                for (Thumbnail thumb : thumbnails.getThumbnails()) {
                    spriteSheetMap.put(thumb.getStartTimeMs(), thumb.getSpriteIndex());
                }

                // Sheet geometry comes from the container's metadata. The sheet is fetched before
                // its bitmap is handed to the overlay.
                SpriteSheetMetaData metaData = thumbnails.getSpriteSheetMetaData();
                spriteSheet = new SpriteSheet(getApplicationContext(),
                        thumbnails.getSpriteSheetUrls(),
                        metaData.getWidth(), metaData.getHeight(),
                        metaData.getColumns(), metaData.getRows());
                spriteSheet.fetch(VodPlayerActivity_AnalyticsKt.spriteSheetErrorHandler(this, urlToPlay));
                spriteBitmap = spriteSheet.getBitmapFactory();
                playerOverlayDelegate.onThumbnailSpritesReady(spriteBitmap, spriteSheet, spriteSheetMap);
            }
        }
    }

    private void updateSwitchDependentContentDesc() {
        // Descriptions are only updated while TalkBack is on.
        if (AccessibilityUtil.INSTANCE.isTalkBackEnabled(this)) {
            // Locale.US keeps the seconds formatted with ASCII digits. Seconds are truncated:
            // 9,999 ms reads as 9.
            autoPlaySwitch.setTextOn(String.format(Locale.US, getString(R.string.autoplay_switch_countdown_accessibility_on_text), TimeUnit.MILLISECONDS.toSeconds(getWatchNextCountdownMillis())));
            // The wording depends on the user's autoplay preference; only the "on" text carries
            // the countdown.
            String watchNextContentDescription = isAutoPlayUserPrefEnabled ? String.format(
                    Locale.US,
                    getString(R.string.watch_next_content_desc_play_next_autoplay_on),
                    TimeUnit.MILLISECONDS.toSeconds(getWatchNextCountdownMillis())) : getString(
                    R.string.watch_next_content_desc_play_next_autoplay_off);
            nextEpisodeImage.setContentDescription(watchNextContentDescription);
        }
    }

    private void updateVideoLayoutContentDescription(boolean isVisible) {
        // The description names what a tap will do: hide the overlay when it is visible, show it
        // when it is not.
        int rid = isVisible ? R.string.live_tv_click_hide_overlay : R.string.live_tv_click_show_overlay;
        videoFrameLayout.setContentDescription(getString(rid));
    }

    private void updateVideoTimeStamp(int displayedElapsedTime) {
        // In-progress recordings get their own wall-clock display from
        // updateCDvrInProgressShowTime. During an ad the label is left as is.
        if (isCDvrInProgressRecording || PresentationFactory.getPlayerPresentationData().isPlayingAdvert()) {
            return;
        }

        // Conversion truncates: 90,999 ms becomes 90 s, so the label reads like "12:05/01:30".
        int duration = (int)TimeUnit.MILLISECONDS.toSeconds(durationMs);
        displayedElapsedTimeSec = displayedElapsedTime;
        String totalTime = DateUtils.formatElapsedTime(displayedElapsedTime);
        String durationTime = DateUtils.formatElapsedTime(duration);
        String time = totalTime + "/" + durationTime;

        playerOverlay.getElapsedTime().setText(time);
        // INVISIBLE rather than GONE keeps the label's layout space while the ad overlay is
        // showing.
        playerOverlay.getElapsedTime().setVisibility(adOverlayView.getVisibility() == View.GONE ? View.VISIBLE : View.INVISIBLE);
    }

    void resumeVodPlayback() {
        // The paused state is read before resuming so the report reflects the action the user
        // took.
        reportPauseResumeSelectAction(campPlayer.isVideoPaused());
        campPlayer.resumePlayback();

        // Keeps the screen awake while playback runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        playerOverlayDelegate.onPlaybackResume();

        // Restarts the periodic control and bookmark updates together with playback.
        scheduleMediaControlUpdateTask();
        scheduleBookmarkTimerTask();

        AnalyticsManager.getInstance().getAnalyticsPlaybackController().videoResumeTrack(TriggerBy.USER);
        // The flow controller may be absent, so the call is made only when the factory returns
        // one.
        if(FlowControllerFactory.INSTANCE.getNielsenSdkFlowController() != null)
            FlowControllerFactory.INSTANCE.getNielsenSdkFlowController().playVod(currentMediaItem);
    }

}
