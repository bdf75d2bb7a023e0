package com.velbelix.data

import com.velbelix.data.models.guide.ChannelShows
import com.velbelix.data.models.streaming.ChannelShow
import com.velbelix.data.utils.TimeUtility
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.GregorianCalendar
import java.util.TimeZone

/**
 * The guide's per-channel store decides what the guide grid shows at a time and which periods
 * are fetched again; the half-hour arithmetic places the grid.
 */
class GuideDataRulesTest {
    private val base = System.currentTimeMillis() / 1000 / 3600 * 3600 + 86_400

    private fun show(id: String, start: Long, end: Long) =
        ChannelShow(tmsProgramId = id, startTimeUtcSeconds = base + start, endTimeUtcSeconds = base + end)

    @Test
    fun channelShowsFindAiringsAndGaps() {
        val shows = ChannelShows("10").apply {
            addGuideShow(show("a", 0, 1800))
            addGuideShow(show("b", 1800, 3600))
            addGuideShow(show("c", 5400, 7200))
        }
        assertEquals("b", shows.getShowAtTimeUtcSec(base + 1800)?.tmsProgramId)
        assertEquals("c", shows.getShowAtTimeUtcSec(base + 4000)?.tmsProgramId)
        assertNull(shows.getShowAtTimeUtcSec(base + 7200))
        assertFalse(shows.checkForMissingShow(base, 1))
        assertTrue(shows.checkForMissingShow(base, 2))

        shows.addGuideShow(show("b2", 1800, 5400))
        assertFalse(shows.checkForMissingShow(base, 2))
        assertEquals(listOf("a", "b2", "c"), shows.allShows.map { it.tmsProgramId })
    }

    @Test
    fun halfHoursFollowTheZone() {
        val kathmandu = GregorianCalendar(TimeZone.getTimeZone("Asia/Kathmandu"))
        // 00:10 UTC is 05:55 in Kathmandu (+05:45): its half hour began at 05:30, i.e. 23:45 UTC.
        val utc0010 = 1_700_006_400L + 600 - 1_700_006_400L % 86_400
        assertEquals(utc0010 - 600 - 900, TimeUtility.truncateUtcSecToHalfHour(utc0010, kathmandu))
        assertEquals(utc0010 - 600, TimeUtility.truncateUtcSecToHalfHour(utc0010, GregorianCalendar(TimeZone.getTimeZone("UTC"))))
    }
}
