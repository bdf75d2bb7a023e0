package com.velbelix.data.models.unified;

import com.velbelix.data.gson.GsonMappedWithToString;
import com.velbelix.data.models.MpaaTvRating;

import java.io.Serializable;

/**
 * The descriptive details of an event.
 */
public class UnifiedEventDetails extends GsonMappedWithToString implements Serializable {
    private int seasonNumber;
    private int episodeNumber;
    private MpaaTvRating rating = MpaaTvRating.UNDEFINED;
    private String shortDesc;
    private String longDesc;
    private int year;
    /** Set when the DVR data this event came with may be out of date. */
    private boolean staleDvrCache;
    private String tmsProviderProgramID;
    private long schedStartTimeSec;
    /** For a series, its newest episode. */
    private UnifiedEvent latestEpisode;
    private Boolean entitled;

    public int getSeasonNumber() { return seasonNumber; }
    public int getEpisodeNumber() { return episodeNumber; }
    public MpaaTvRating getRating() { return rating; }
    public String getShortDesc() { return shortDesc; }
    public String getLongDesc() { return longDesc; }
    public int getYear() { return year; }
    public boolean isStaleDvrCache() { return staleDvrCache; }
    public String getTmsProviderProgramID() { return tmsProviderProgramID; }
    public long getSchedStartTimeSec() { return schedStartTimeSec; }
    public UnifiedEvent getLatestEpisode() { return latestEpisode; }
    public Boolean getEntitled() { return entitled; }
}
