/*
 * Serializable recording settings where recordOnlyNew alone is non-null and defaults to false;
 * every other field accepts null.
 */
package com.velbelix.data.models.unified

import java.io.Serializable

data class CdvrSeriesRecording(
    val tmsSeriesId: String?,
    val tmsGuideId: String?,
    val recordOnlyNew: Boolean = false,
    val deleteWhenSpaceIsNeeded: Boolean?,
    val startAdjustMinutes: Int?,
    val stopAdjustMinutes: Int?
) : Serializable
