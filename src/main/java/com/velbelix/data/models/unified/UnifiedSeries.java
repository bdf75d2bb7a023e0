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

    public String getTmsSeriesIdStr() {
        return tmsSeriesIdStr;
    }

    public List<UnifiedSeason> getSeasons() {
        return seasons;
    }
}
