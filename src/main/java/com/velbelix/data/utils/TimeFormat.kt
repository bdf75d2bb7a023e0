package com.velbelix.data.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The time patterns the app shows; format takes epoch seconds.
 */
enum class TimeFormat(private val pattern: String) {
    MINS_SECS_PATTERN("mm:ss"),
    HRS_MINS_PATTERN("h:mm a"),
    SEC_FORMAT_PATTERN("h:mm"),
    ISO_DATE_FORMAT_PATTERN("yyyy-MM-dd"),
    MTH_DAY_YEAR_PATTERN("MM/dd/yyyy"),
    FULL_DAY_MTH("EEEE, MMMM d");

    @JvmOverloads
    fun format(utcSec: Long, timeZone: TimeZone = TimeUtility.getDisplayTimeZone()): String =
        SimpleDateFormat(pattern, Locale.US).apply { this.timeZone = timeZone }.format(Date(utcSec * 1000))
}
