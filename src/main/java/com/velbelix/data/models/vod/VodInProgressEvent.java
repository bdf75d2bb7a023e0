/*
 * Records the playback progress of one on-demand asset, read by Gson from JSON where several
 * fields use other JSON names. finishedReading runs after reading and derives the extra state. It
 * decides whether the entry shows in recently viewed, sets the type of the nested media event and
 * fills in a fallback for the entertainment play marker. getPercentPlayed turns position and
 * duration into a progress figure. setPositionSec raises the duration so that a position set
 * through it is never beyond the duration.
 */
package com.velbelix.data.models.vod;

import com.google.gson.annotations.SerializedName;
import com.velbelix.data.gson.GsonMappedWithPostProcessing;
import com.velbelix.data.gson.GsonMappedWithToString;
import com.velbelix.data.models.unified.UnifiedEvent;

import java.io.Serializable;

public class VodInProgressEvent extends GsonMappedWithToString implements GsonMappedWithPostProcessing, Serializable {
    private long assetId;
    @SerializedName("runtimeSeconds")
    private long durationSec;
    private long entertainmentPlayMarkerSeconds;
    private long expiresUtcSec;
    private boolean hidden;
    private long lastPlayedUtcSec;
    private long lastUpdatedUtcSeconds;
    private long lastWatchedUtcSeconds;
    private UnifiedEvent media;
    @SerializedName("complete")
    private boolean playedToEnd;
    @SerializedName("playMarkerSeconds")
    private long positionSec;
    private String providerAssetId;
    private boolean series;
    @SerializedName("tmsSeriesId")
    private long seriesId;
    private String seriesUri;
    private String tmsProgramId;
    private String url;
    /**
     * Starts true, but finishedReading recomputes it from hidden and playedToEnd.
     */
    private boolean showInRecentlyViewed = true;

    @Override
    public void finishedReading() {
        // An entry is dropped from recently viewed if it is hidden or was played to the end. For
        // example, hidden false and complete true give false.
        this.showInRecentlyViewed = !this.hidden;
        if (this.playedToEnd) {
            this.showInRecentlyViewed = false;
        }
        UnifiedEvent event = this.media;
        if (event != null) {
            // A series entry makes the nested event an EPISODE_LIST; anything else makes it a
            // plain EVENT.
            event.setType(isSeries() ? UnifiedEvent.UnifiedEventType.EPISODE_LIST : UnifiedEvent.UnifiedEventType.EVENT);
        }
        // A missing marker of 0 is taken from the play position, but only when that position is
        // positive. For example, marker 0 and position 120 give 120, while position 0 leaves it at
        // 0.
        if (this.entertainmentPlayMarkerSeconds == 0L) {
            long position = this.positionSec;
            if (position > 0L) {
                this.entertainmentPlayMarkerSeconds = position;
            }
        }
    }

    /**
     * Played-to-end always gives 100. A zero position or zero duration gives 0, and the
     * zero-duration check also avoids division by zero. Otherwise integer division truncates: 1500
     * of 3000 seconds gives 50, and 30 of 3000 gives 1, which is raised to 2.
     */
    public int getPercentPlayed() {
        if (isPlayedToEnd()) {
            return 100;
        }
        if (getPositionSec() == 0L) {
            return 0;
        }
        if (getDurationSec() == 0L) {
            return 0;
        }
        if ((int) (getPositionSec() * 100L / getDurationSec()) > 1) {
            return (int) (getPositionSec() * 100L / getDurationSec());
        }
        // Any started playback shows at least 2 percent
        return 2;
    }

    public long getDurationSec() {
        return this.durationSec;
    }

    public long getEntertainmentPlayMarkerSeconds() {
        return this.entertainmentPlayMarkerSeconds;
    }

    public long getLastWatchedUtcSeconds() {
        return this.lastWatchedUtcSeconds;
    }

    public UnifiedEvent getMedia() {
        return this.media;
    }

    public long getPositionSec() {
        return this.positionSec;
    }

    public String getProviderAssetId() {
        return this.providerAssetId;
    }

    public String getTmsProgramId() {
        return this.tmsProgramId;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isPlayedToEnd() {
        return this.playedToEnd;
    }

    public boolean isSeries() {
        return this.series;
    }

    public VodInProgressEvent setDurationSec(long durationSec) {
        this.durationSec = durationSec;
        return this;
    }

    public void setEntertainmentPlayMarkerSeconds(long entertainmentPlayMarkerSeconds) {
        this.entertainmentPlayMarkerSeconds = entertainmentPlayMarkerSeconds;
    }

    public VodInProgressEvent setExpiresUtcSec(long expiresUtcSec) {
        this.expiresUtcSec = expiresUtcSec;
        return this;
    }

    public void setLastPlayedUtcSec(long lastPlayedUtcSec) {
        this.lastPlayedUtcSec = lastPlayedUtcSec;
    }

    public void setMedia(UnifiedEvent media) {
        this.media = media;
    }

    public VodInProgressEvent setPlayedToEnd(boolean playedToEnd) {
        this.playedToEnd = playedToEnd;
        return this;
    }

    /**
     * For example, a duration of 600 with a position of 700 sets the duration to 700, so
     * getPercentPlayed gives 100 rather than more.
     */
    public VodInProgressEvent setPositionSec(long positionSec) {
        this.positionSec = positionSec;
        if (positionSec > this.durationSec) {
            this.durationSec = positionSec;
        }
        return this;
    }

    public VodInProgressEvent setProviderAssetId(String providerAssetId) {
        this.providerAssetId = providerAssetId;
        return this;
    }

    public void setTmsProgramId(String tmsProgramId) {
        this.tmsProgramId = tmsProgramId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
