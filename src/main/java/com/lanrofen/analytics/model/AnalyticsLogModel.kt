/*
 * Holds one mutable log level, which starts at NONE until reassigned.
 */
package com.lanrofen.analytics.model

import com.lanrofen.analytics.definitions.log.AnalyticsLogLevel

class AnalyticsLogModel {
    var logLevel: AnalyticsLogLevel =
        AnalyticsLogLevel.NONE
}
