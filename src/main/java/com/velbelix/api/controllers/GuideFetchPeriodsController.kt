package com.velbelix.api.controllers

interface GuideFetchPeriodsController {
    val periodDurationInHours: Int
    fun getFetchPeriods(startDateTimeInSec: Long): MutableList<Long>
}
