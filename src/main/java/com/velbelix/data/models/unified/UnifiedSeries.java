package com.velbelix.data.models.unified;

import com.velbelix.data.gson.GsonMappedWithToString;

import java.io.Serializable;
import java.util.List;

/**
 * A series with its seasons of episodes.
 */
public class UnifiedSeries extends GsonMappedWithToString implements Serializable {
    private String tmsSeriesIdStr;
    private List<UnifiedSeason> seasons;
    private PreferredEpisode preferredEpisode;

    public String getTmsSeriesIdStr() {
        return tmsSeriesIdStr;
    }

    /**
     * Whether the account may record the series in the cloud DVR; set by the app, not the service.
     */
    private transient boolean useCdvr;

    public boolean getUseCdvr() {
        return useCdvr;
    }

    public void setUseCdvr(boolean useCdvr) {
        this.useCdvr = useCdvr;
    }

    /**
     * The episodes of every season, season by season.
     */
    public List<UnifiedEvent> getEpisodesOfAllSeasons() {
        List<UnifiedEvent> episodes = new java.util.ArrayList<>();
        if (seasons != null) {
            for (UnifiedSeason season : seasons) {
                if (season.getEpisodes() != null) episodes.addAll(season.getEpisodes());
            }
        }
        return episodes;
    }

    public List<UnifiedSeason> getSeasons() {
        return seasons;
    }

    /**
     * Without a preferred episode from the service, the episode of the given program (in the
     * context the series is shown in), or null when no season holds it.
     */
    public PreferredEpisodeMatch getClientDerivedPreferredEpisode(String tmsProgramId, UnifiedActionContext context) {
        if (tmsProgramId == null) return null;
        for (UnifiedEvent episode : getEpisodesOfAllSeasons()) {
            if (episode.getTmsProgramIds() != null && episode.getTmsProgramIds().contains(tmsProgramId)) {
                return new PreferredEpisodeMatch(episode);
            }
        }
        return null;
    }

    /** An episode found by getClientDerivedPreferredEpisode. */
    public static class PreferredEpisodeMatch {
        private final UnifiedEvent unifiedEvent;

        PreferredEpisodeMatch(UnifiedEvent unifiedEvent) {
            this.unifiedEvent = unifiedEvent;
        }

        public UnifiedEvent getUnifiedEvent() {
            return unifiedEvent;
        }
    }

    /** The episode to start with, or null for the first. */
    public PreferredEpisode getPreferredEpisode() {
        return preferredEpisode;
    }
}
