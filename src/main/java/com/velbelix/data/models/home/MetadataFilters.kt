package com.velbelix.data.models.home

/**
 * Which items a swimlane keeps: by channel, league, series, or sports experience.
 */
data class MetadataFilters(
    val tmsGuideIds: List<String>?,
    val leagueIds: List<String>?,
    val tmsSeriesId: List<String>?,
    val hasSportsExperience: List<Boolean>?,
    val genres: List<String>? = null
)
