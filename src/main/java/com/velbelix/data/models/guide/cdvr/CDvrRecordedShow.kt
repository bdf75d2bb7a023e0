package com.velbelix.data.models.guide.cdvr

/**
 * One airing in the cloud DVR, identified by program, channel and start time (epoch seconds, as
 * text); equal values name the same airing.
 */
data class CDvrRecordedShow(val tmsProgramId: String, val tmsGuideId: String, val startTime: String)
