/*
 * Maps each search analytics event to the string it is reported under, read through value. The
 * first group covers the search screen (opening, closing, predictive, keyword and university
 * searches, and picking a result), and the second covers curated shortcuts on the search landing
 * page. String prefixes vary between entries, so copy the string from the entry, not from a
 * pattern.
 */
package com.lanrofen.analytics.definitions.search

enum class SearchEventCase(val value: String) {

    //** Search Screen Events **//
    SELECT_ACTION_SEARCH_STARTED("OneApp_selectAction_searchStarted"),

    SEARCH_CLOSED("OneApp_searchClosed"),

    /**
     * The same predictive-search event has two strings: this one is prefixed Android_iOS_, while
     * the TV entry below is prefixed OneApp_.
     */
    SEARCHED_PREDICTIVE("Android_iOS_searched_predictive"),
    SEARCHED_PREDICTIVE_TV("OneApp_searched_predictive"),
    SEARCHED_PREDICTIVE_NO_RESULTS("OneApp_searched_predictive_noResults"),

    SEARCHED_KEYWORD("Android_iOS_searched_keyword"),

    SEARCHED_UNIVERSITY("OneApp_searched_university"),

    SELECT_CONTENT_SEARCH_RESULT_SELECTED_PREDICTIVE("OneApp_selectContent_searchResultSelected_predictive"),
    /**
     * Despite the constant's SELECT_KEYWORD wording, the string reads
     * searchResultSelected_keyword.
     */
    SELECT_CONTENT_SEARCH_RESULT_SELECT_KEYWORD("OneApp_selectContent_searchResultSelected_keyword"),

    //** Search landing page events **//
    SELECT_ACTION_CURATED_SEARCH_SPORTS("OneApp_selectAction_curatedSearchSports"),
    SELECT_ACTION_CURATED_SEARCH_CAST_AND_CREW("OneApp_selectAction_curatedSearchCastAndCrew"),
    SELECT_ACTION_CURATED_SEARCH_EVENT("OneApp_selectAction_curatedSearchEvents"),
    SELECT_ACTION_CURATED_SEARCH_TEAM("OneApp_selectAction_curatedSearchTeam"),
    SELECT_ACTION_CURATED_SEARCH_NETWORK("OneApp_selectAction_curatedSearchNetworks"),
    //** Search landing page events END **//
}
