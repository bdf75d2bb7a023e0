package com.velbelix.data.models.guide.cdvr

/**
 * The cloud-DVR programs of the user: recorded and scheduled.
 */
data class CDvrRecordedPrograms(
    val recording: List<CDvrRecordedShow> = emptyList(),
    val scheduled: List<CDvrRecordedShow> = emptyList()
)
