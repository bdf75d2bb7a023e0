package com.velbelix.data.models

/**
 * CDvrRecordShowOptions
 *
 * @property startTimeSec Recording program start time.
 * @property stopTimeSec Recording program end time.
 * @property startAdjustMinutes Adjust recording start time.
 * @property stopAdjustMinutes Adjust recording stop time.
 * @property deleteWhenSpaceIsNeeded Delete the recording when cDVR storage space is needed.
 */
data class CDvrRecordShowOptions (val startTimeSec: Long,
                                  val stopTimeSec: Long,
                                  val startAdjustMinutes: Int,
                                  val stopAdjustMinutes: Int,
                                  val deleteWhenSpaceIsNeeded: Boolean
)
