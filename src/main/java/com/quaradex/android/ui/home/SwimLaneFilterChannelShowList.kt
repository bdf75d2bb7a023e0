/*
 * Trims a swim lane's channel show list by the lane's metadata filters and decides whether the
 * lane survives. Each filter step first checks whether the lane's endpoint alt name is in that
 * step's endpoint set; if not, or if the filter values or the converted list are missing, it
 * returns this unchanged. Otherwise it removes non-matching items from the converted list in place
 * and returns null once the list is empty, which signals that the lane should be dropped.
 */
package com.quaradex.android.ui.home

import com.velbelix.common.home.Result
import com.velbelix.common.util.toChannelShowList as runTimeToChannelShowList
import com.velbelix.data.models.home.SwimLane

class SwimLaneFilterChannelShowList(
    swimLane: SwimLane
) : SwimLaneFilter(swimLane) {

    // Delegates to the shared runtime typing helper; aliased so this member does not call itself.
    private fun Any?.toChannelShowList() = runTimeToChannelShowList()

    override fun filterHasSportsExperience(result: Result): SwimLaneFilter? {
        if (!hasSportsExperienceFilteringEndPoints.contains(swimLane.metadataApiSource?.endpointAltName)) {
            return this
        }
        val showList = result.response.toChannelShowList() ?: return this
        // Items whose sports flag is null are kept, as are those whose flag equals the filter
        // value.
        showList.removeAll { !(it?.hasSportsExperience == null || it.hasSportsExperience == hasSportsExperience) }
        return if (showList.isNotEmpty()) this else null
    }

    override fun filterGenres(result: Result): SwimLaneFilter? {
        if (!genreFilteringEndPoints.contains(swimLane.metadataApiSource?.endpointAltName)) {
            return this
        }
        val genres = metadataFilters?.genres?.toSet() ?: return this
        val showList = result.response.toChannelShowList() ?: return this
        // An item is removed only when it has genres and none of them is in the filter set, so
        // filter {Drama} removes [Comedy] but keeps an item with null genres.
        showList.removeAll { item ->
            item?.genres?.let { itemGenres ->
                -1 == itemGenres.indexOfFirst { itemGenre -> genres.contains(itemGenre) }
            } ?: false
        }
        return if (showList.isNotEmpty()) this else null
    }

    override fun filterTmsSeriesIds(result: Result): SwimLaneFilter? {
        if (!tmsSeriesIdsFilteringEndPoints.contains(swimLane.metadataApiSource?.endpointAltName)) {
            return this
        }
        // An empty id list counts as no filter, so the list is left as it is.
        val tmsSeriesIds = swimLane.metadataFilters?.tmsSeriesId?.ifEmpty { null } ?: return this
        val showList = result.response.toChannelShowList() ?: return this
        // Items without a series id are kept.
        showList.removeAll { it?.tmsSeriesId?.let { itemTmsId -> !tmsSeriesIds.contains(itemTmsId) } ?: false }
        return if (showList.isNotEmpty()) this else null
    }

    override fun filterTmsGuideIds(result: Result): SwimLaneFilter? {
        if (!tmsGuideIdsFilteringEndPoints.contains(swimLane.metadataApiSource?.endpointAltName)) {
            return this
        }
        val tmsGuideIds = swimLane.metadataFilters?.tmsGuideIds?.ifEmpty { null } ?: return this
        val showList = result.response.toChannelShowList() ?: return this
        showList.removeAll { it?.tmsGuideId?.let { tmsGuideId -> !tmsGuideIds.contains(tmsGuideId) } ?: false }
        return if (showList.isNotEmpty()) this else null
    }

    override fun filterMinItems(result: Result): SwimLaneFilter? {
        val list = result.response.toChannelShowList()
        // A response that does not convert counts as zero items, so the lane fails whenever
        // minItems is above zero.
        val listSize = list?.size ?: 0

        return if (listSize >= minItems) {
            this
        } else {
            null
        }
    }
}
