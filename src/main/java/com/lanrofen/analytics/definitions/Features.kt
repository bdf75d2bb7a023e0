/*
 * Gives DVR's string from the AnalyticsManager instance's cdvrEnabled flag, read on each access:
 * true gives cdvr, false gives rdvr.
 */
package com.lanrofen.analytics.definitions

import com.lanrofen.analytics.AnalyticsManager

enum class Features(private val rdvrValue: String, private val cdvrValue: String) {
    DVR("rdvr", "cdvr");

    val value: String
        get() = if(AnalyticsManager.instance.cdvrEnabled) {
            cdvrValue
        } else {
            rdvrValue
        }
}
