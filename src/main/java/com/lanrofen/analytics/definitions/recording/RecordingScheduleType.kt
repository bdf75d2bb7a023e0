/*
 * Single or series schedules; these values start with a capital letter.
 */
package com.lanrofen.analytics.definitions.recording

enum class RecordingScheduleType (val value: String) {
    SINGLE("Single"),
    SERIES("Series")
}
