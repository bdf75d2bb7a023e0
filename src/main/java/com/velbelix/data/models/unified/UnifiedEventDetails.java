package com.velbelix.data.models.unified;

import com.velbelix.data.gson.GsonMappedWithToString;
import com.velbelix.data.models.MpaaTvRating;

import java.io.Serializable;
import java.util.Map;

/**
 * The descriptive details of an event.
 */
public class UnifiedEventDetails extends GsonMappedWithToString implements Serializable {
    private int seasonNumber;
    private int episodeNumber;
    /**
     * The genres the services give the event; a tile treats one named "Sports" as a game.
     */
    private java.util.List<UnifiedGenre> genres;
    private MpaaTvRating rating = MpaaTvRating.UNDEFINED;
    private String shortDesc;
    private String longDesc;
    private int year;
    /** Set when the DVR data this event came with may be out of date. */
    private boolean staleDvrCache;
    private String tmsProviderProgramID;
    private long schedStartTimeSec;
    private long originalAirDateUtcSec;
    /** For a series, its newest episode. */
    private UnifiedEvent latestEpisode;
    private Boolean entitled;
    /** A live sports airing: a new recording of it gets the configured automatic stop adjustment. */
    private boolean programTypeLiveSports;
    /** The metadata of programs this event refers to, by TMS program id. */
    private Map<String, UnifiedMetadata> programMetadata;

    public int getSeasonNumber() { return seasonNumber; }
    public int getEpisodeNumber() { return episodeNumber; }
    public void setSeasonNumber(int seasonNumber) { this.seasonNumber = seasonNumber; }
    public void setEpisodeNumber(int episodeNumber) { this.episodeNumber = episodeNumber; }
    public java.util.List<UnifiedGenre> getGenres() { return genres; }
    public MpaaTvRating getRating() { return rating; }
    public String getShortDesc() { return shortDesc; }
    public String getLongDesc() { return longDesc; }
    public int getYear() { return year; }
    public boolean isStaleDvrCache() { return staleDvrCache; }
    public String getTmsProviderProgramID() { return tmsProviderProgramID; }
    public long getSchedStartTimeSec() { return schedStartTimeSec; }
    public long getOriginalAirDateUtcSec() { return originalAirDateUtcSec; }
    public UnifiedEvent getLatestEpisode() { return latestEpisode; }
    public Boolean getEntitled() { return entitled; }
    public boolean isProgramTypeLiveSports() { return programTypeLiveSports; }
    public Map<String, UnifiedMetadata> getProgramMetadata() { return programMetadata; }
}
