/*
 * Maps each content-selection analytics event to the string it is reported under, read through
 * value. Entries cover the program guide, the library, the video store, swimlanes, the curated
 * catalog and its tabs, network listings, and app-launch promotions. The strings do not follow one
 * template: prefixes, word order and case vary from entry to entry. Always use the string from the
 * entry itself.
 */
package com.lanrofen.analytics.definitions.select

enum class SelectContentEventCase(val value: String) {
    /**
     * These guide entries include SpecGuide in both the constant and the string.
     */
    ONE_APP_SPEC_GUIDE_SELECT_CONTENT_GUIDE_PROGRAM_CELL   ("OneApp_SpecGuide_selectContent_guide_programCell"),
    ONE_APP_SPEC_GUIDE_SELECT_CONTENT_LIVE_TV_MINI_GUIDE_PROGRAM_CELL   ("OneApp_SpecGuide_selectContent_liveTvMiniGuide_programCell"),

    ONE_APP_SELECT_CONTENT_MY_LIBRARY_HERO_BANNER("OneApp_selectContent_myLibrary_heroBanner"),
    ONE_APP_SELECT_CONTENT_VIDEO_STORE("OneApp_selectContent_videoStore"),
    /**
     * The string carries a SpecGuide segment that the constant name leaves out.
     */
    ONE_APP_SELECT_CONTENT_MY_LIBRARY("OneApp_SpecGuide_selectContent_myLibrary"),

    ONE_APP_SELECT_CONTENT_MY_LIBRARY_WATCHLIST("OneApp_SpecGuide_selectContent_myLibrary_watchlist"),

    ONE_APP_SELECT_CONTENT_INDEXING("OneApp_selectContent_indexing"),

    ONE_APP_SELECT_CONTENT_SWIMLANES_BASE("OneApp_selectContent_swimlanes_base"),

    ONE_APP_SELECT_CONTENT_CURATED_CATALOG("OneApp_selectContent_curatedCatalog"),
    ONE_APP_SELECT_CONTENT_PRODUCT_PAGE_EPISODE("OneApp_selectContent_productPage_episode"),

    /**
     * ViewAllScreen starts with a capital letter here, unlike the other segments.
     */
    ONE_APP_SELECT_CONTENT_CURATED_CATALOG_VIEW_ALL_SCREEN("OneApp_selectContent_curatedCatalog_ViewAllScreen"),

    /**
     * This entry records a selectAction event, not a selectContent event.
     */
    ONE_APP_SELECT_ACTION_HOME_VIEW_ALL("OneApp_selectAction_home_viewAll"),

    /**
     * In this string selectContent comes last, after the network and contentListing segments.
     */
    ONE_APP_SELECT_CONTENT_NETWORK_CONTENT_LISTING("OneApp_network_contentListing_selectContent"),
    ONE_APP_SELECT_CONTENT_APP_LAUNCH_PROMOTION_SELECTED("OneApp_selectContent_appLaunch_promotionSelection"),
    /**
     * Impression events come in start and stop pairs, one pair for the promo banner and one for
     * app launch.
     */
    ONE_APP_IMPRESSION_START_PROMO_BANNER("OneApp_impressionStart_promoBanner"),
    ONE_APP_IMPRESSION_STOP_PROMO_BANNER("OneApp_impressionStop_promoBanner"),
    ONE_APP_IMPRESSION_START_APP_LAUNCH("OneApp_impressionStart_appLaunch"),
    ONE_APP_IMPRESSION_STOP_APP_LAUNCH("OneApp_impressionStop_appLaunch"),

    /**
     * A separate stop string is used when app launch ended with an interaction.
     */
    ONE_APP_IMPRESSION_STOP_APP_LAUNCH_WITH_INTERACTION("OneApp_impressionStop_appLaunch_withInteraction"),

    ONE_APP_SELECT_CONTENT_CURATED_CATALOG_FEATURED("OneApp_selectContent_curatedCatalog_featured"),

    ONE_APP_SELECT_CONTENT_CURATED_CATALOG_TV_SHOWS("OneApp_selectContent_curatedCatalog_tvShows"),

    ONE_APP_SELECT_CONTENT_CURATED_CATALOG_MOVIES("OneApp_selectContent_curatedCatalog_movies"),

    ONE_APP_SELECT_CONTENT_CURATED_CATALOG_KIDS("OneApp_selectContent_curatedCatalog_kids")
}
