/*
 * Describes a swimlane subsection by position, name, item count and context; only subSectionIndex
 * must be given.
 */
package com.lanrofen.analytics.definitions.select

data class AnalyticsSwimlaneDetails(
    var subSectionItemCount: Int? = null,
    var subSectionIndex: Int,
    var subSectionName: String? = null,
    var swimlaneContext: String? = null
)
