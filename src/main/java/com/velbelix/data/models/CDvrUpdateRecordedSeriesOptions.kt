package com.velbelix.data.models

/**
 * CDvrUpdateRecordedSeriesOptions
 *
 * @property recordOnlyNew Record only new episodes.
 * @property startAdjustMinutes Adjust recording start time.
 * @property stopAdjustMinutes Adjust recording stop time.
 * @property deleteWhenSpaceIsNeeded Delete the recording when cDVR storage space is needed.
 * @property channel Channel to record the episode from
 */
data class CDvrUpdateRecordedSeriesOptions (val recordOnlyNew: Boolean,
                                            val startAdjustMinutes: Int,
                                            val stopAdjustMinutes: Int,
                                            val deleteWhenSpaceIsNeeded: Boolean,
                                            val channel: String
)
