package com.velbelix.api.controllers

import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.streaming.ChannelShow

interface ProgramDataController {
    fun getCachedNowShowForChannel(channel: SpectrumChannel?): ChannelShow?
    fun getCachedNextShowForChannel(channel: SpectrumChannel?): ChannelShow?
    fun clearExpiredProgramData()
    fun getGuideDataEndTimeSeconds(): Long
    fun stopNowAndNextRefreshSubscription()
    fun refreshNowAndNext(onSuccessNowAndNext: ((Map<String, List<ChannelShow>>) -> Unit)? = null, onFailureNowAndNext: (() -> Unit)? = null)
    fun fetchProgramData(channels: List<SpectrumChannel>, startDateTime: Long, hourPeriod: Int = ControllerFactory.guideFetchPeriodsController.periodDurationInHours, onSuccessNowAndNext: ((Map<String, List<ChannelShow>>) -> Unit)? = null, onFailureNowAndNext: (() -> Unit)? = null)
    fun endOfProgramDataMsByMaxStart(): Long?
}
