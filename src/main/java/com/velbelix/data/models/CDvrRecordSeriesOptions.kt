package com.velbelix.data.models

/**
 * CDvrRecordSeriesOptions
 *
 * @property recordOnlyNew Record only new episodes.
 * @property startAdjustMinutes Adjust recording start time.
 * @property stopAdjustMinutes Adjust recording stop time.
 * @property deleteWhenSpaceIsNeeded Delete the recording when cDVR storage space is needed.
 */
data class CDvrRecordSeriesOptions (val recordOnlyNew: Boolean,
                                 val startAdjustMinutes: Int,
                                 val stopAdjustMinutes: Int,
                                 val deleteWhenSpaceIsNeeded: Boolean)
