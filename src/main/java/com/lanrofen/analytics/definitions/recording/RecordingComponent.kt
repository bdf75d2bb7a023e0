/*
 * Two recording component keys, cdvr and full percentage, as strings.
 */
package com.lanrofen.analytics.definitions.recording

enum class RecordingComponent(val value: String) {
    CDVR("cdvr"),
    FULL_PERCENT("fullPercentage")
}
