/*
 * Groups nullable filter settings: a start and end time, a Frequency, entitlement targeting, a
 * capability list and two show flags.
 */
package com.velbelix.data.models.uiNode.dataModels

data class DisplayFilters(
    val startTime: Long?,
    val endTime: Long?,
    val frequency: Frequency?,
    val target: EntitlementsTargeting?,
    val programStartTimeDeltaSec: Long?,
    val capabilities: List<Capability>?,
    val showOOH: Boolean?,
    val showUnentitled: Boolean?
)
