/*
 * Analytics log levels from VERBOSE up to ERROR, with NONE last.
 */
package com.lanrofen.analytics.definitions.log

enum class AnalyticsLogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, NONE
}
