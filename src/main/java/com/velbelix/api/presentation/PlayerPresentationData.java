package com.velbelix.api.presentation;

import com.velbelix.data.models.PlaybackType;
import com.velbelix.data.models.liveTv.PlaybackTuneType;
import com.velbelix.data.models.unified.UnifiedEvent;
import io.reactivex.subjects.PublishSubject;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * State of the player shared between the live and on-demand players.
 */
public class PlayerPresentationData {
    /**
     * The Widevine security level playback runs at, or why it fell back to L3.
     */
    public enum WidevineSecurity {
        SECURE_L1,
        SCREEN_MIRRORING,
        DROPPED_FRAMES_L3,
        DRM_FAILURE_L3,
        HARDWARE_DECODER_INIT_FAILURE_L3
    }

    private final AppRatingsPresentationData appRatingsPresentationData = new AppRatingsPresentationData();
    private final AtomicLong attemptRestartTimestamp = new AtomicLong();
    private final AtomicInteger brokenStreamRetryCount = new AtomicInteger();
    private final AtomicInteger streamInitRetryCount = new AtomicInteger();
    private int consecutiveAutoPlayCount;
    private boolean captionsEnabled;
    private final PublishSubject<Boolean> closedCaptionsEnabledSubject = PublishSubject.create();
    private UnifiedEvent currentlyPlayingVodAsset;
    private UnifiedEvent nextEpisode;
    private final PublishSubject<Boolean> adStateChangedSubject = PublishSubject.create();
    private final PublishSubject<Boolean> overlayVisibilityChangedSubject = PublishSubject.create();
    private final PublishSubject<Boolean> playbackOverridePublishSubject = PublishSubject.create();
    private final PublishSubject<Boolean> watchNextPresentationUpdateSubject = PublishSubject.create();
    private Boolean hdcpSupported;
    private boolean dai;
    private boolean livePlayingVideo;
    private boolean vodPlayingVideo;
    private boolean vodActivityActive;
    private boolean playingAdvert;
    private boolean watchNextMode;
    private Boolean nielsenProductsEnabled;
    private Boolean nielsenLocationsEnabled;
    private PlaybackTuneType playbackTuneType;
    private PlaybackType playbackType;
    private String playerName;
    private Boolean playerMute;
    private boolean deviceWhitelistedForHevc;
    private boolean inSearchMenu;
    private boolean initStreamWithFrameRateCapping;
    private boolean jumpForwardEnabled;
    private String streamAudioCodec;
    private String streamVideoCodec;
    private String streamDrm;
    private WidevineSecurity widevineSecurity;

    public AppRatingsPresentationData getAppRatingsPresentationData() {
        return appRatingsPresentationData;
    }

    public AtomicLong getAttemptRestartTimestamp() {
        return attemptRestartTimestamp;
    }

    public AtomicInteger getBrokenStreamRetryCount() {
        return brokenStreamRetryCount;
    }

    public AtomicInteger getStreamInitRetryCount() {
        return streamInitRetryCount;
    }

    public int getConsecutiveAutoPlayCount() {
        return consecutiveAutoPlayCount;
    }

    public void setConsecutiveAutoPlayCount(int consecutiveAutoPlayCount) {
        this.consecutiveAutoPlayCount = consecutiveAutoPlayCount;
    }

    public boolean isCaptionsEnabled() {
        return captionsEnabled;
    }

    public void setCaptionsEnabled(boolean captionsEnabled) {
        this.captionsEnabled = captionsEnabled;
    }

    public UnifiedEvent getCurrentlyPlayingVodAsset() {
        return currentlyPlayingVodAsset;
    }

    public void setCurrentlyPlayingVodAsset(UnifiedEvent currentlyPlayingVodAsset) {
        this.currentlyPlayingVodAsset = currentlyPlayingVodAsset;
    }

    public UnifiedEvent getNextEpisode() {
        return nextEpisode;
    }

    public void setNextEpisode(UnifiedEvent nextEpisode) {
        this.nextEpisode = nextEpisode;
    }

    public PublishSubject<Boolean> getAdStateChangedSubject() {
        return adStateChangedSubject;
    }

    public PublishSubject<Boolean> getOverlayVisibilityChangedSubject() {
        return overlayVisibilityChangedSubject;
    }

    public PublishSubject<Boolean> getPlaybackOverridePublishSubject() {
        return playbackOverridePublishSubject;
    }

    public PublishSubject<Boolean> getWatchNextPresentationUpdateSubject() {
        return watchNextPresentationUpdateSubject;
    }

