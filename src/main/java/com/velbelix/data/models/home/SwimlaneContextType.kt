package com.velbelix.data.models.home

/**
 * What a swimlane shows; value is its context in the home and portal configs.
 */
enum class SwimlaneContextType(val value: String) {
    ContinueWatching("continueWatching"),
    Favorites("favorites"),
    LinearOnNow("linearOnNow"),
    LiveNews("liveNews"),
    LiveSports("liveSports"),
    RecentChannels("recentChannels"),
    Watchlist("watchlist")
}
