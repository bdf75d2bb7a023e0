package com.velbelix.data.utils

import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Time arithmetic of the guide and the recordings lists. Times named ...UtcSec are epoch seconds.
 */
object TimeUtility {
    private const val HALF_HOUR_SEC = 1800L
    private const val HOUR_MS = 3_600_000L

    /** Which day a time falls on, seen from today in the display time zone. */
    enum class DayOfInterest { YESTERDAY, TODAY, TOMORROW, OTHER }

    /** Guide and recording times are shown in the device's time zone. */
    @JvmStatic
    fun getDisplayTimeZone(): TimeZone = TimeZone.getDefault()

    /** The start of the current half hour, in epoch milliseconds. */
    @JvmStatic
    fun currentHalfHourMillis(): Long = TimeUnit.SECONDS.toMillis(truncateUtcSecToHalfHour(System.currentTimeMillis() / 1000, GregorianCalendar()))

    /** The start of the half hour of now, in the calendar's time zone. */
    @JvmStatic
    fun currentHalfHourUtcSec(calendar: GregorianCalendar): Long = truncateUtcSecToHalfHour(System.currentTimeMillis() / 1000, calendar)

    /** The start of the current hour in the device's time zone, in epoch seconds. */
    @JvmStatic
    fun currentHourUtcSec(): Long {
        val now = System.currentTimeMillis() / 1000
        val offsetSec = TimeZone.getDefault().getOffset(now * 1000) / 1000L
        return Math.floorDiv(now + offsetSec, 2 * HALF_HOUR_SEC) * 2 * HALF_HOUR_SEC - offsetSec
    }

    /**
     * The start of the half hour that utcSec falls in. Half hours are counted in the calendar's
     * time zone, so zones with a quarter-hour offset are cut at their own half hours.
     */
    @JvmStatic
    fun truncateUtcSecToHalfHour(utcSec: Long, calendar: GregorianCalendar): Long {
        val offsetSec = calendar.timeZone.getOffset(utcSec * 1000) / 1000L
        return Math.floorDiv(utcSec + offsetSec, HALF_HOUR_SEC) * HALF_HOUR_SEC - offsetSec
    }

    /** The nearest half-hour boundary (a quarter past rounds up). */
    @JvmStatic
    fun roundUtcSecToHalfHour(utcSec: Long): Long =
        truncateUtcSecToHalfHour(utcSec + HALF_HOUR_SEC / 2, GregorianCalendar())

    /** The start of the day of utcSec in the time zone. */
    @JvmStatic
    fun truncateUtcSecToDay(utcSec: Long, timeZone: TimeZone): Long =
        Calendar.getInstance(timeZone).run {
            timeInMillis = utcSec * 1000
            set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
            timeInMillis / 1000
        }

    /** The duration rounded up to whole hours, in milliseconds. */
    @JvmStatic
    fun ceilingHour(durationMs: Long): Long = Math.floorDiv(durationMs + HOUR_MS - 1, HOUR_MS) * HOUR_MS

    @JvmStatic
    fun getWhenTimeOccurred(utcSec: Long): DayOfInterest {
        val zone = getDisplayTimeZone()
        val today = truncateUtcSecToDay(System.currentTimeMillis() / 1000, zone)
        val day = truncateUtcSecToDay(utcSec, zone)
        // Rounded, so a day of 23 or 25 hours (daylight saving) still counts as one.
        return when (Math.round((day - today) / 86400.0)) {
            0L -> DayOfInterest.TODAY
            1L -> DayOfInterest.TOMORROW
            -1L -> DayOfInterest.YESTERDAY
            else -> DayOfInterest.OTHER
        }
    }
}
