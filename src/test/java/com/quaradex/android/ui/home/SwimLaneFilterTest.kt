package com.quaradex.android.ui.home

import android.app.Application
import com.velbelix.common.home.Result
import com.velbelix.data.models.home.GroupBy
import com.velbelix.data.models.home.GroupByName
import com.velbelix.data.models.home.MetadataApiSource
import com.velbelix.data.models.home.MetadataFilters
import com.velbelix.data.models.home.SwimLane
import com.velbelix.data.models.sports.GameSchedule
import com.velbelix.data.models.streaming.ChannelShow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A home lane's metadata filters prune its endpoint's response in place, drop the lane when too few
// items are left, and sort games by the listed leagues first.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SwimLaneFilterTest {

    private fun lane(endpoint: String, filters: MetadataFilters?, minItems: Int = 1, sort: GroupBy? = null) = SwimLane(
        "liveSports", "Lane", MetadataApiSource("epgs", endpoint, "epgs", endpoint, emptyMap()), filters,
        sort?.let { SwimLane.MetadataSort(it) }, null, 10, minItems, actionTile = null
    )

    @Test
    fun liveLaneKeepsListedChannelsAndDropsWhenTooFewRemain() {
        val shows = mutableListOf<ChannelShow?>(ChannelShow(tmsGuideId = "A"), ChannelShow(tmsGuideId = "B"), ChannelShow(tmsGuideId = "C"))
        val swimLane = lane("getEpgsGuideV4", MetadataFilters(listOf("A", "C"), null, null, null))
        val result = Result(swimLane, shows)
        assertSame(swimLane, swimLane.filterByMetaData(result))
        assertEquals(listOf("A", "C"), shows.map { it?.tmsGuideId })

        val strict = lane("getEpgsGuideV4", MetadataFilters(listOf("A"), null, null, null), minItems = 2)
        assertNull(strict.filterByMetaData(Result(strict, mutableListOf<ChannelShow?>(ChannelShow(tmsGuideId = "A")))))
        // An endpoint that the filters don't name keeps every item.
        val other = lane("getVodPortalGridV1", MetadataFilters(listOf("Z"), null, null, null))
        assertSame(other, other.filterByMetaData(Result(other, mutableListOf<ChannelShow?>(ChannelShow(tmsGuideId = "A")))))
    }

    @Test
    fun sportsLaneFiltersLeaguesAndSortsListedLeaguesFirst() {
        val games = mutableListOf(
            GameSchedule("1", listOf("A"), "nfl"), GameSchedule("2", listOf("B"), "nba"),
            GameSchedule("3", listOf("C"), "mlb"), GameSchedule("4", listOf("D"), "nba")
        )
        val swimLane = lane("getEpgsSportsV1", MetadataFilters(null, listOf("nba", "nfl"), null, null),
            sort = GroupBy(name = GroupByName.LeagueId, values = listOf("nba")))
        val result = Result(swimLane, games)
        assertSame(swimLane, swimLane.filterByMetaData(result))
        assertEquals(listOf("2", "4", "1"), (result.response as List<*>).map { (it as GameSchedule).tmsProgramId })
    }

    @Test
    fun sportsLaneGroupedByChannelKeepsAGameWithoutChannels() {
        val games = mutableListOf(GameSchedule("1", listOf("A"), "nfl"), GameSchedule("2", emptyList(), "nba"), GameSchedule("3", listOf("C"), "mlb"))
        val swimLane = lane("getEpgsSportsV1", null, sort = GroupBy(name = GroupByName.TmsGuideId, values = listOf("C")))
        val result = Result(swimLane, games)
        assertSame(swimLane, swimLane.filterByMetaData(result))
        assertEquals(listOf("3", "1", "2"), (result.response as List<*>).map { (it as GameSchedule).tmsProgramId })
    }
}
