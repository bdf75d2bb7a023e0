package com.velbelix.data.models.guide

import com.velbelix.data.models.streaming.ChannelShow
import java.util.TreeMap

/**
 * The guide of one channel: its shows by start time, one per start.
 */
class ChannelShows(val tmsGuideId: String) {
    private val shows = TreeMap<Long, ChannelShow>()

    /** The shows in start order. */
    val allShows: List<ChannelShow>
        @Synchronized get() = shows.values.toList()

    /** Adds or replaces the show starting at the same time, stamped with the time received. */
    @Synchronized
    fun addGuideShow(show: ChannelShow) {
        show.lastUpdateTime = System.currentTimeMillis()
        shows[show.startTimeUtcSeconds] = show
    }

    /** The show airing at utcSec, else the first one starting after it, else null. */
    @Synchronized
    fun getShowAtTimeUtcSec(utcSec: Long): ChannelShow? =
        shows.floorEntry(utcSec)?.value?.takeIf { it.endTimeUtcSeconds > utcSec } ?: shows.higherEntry(utcSec)?.value

    /** Drops the shows that ended before now. */
    @Synchronized
    fun removeExpiredShows() {
        val now = System.currentTimeMillis() / 1000
        shows.values.removeAll { it.endTimeUtcSeconds <= now }
    }

    /**
     * True when the shows leave a gap somewhere in the hours from startDateTime (epoch seconds),
     * so they must be fetched again.
     */
    @Synchronized
    fun checkForMissingShow(startDateTime: Long, hourPeriod: Int): Boolean {
        val end = startDateTime + hourPeriod * 3600L
        var covered = startDateTime
        while (covered < end) {
            val show = shows.floorEntry(covered)?.value?.takeIf { it.endTimeUtcSeconds > covered } ?: return true
            covered = show.endTimeUtcSeconds
        }
        return false
    }
}
