package com.velbelix.data.models.home

import com.velbelix.persistence.entities.capabilities.CapabilityType

/**
 * A row of the home screen: what it shows (context), where its items come from, how they are
 * filtered, sorted and bounded, and when it refreshes (refreshInterval seconds; the next refresh
 * time is kept in refreshTimeUnixSeconds).
 */
data class SwimLane(
    val context: String,
    val title: String?,
    val metadataApiSource: MetadataApiSource?,
    val metadataFilters: MetadataFilters?,
    val metadataSort: MetadataSort?,
    val displayFilters: DisplayFilters?,
    val maxItems: Int,
    val minItems: Int,
    val refreshInterval: Int = 0,
    val expressPlay: Boolean = false,
    val actionTile: ActionTile?,
    val capabilities: List<CapabilityType>? = null
) {
    var refreshTimeUnixSeconds: Long? = null

    data class MetadataSort(val groupBy: GroupBy?)
}
