/*
 * Page display kinds; DISPLAY_LIVE_TV reports as plain "liveTv".
 */
package com.lanrofen.analytics.definitions.pageView

enum class PageDisplayType(val value: String) {
    SPORTS("sports"),
    GUIDE("guide"),
    DISPLAY_LIVE_TV("liveTv")
}
