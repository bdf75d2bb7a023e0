package com.velbelix.data.models.unified;

import com.velbelix.data.gson.GsonMappedWithToString;

import java.io.Serializable;
import java.util.List;

/**
 * A season of a series and its episodes.
 */
public class UnifiedSeason extends GsonMappedWithToString implements Serializable {
    private List<UnifiedEvent> episodes;
    private int number;

    public int getNumber() {
        return number;
    }

    public List<UnifiedEvent> getEpisodes() {
        return episodes;
    }
}