    public Boolean getHdcpSupported() {
        return hdcpSupported;
    }

    public void setHdcpSupported(Boolean hdcpSupported) {
        this.hdcpSupported = hdcpSupported;
    }

    public boolean isDai() {
        return dai;
    }

    public void setDai(boolean dai) {
        this.dai = dai;
    }

    public boolean isLivePlayingVideo() {
        return livePlayingVideo;
    }

    public void setLivePlayingVideo(boolean livePlayingVideo) {
        this.livePlayingVideo = livePlayingVideo;
    }

    public boolean isVodPlayingVideo() {
        return vodPlayingVideo;
    }

    public void setVodPlayingVideo(boolean vodPlayingVideo) {
        this.vodPlayingVideo = vodPlayingVideo;
    }

    public boolean isVodActivityActive() {
        return vodActivityActive;
    }

    public void setVodActivityActive(boolean vodActivityActive) {
        this.vodActivityActive = vodActivityActive;
    }

    public boolean isPlayingAdvert() {
        return playingAdvert;
    }

    public void setPlayingAdvert(boolean playingAdvert) {
        this.playingAdvert = playingAdvert;
    }

    public boolean isWatchNextMode() {
        return watchNextMode;
    }

    public void setWatchNextMode(boolean watchNextMode) {
        this.watchNextMode = watchNextMode;
    }

    public Boolean getNielsenProductsEnabled() {
        return nielsenProductsEnabled;
    }

    public void setNielsenProductsEnabled(Boolean nielsenProductsEnabled) {
        this.nielsenProductsEnabled = nielsenProductsEnabled;
    }

    public Boolean getNielsenLocationsEnabled() {
        return nielsenLocationsEnabled;
    }

    public void setNielsenLocationsEnabled(Boolean nielsenLocationsEnabled) {
        this.nielsenLocationsEnabled = nielsenLocationsEnabled;
    }

    public PlaybackTuneType getPlaybackTuneType() {
        return playbackTuneType;
    }

    public void setPlaybackTuneType(PlaybackTuneType playbackTuneType) {
        this.playbackTuneType = playbackTuneType;
    }

    public PlaybackType getPlaybackType() {
        return playbackType;
    }

    public void setPlaybackType(PlaybackType playbackType) {
        this.playbackType = playbackType;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public Boolean getPlayerMute() {
        return playerMute;
    }

    public void setPlayerMute(Boolean playerMute) {
        this.playerMute = playerMute;
    }

    public boolean isDeviceWhitelistedForHevc() {
        return deviceWhitelistedForHevc;
    }

    public void setDeviceWhitelistedForHevc(boolean deviceWhitelistedForHevc) {
        this.deviceWhitelistedForHevc = deviceWhitelistedForHevc;
    }

    public boolean isInSearchMenu() {
        return inSearchMenu;
    }

    public void setInSearchMenu(boolean inSearchMenu) {
        this.inSearchMenu = inSearchMenu;
    }

    public boolean isInitStreamWithFrameRateCapping() {
        return initStreamWithFrameRateCapping;
    }

    public void setInitStreamWithFrameRateCapping(boolean initStreamWithFrameRateCapping) {
        this.initStreamWithFrameRateCapping = initStreamWithFrameRateCapping;
    }

    public boolean isJumpForwardEnabled() {
        return jumpForwardEnabled;
    }

    public void setJumpForwardEnabled(boolean jumpForwardEnabled) {
        this.jumpForwardEnabled = jumpForwardEnabled;
    }

    public String getStreamAudioCodec() {
        return streamAudioCodec;
    }

    public void setStreamAudioCodec(String streamAudioCodec) {
        this.streamAudioCodec = streamAudioCodec;
    }

    public String getStreamVideoCodec() {
        return streamVideoCodec;
    }

    public void setStreamVideoCodec(String streamVideoCodec) {
        this.streamVideoCodec = streamVideoCodec;
    }

    public String getStreamDrm() {
        return streamDrm;
    }

    public void setStreamDrm(String streamDrm) {
        this.streamDrm = streamDrm;
    }

    public WidevineSecurity getWidevineSecurity() {
        return widevineSecurity;
    }

    public void setWidevineSecurity(WidevineSecurity widevineSecurity) {
        this.widevineSecurity = widevineSecurity;
    }

    public PublishSubject<Boolean> isClosedCaptionsEnabledSubject() {
        return closedCaptionsEnabledSubject;
    }

    /**
     * True while live or on-demand video plays.
     */
    public boolean isPlayingVideo() {
        return livePlayingVideo || vodPlayingVideo;
    }

}
