package com.velbelix.data.models.watchnext;

import com.velbelix.data.gson.GsonMappedWithToString;

public class WatchNextDetails extends GsonMappedWithToString {
    /** The episode number that watch-next starts from. */
    private int episode;

    public int getEpisode() { return episode; }
}
