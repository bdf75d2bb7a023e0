package com.velbelix.data.models.guide

/**
 * One queued guide request: the period start (epoch seconds) and the channels it covers.
 */
data class GetGuideV4Request(val period: Long, val tmsGuideIds: List<String>)
