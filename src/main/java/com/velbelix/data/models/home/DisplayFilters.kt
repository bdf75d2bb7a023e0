/*
 * Holds a start and end time plus the showOOH and showUnentitled flags.
 */
package com.velbelix.data.models.home

class DisplayFilters(
    val startTime: Long,
    val endTime: Long,
    val showOOH: Boolean,
    val showUnentitled: Boolean
)
