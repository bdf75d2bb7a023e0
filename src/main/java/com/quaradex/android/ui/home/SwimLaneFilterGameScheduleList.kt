/*
 * Filters and orders the game schedules in a swim lane's response according to the lane's
 * metadata. Each filter method removes items from the list that toGameScheduleList gives for
 * result.response. It returns this to keep the lane, or null when the lane should be dropped. A
 * filter runs only when the lane's endpointAltName is in that filter's endpoint set. Sorting is
 * alphabetical when the group-by has no values, and otherwise puts the listed keys first.
 */
package com.quaradex.android.ui.home

import com.velbelix.common.home.Result
import com.velbelix.common.util.toGameScheduleList as runTimeToGameScheduleList
import com.velbelix.data.models.home.GroupBy
import com.velbelix.data.models.home.GroupByName
import com.velbelix.data.models.home.SwimLane
import com.velbelix.data.models.sports.GameSchedule

class SwimLaneFilterGameScheduleList (
    swimLane: SwimLane
) : SwimLaneFilter(swimLane) {

    /**
     * Pairs each group-by name with a key selector and a keep-filter for sortByName; any other
     * name leaves the response unchanged.
     */
    private val groupByNameToSortFunctionalityMap  = mapOf(
        Pair( GroupByName.LeagueId, Pair (::keySelectorLeagueId, ::filterLeagueId)),
        Pair( GroupByName.TmsGuideId, Pair (::keySelectorTmsGuideId, ::filterTmsGuideId))
    )

    private val groupByNameToSortAlphaMap  = mapOf(
        Pair( GroupByName.LeagueId, ::keySelectorLeagueId),
        Pair( GroupByName.TmsGuideId, ::keySelectorTmsGuideId)
    )

    /**
     * With group-by values present, this keeps only items whose league id is not listed, so
     * sortByName does not add a prioritized item twice.
     */
    private fun filterLeagueId(item: GameSchedule): Boolean {
        swimLane?.metadataSort?.groupBy?.values?.let {
            return !it.contains( item.leagueId )
        }
        return true
    }

    private fun filterTmsGuideId(item: GameSchedule): Boolean {
        swimLane?.metadataSort?.groupBy?.values?.let {
            // An item with no ids has no key in the values, so it is kept.
            return item.tmsGuideIds.firstOrNull().let { id -> id == null || !it.contains( id ) }
        }
        return true

    }

    private fun keySelectorLeagueId(item: GameSchedule) = item.leagueId

    private fun keySelectorTmsGuideId(item: GameSchedule) = item.tmsGuideIds.firstOrNull()


    /**
     * Sorts by the selected key, and Kotlin's sortBy puts null keys first; an unmapped group-by
     * name or a list of fewer than two items is left as is.
     */
    private fun sortByAlpha(result: Result, metaDataSortGroupBy: GroupBy) {
        result.response.toGameScheduleList()?.let { gameSchedules ->
            groupByNameToSortAlphaMap[ metaDataSortGroupBy.name ]?.let { sortAlphabeticalFunction ->
                if( gameSchedules.size > 1 ) {
                    gameSchedules.sortBy( sortAlphabeticalFunction )
                }
            }
        }
    }

    // Items whose key is listed in the group-by values come first, in that order,
    // followed by the items the filter function keeps.
    private fun sortByName(result: Result) {
        swimLane?.metadataSort?.groupBy?.let { metaDataSortGroupBy ->
            metaDataSortGroupBy.values?.let { values ->
                result.response.toGameScheduleList()?.let { gameSchedules ->
                    groupByNameToSortFunctionalityMap[ metaDataSortGroupBy.name ]?.let { pair ->
                        val selectorFunction = pair.first
                        val filterFunction = pair.second

                        // Example: with values [B, A] and items x(A), y(C), z(B), the groups are
                        // A=[x], B=[z], C=[y], and the result is [z, x, y].
                        val listGruopedGameSchedulelById = gameSchedules.groupBy(selectorFunction)

                        val listOfPrioritizedGameSchedule = mutableListOf<GameSchedule>()
                        val listToSortGameSchedule = mutableListOf<GameSchedule>()

                        // Walks the values in their listed order; a value that matches no item
                        // adds nothing.
                        values.forEach {
                            listGruopedGameSchedulelById[it]?.let { listGameSchedule ->
                                listOfPrioritizedGameSchedule.addAll(listGameSchedule)
                            }
                        }

                        gameSchedules.forEach {
                            if( filterFunction(it) ) {
                                listToSortGameSchedule.add(it)
                            }
                        }

                        // Replaces the response with a new list rather than changing the converted
                        // one.
                        result.response = listOfPrioritizedGameSchedule + listToSortGameSchedule
                    }
                }
            }
        }
    }

    private fun Any?.toGameScheduleList() = runTimeToGameScheduleList()

    override fun filterHasSportsExperience(result: Result): SwimLaneFilter? {
        // A null hasSportsExperience removes nothing; a response that does not convert to a list
        // keeps the lane.
        return if( hasSportsExperienceFilteringEndPoints.contains( swimLane?.metadataApiSource?.endpointAltName ) ) {
            result.response.toGameScheduleList()?.let  {
                it.removeAll {
                    hasSportsExperience != null && hasSportsExperience != it.hasSportsExperience
                }
                // An emptied list drops the lane.
                return if(it.isNotEmpty()) this else null
            }
            this
        }else {
            this
        }
    }

    override fun filterLeagueIds(result: Result): SwimLaneFilter? {
        return if( leagueIdsFilteringEndPoints.contains( swimLane?.metadataApiSource?.endpointAltName ) ) {
            // A null or empty leagueIds list skips filtering and keeps the lane.
            swimLane?.metadataFilters?.leagueIds?.let  { leagueIds ->
                if(leagueIds.isNotEmpty()) {
                    result.response.toGameScheduleList()?.let {
                        it.removeAll {
                            // Items without a league id are always removed here.
                            it.leagueId == null || !leagueIds.contains(it.leagueId)
                        }
                        return if(it.isNotEmpty()) this else null
                    }
                }
            }
            this
        }else {
            this
        }
    }

    /**
     * A response that does not convert to a list counts as zero items.
     */
    override fun filterMinItems(result: Result): SwimLaneFilter? = if ( (result.response.toGameScheduleList()?.size ?:0) >= minItems ) this else null

    override fun filterTmsGuideIds(result: Result): SwimLaneFilter? {

        return if( tmsGuideIdsFilteringEndPoints.contains( swimLane?.metadataApiSource?.endpointAltName ) ) {
            swimLane?.metadataFilters?.tmsGuideIds?.let  { tmsGuideIds ->
                if( tmsGuideIds.isNotEmpty() ) {
                    result.response.toGameScheduleList()?.let {
                        it.removeAll {
                            // Keeps an item if any of its ids is in the filter, so items with no
                            // ids are removed.
                            it.tmsGuideIds.find { id -> tmsGuideIds.contains(id) } == null
                        }
                        return if(it.isNotEmpty()) this else null
                    }
                }
            }
            this
        }else {
            this
        }
    }

    override fun sort(result: Result): SwimLaneFilter  {
        // With no group-by the order is left unchanged; this method always returns this, so
        // sorting never drops a lane.
        swimLane?.metadataSort?.groupBy?.let {
            if(it.values == null ) {
                sortByAlpha(result, it)
            }else {
                sortByName(result)
            }
        }
        return this
    }
}
