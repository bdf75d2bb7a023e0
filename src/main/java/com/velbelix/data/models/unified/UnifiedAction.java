/*
 * Models one action button that acts on an event, series or stream, first through indices and
 * later through object references. The indices arrive as plain data, with -1 meaning unset. The
 * event, series and stream references are transient, so neither Java serialization nor Gson's
 * default settings carry them. The add...AndStream methods rebuild them by resolving the indices
 * against the objects passed in, and getStream, getEvent and getSeries return null until one of
 * them has run. The is...Action predicates sort the action type into edit and series-recording
 * groups.
 */
package com.velbelix.data.models.unified;

import com.velbelix.data.gson.GsonMappedWithToString;

import java.io.Serializable;

/**
 * Holds information about buttons that perform a specific action on event or
 * series
 */
public class UnifiedAction extends GsonMappedWithToString implements
        Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Must be set before any is...Action call, because switching on a null enum throws
     * NullPointerException.
     */
    private UnifiedActionType actionType;

    /**
     * -1 means unset. Resolution stops at the first unset level, so a stream is found only when
     * every index above it is also set.
     */
    private int streamIndex = -1;
    private int seasonIndex = -1;

    private int episodeIndex = -1;

    private transient UnifiedEvent event;
    private transient UnifiedSeries series;
    private transient UnifiedStream stream;

    /**
     * Changed only through setOtherWaysToWatchAction; nothing in this class reads it apart from
     * the getter.
     */
    private boolean isOtherWaysToWatchAction = false;

    public UnifiedAction() {

    }

    public UnifiedAction(UnifiedActionType actionType) {
        this.actionType = actionType;
    }

    public void setStream(UnifiedStream stream) {
        this.stream = stream;
    }

    public void setActionType(UnifiedActionType actionType) {
        this.actionType = actionType;
    }

    public UnifiedStream getStream() {
        return stream;
    }

    public void setStreamIndex(int streamIndex) {
        this.streamIndex = streamIndex;
    }

    public void setOtherWaysToWatchAction(boolean otherWaysToWatchAction) {
        this.isOtherWaysToWatchAction = otherWaysToWatchAction;
    }

    /**
     * Stores the event, then takes the stream at streamIndex if that index is set and within
     * range; otherwise the previous stream stays. For example, streamIndex 2 with three streams
     * selects the third stream, while with two streams nothing changes. When streamIndex is set,
     * event must not be null.
     */
    public void addEventAndStream(UnifiedEvent event) {
        this.event = event;
        if (this.streamIndex != -1) {
            if (event.getStreamList() != null && event.getStreamList().size() > this.streamIndex) {
                this.stream = event.getStreamList().get(this.streamIndex);
            }
        }
    }

    /**
     * Same stream lookup as addEventAndStream(UnifiedEvent), but it also records the series. The
     * event is given directly and is not looked up inside the series.
     */
    public void addSeriesEventAndStream(UnifiedSeries series, UnifiedEvent event) {
        this.series = series;
        this.event = event;
        if (this.streamIndex != -1) {
            if (event.getStreamList() != null && event.getStreamList().size() > this.streamIndex) {
                this.stream = event.getStreamList().get(this.streamIndex);
            }
        }
    }

    /**
     * Walks from series to season to episode to stream using the stored indices. It stops at the
     * first unset index or out-of-range position, keeps whatever it has reached, and leaves lower
     * levels as they were. For example, seasonIndex 0, episodeIndex 3 and streamIndex -1 set event
     * to the fourth episode of the first season and leave stream untouched. With seasonIndex -1,
     * only series changes.
     */
    public void addSeriesEventAndStream(UnifiedSeries series) {
        this.series = series;
        if (this.seasonIndex == -1) {
            return;
        }
        if (series.getSeasons() != null && series.getSeasons().size() > this.seasonIndex) {
            UnifiedSeason unifiedSeason = series.getSeasons().get(this.seasonIndex);
            if (this.episodeIndex == -1) {
                return;
            }
            if (unifiedSeason.getEpisodes() != null && unifiedSeason.getEpisodes().size() > this.episodeIndex) {
                this.event = unifiedSeason.getEpisodes().get(this.episodeIndex);
                if (this.streamIndex == -1) {
                    return;
                }
                if (this.event.getStreamList() != null && this.event.getStreamList().size() > this.streamIndex) {
                    this.stream = this.event.getStreamList().get(this.streamIndex);
                }
            }
        }
    }

    public int getStreamIndex() {
        return streamIndex;
    }

    public void setSeasonIndex(int seasonIndex) {
        this.seasonIndex = seasonIndex;
    }

    public UnifiedActionType getActionType() {
        return actionType;
    }

    public void setEpisodeIndex(int episodeIndex) {
        this.episodeIndex = episodeIndex;
    }

    /**
     * True for the four edit types: series or single, each in a plain and a cdvr form.
     */
    public boolean isEditRecordingAction() {
        switch (this.actionType) {
            case editSeriesRecording:
            case cdvrEditSeriesRecording:
            case editRecording:
            case cdvrEditRecording:
                return true;
            default:
                return false;
        }
    }

    /**
     * Narrower than isEditRecordingAction: only the two series edit types qualify.
     */
    public boolean isSeriesEditRecordingAction() {
        switch (this.actionType) {
            case editSeriesRecording:
            case cdvrEditSeriesRecording:
                return true;
            default:
                return false;
        }
    }

    /**
     * Covers both scheduling and editing of series, in plain and cdvr forms; single-recording
     * types return false.
     */
    public boolean isSeriesRecordingAction() {
        switch (this.actionType) {
            case editSeriesRecording:
            case scheduleSeriesRecording:
            case cdvrScheduleSeriesRecording:
            case cdvrEditSeriesRecording:
                return true;
            default:
                return false;
        }
    }

    /**
     * Replaces the event only and leaves stream alone, so a stream resolved from an earlier event
     * can remain.
     */
    public void setEvent(UnifiedEvent event) {
        this.event = event;
    }

    public void setSeries(UnifiedSeries series) {
        this.series = series;
    }

    public UnifiedEvent getEvent() {
        return this.event;
    }

    public boolean isOtherWaysToWatchAction() {
        return this.isOtherWaysToWatchAction;
    }

    public UnifiedSeries getSeries() {
        return series;
    }

}
