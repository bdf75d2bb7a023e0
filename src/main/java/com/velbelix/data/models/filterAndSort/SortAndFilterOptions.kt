package com.velbelix.data.models.filterAndSort

/**
 * The guide's sort choices offered by the settings, by name.
 */
data class SortAndFilterOptions(val guideSortAndFilterOptions: GuideSortAndFilterOptions?) {
    data class GuideSortAndFilterOptions(val sortOptions: OptionList?)
}

/**
 * Named options, in the order they are offered.
 */
data class OptionList(val options: List<String>?)
