/*
 * Top-level app sections with their reported names, plus a lookup from a reported name back to its
 * section.
 */
package com.lanrofen.analytics.definitions.pageView

enum class AppSection(@JvmField val value: String) {
    APP_INTRO("appIntro"),
    BUY_FLOW("buyFlow"),
    HOME("home"),
    PRE_AUTHENTICATION("preAuthentication"),
    LIVE_TV("liveTv"),
    DVR_MANAGER("dvrManager"),
    GUIDE("guide"),
    SEARCH("search"),
    MY_LIBRARY("myLibrary"),
    ON_DEMAND("curatedCatalog"),
    SETTINGS("settings"),
    PRODUCT_PAGE("productPage");
    companion object {

        /**
         * Built once, from reported name to section. The names shown are distinct, so no entry is
         * overwritten.
         */
        private val map: Map<String, AppSection> = values().associateBy { it.value }

        /**
         * Matches case-sensitively and returns null for an unknown string. For example,
         * "curatedCatalog" returns ON_DEMAND.
         */
        fun fromString(type: String): AppSection? = map[type]
    }
}
