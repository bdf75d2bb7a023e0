/*
 * Maps library context keys to enum constants; a static lookup table indexed by each constant's
 * key gives contextTypeForName constant-time lookups with UNKNOWN as the fallback.
 */
package com.velbelix.data.models;

import java.util.HashMap;
import java.util.Map;

public enum MyLibraryContextType {

    FEATURED_BANNER ("featuredBanner"),
    RECORDINGS ("myRecordings"),
    TRENDING_LIVE ("trendingLive"),
    RECENTLY_WATCHED ("recentlyWatched"),
    RECENT_NETWORKS ("recentNetworks"),
    WATCHLIST ("watchlist"),
    FAVORITE_NETWORKS ("favoriteNetworks"),
    SAVED ("saved"),
    IN_PROGRESS ("inProgress"),
    RENTED ("rented"),
    UNKNOWN ("");

    private static Map<String, MyLibraryContextType> map = new HashMap<>();

    public String name;

    static {
        for (final MyLibraryContextType type : MyLibraryContextType.values()) {
            map.put(type.name, type);
        }
    }

    MyLibraryContextType (final String name) {
        this.name = name;
    }

    public static MyLibraryContextType contextTypeForName (final String name) {
        // Exact, case-sensitive match: watchlist gives WATCHLIST, while Watchlist or null gives
        // UNKNOWN.
        return (map.get(name) != null ? map.get(name) : UNKNOWN);
    }

    public String getName () { return this.name; }

}
