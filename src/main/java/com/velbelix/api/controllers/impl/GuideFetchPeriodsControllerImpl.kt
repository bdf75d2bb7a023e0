/*
 * Turns a start time into the guide period starts to fetch, returned as epoch seconds. It rebuilds
 * a sorted set of boundaries for the start's calendar day every periodDurationInHours from
 * midnight, then picks the period holding the start, plus the next one when it begins within the
 * hour.
 */
package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.GuideFetchPeriodsController
import com.velbelix.api.presentation.PresentationFactory
import java.util.Calendar
import java.util.TreeSet
import java.util.concurrent.TimeUnit

class GuideFetchPeriodsControllerImpl : GuideFetchPeriodsController {

    companion object {
        private const val NEXT_FETCH_THRESHOLD = 1  // Next period is also fetched when it starts within this many hours
        private val PERIOD_DURATION_IN_HOURS by lazy {
            PresentationFactory.getConfigSettingsPresentationData().settings.getGuideV4.periodDurationInHours
        }
        /**
         * One boundary more than periods per day, so the following midnight closes the last
         * period; with 6-hour periods that is 0, 6, 12, 18 and 24.
         */
        private val PERIOD_COUNTS = 24 / PERIOD_DURATION_IN_HOURS + 1

        private val NEXT_FETCH_THRESHOLD_IN_MILLIS = TimeUnit.HOURS.toMillis(NEXT_FETCH_THRESHOLD.toLong())
    }

    private val periods = TreeSet<Long>()

    override val periodDurationInHours: Int
        get() = PERIOD_DURATION_IN_HOURS

    private fun updatePeriodTreeSet(startDateTimeInMillis: Long) {
        periods.clear()
        val calendar = Calendar.getInstance()

        val successivePeriodStartTimes = mutableListOf<Int>().apply {
            var periodTimeOffset = 0

            repeat(PERIOD_COUNTS) {
                add(periodTimeOffset)
                periodTimeOffset += PERIOD_DURATION_IN_HOURS
            }
        }.toIntArray()

        repeat(PERIOD_COUNTS) { index ->
            calendar.apply {
                // The day comes from the start time; hour 24 on the default lenient Calendar rolls
                // over to the next midnight.
                timeInMillis = startDateTimeInMillis
                set(Calendar.HOUR_OF_DAY, successivePeriodStartTimes[index])
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            periods.add(calendar.timeInMillis)
        }
    }

    @Synchronized
    override fun getFetchPeriods(startDateTimeInSec: Long): MutableList<Long> {

        val startDateTimeInMillis = startDateTimeInSec * 1000 //epoch

        updatePeriodTreeSet(startDateTimeInMillis)

        val list = mutableListOf<Long>()

        val currentPeriod = periods.floor(startDateTimeInMillis)
        list.add(currentPeriod/1000)

        val nextPeriod = periods.higher(startDateTimeInMillis)

        // Example with 6-hour periods: a start at 17:30 gives 12:00 and, since 18:30 reaches
        // 18:00, also 18:00; a start at 14:00 gives only 12:00.
        startDateTimeInMillis + NEXT_FETCH_THRESHOLD_IN_MILLIS >= nextPeriod && nextPeriod.let {
            list.add(nextPeriod/1000)
        }

        return list
    }

}
