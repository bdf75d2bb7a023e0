/*
 * Wraps an event as an episode entry with display text, an episode kind and an optional preferred
 * context. setUnifiedEvent and setEpisodeType return this so they can be chained, while the other
 * two setters return nothing.
 */
package com.velbelix.data.models.unified;

import java.io.Serializable;

public class UnifiedEpisode implements Serializable {

    private static final long serialVersionUID = 1L;

    private UnifiedEvent unifiedEvent;
    private String descriptiveText;
    private PreferredEpisodeContext preferredEpisodeContext;
    private EpisodeType episodeType;

    /**
     * Seven states that can mark an episode as the preferred one, from currently airing to
     * finished watching.
     */
    public enum PreferredEpisodeContext {
        CURRENTLY_AIRING,
        BOOKMARKED,
        ONDEMAND_LATEST_EPISODE,
        RECORDED,
        SCHEDULED_RECORDING,
        FUTURE_AIRING,
        FINISHED_WATCHING
    }

    /**
     * Two kinds of entry: the preferred episode or a plain episode.
     */
    public enum EpisodeType {
        PREFERRED_EPISODE,
        EPISODE
    }

    public UnifiedEvent getUnifiedEvent() {
        return unifiedEvent;
    }

    public UnifiedEpisode setUnifiedEvent(UnifiedEvent unifiedEvent) {
        this.unifiedEvent = unifiedEvent;
        return this;
    }

    public String getDescriptiveText() {
        return descriptiveText;
    }

    public void setDescriptiveText(String descriptiveText) {
        this.descriptiveText = descriptiveText;
    }

    public PreferredEpisodeContext getPreferredEpisodeContext() {
        return preferredEpisodeContext;
    }

    public void setPreferredEpisodeContext(PreferredEpisodeContext preferredEpisodeContext) {
        this.preferredEpisodeContext = preferredEpisodeContext;
    }

    public EpisodeType getEpisodeType() {
        return episodeType;
    }

    public UnifiedEpisode setEpisodeType(EpisodeType episodeType) {
        this.episodeType = episodeType;
        return this;
    }

}
