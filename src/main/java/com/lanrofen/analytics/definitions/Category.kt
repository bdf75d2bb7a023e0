/*
 * Pairs each event category with its string in value; multi-word names map to camel case, e.g.
 * CONTENT_DISCOVERY gives contentDiscovery.
 */
package com.lanrofen.analytics.definitions

enum class Category(val value: String) {
    AD("ad"),
    API("api"),
    APPLICATION("application"),
    AUTHENTICATION("authentication"),
    CONTENT_DISCOVERY("contentDiscovery"),
    ERROR("error"),
    NON_FATAL_PLAYER_ERROR("nonFatalPlayerError"),
    PLAYBACK("playback"),
    SEARCH("search"),
    NAVIGATION("navigation")
}
