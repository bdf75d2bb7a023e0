/*
 * Lists the kinds of UI element that select analytics can name, each with the camelCase string
 * that is sent. Entries are kept alphabetical by constant.
 */
package com.lanrofen.analytics.definitions.select

enum class ElementType(val value: String) {
    ANULL_VALUE("anullValue"),
    AUTOPLAY_TIMER("autoplayTimer"),
    BOX_ART("boxArt"),
    BUTTON("button"),
    CELL("cell"),
    LINK("link"),
    MULTI_SELECT_CHECK_BOX("multiSelectCheckbox"),
    TOGGLE("toggle"),
    TOTAL_WATCH_NEXT_ELIGIBLE_EPISODES("totalWatchNextEligibleEpisodes"),
    VOLUME_CONTROL("volumeControl")
}
