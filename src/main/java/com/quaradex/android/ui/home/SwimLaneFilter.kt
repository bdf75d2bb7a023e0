/*
 * Holds one SwimLane and offers filter and sort steps that take a Result and return a
 * SwimLaneFilter, so the steps can be chained and toSwimLane reads back the lane. Each base step
 * returns the receiver unchanged. Only sort has a non-nullable return type.
 */
package com.quaradex.android.ui.home

import com.velbelix.common.home.Result
import com.velbelix.data.models.home.MetadataFilters
import com.velbelix.data.models.home.SwimLane
import com.velbelix.data.services.apiconfig.EndPointAltName

sealed class SwimLaneFilter(protected val swimLane: SwimLane) {

    /**
     * A subclass overrides only the steps it needs; the nullable return type lets an override
     * yield null.
     */
    open fun filterContext(result: Result): SwimLaneFilter? {
        return this
    }

    open fun filterMinItems(result: Result): SwimLaneFilter? {
        return this
    }

    open fun filterTmsSeriesIds(result: Result): SwimLaneFilter? {
        return this
    }

    open fun filterTmsGuideIds(result: Result): SwimLaneFilter? {
        return this
    }

    open fun filterLeagueIds(result: Result): SwimLaneFilter? {
        return this
    }

    open fun filterGenres(result: Result): SwimLaneFilter? {
        return this
    }

    open fun filterHasSportsExperience(result: Result): SwimLaneFilter? {
        return this
    }

    open fun sort(result: Result): SwimLaneFilter {
        return this
    }

    fun toSwimLane(): SwimLane = swimLane

    /**
     * These getters read the lane on every access rather than keeping a copy.
     */
    protected val metadataFilters: MetadataFilters? get() = swimLane.metadataFilters
    protected val minItems: Int get() = swimLane.minItems

    protected val genreFilteringEndPoints: Set<String> =
        setOf(EndPointAltName.EpgsGridGuide.value, EndPointAltName.EpgsSports.value)
    protected val hasSportsExperienceFilteringEndPoints: Set<String> =
        setOf(EndPointAltName.EpgsGridGuide.value, EndPointAltName.EpgsSports.value)
    protected val tmsGuideIdsFilteringEndPoints: Set<String> =
        setOf(EndPointAltName.EpgsGridGuide.value, EndPointAltName.EpgsSports.value)
    protected val tmsSeriesIdsFilteringEndPoints: Set<String> =
        setOf(EndPointAltName.EpgsGridGuide.value, EndPointAltName.EpgsSports.value)
    /**
     * League ids list only the sports endpoint, while the four sets above also list the grid guide
     * endpoint.
     */
    protected val leagueIdsFilteringEndPoints: Set<String> =
        setOf(EndPointAltName.EpgsSports.value)

    /**
     * Null when the list is missing or empty; otherwise only the first element counts, so [false,
     * true] gives false.
     */
    protected val hasSportsExperience: Boolean? get() = metadataFilters?.hasSportsExperience?.takeUnless { it.isEmpty() }?.get(0)
}
