package com.velbelix.api.controllers

import com.velbelix.data.models.CDvrRecordSeriesOptions
import com.velbelix.data.models.CDvrRecordShowOptions
import com.velbelix.data.models.CDvrUpdateRecordedSeriesOptions
import com.velbelix.data.models.CdvrBookmark
import com.velbelix.data.models.rdvr.Recording
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.models.unified.UnifiedStream
import com.velbelix.data.models.unified.UnifiedStreamProperties

interface CDvrController {
    fun fetchCdvrRecordings()
    fun cancelShowRecording(recordingId: String)
    fun deleteShowRecording(recordingId: String)
    fun fetchCDvrRecordedProgram()
    fun fetchSubscriberQuota()
    fun fetchCdvrRecordedEpisodes(url: String)
    fun cancelSeriesRecording(tmsGuideId: String, tmsSeriesId: String)
    fun editCDvrAssetRecording(recordingId: String, cdvrRecordingOption: CDvrRecordShowOptions)
    fun editCDvrSeriesRecording(tmsGuideId: String, tmsSeriesId: String, cdvrUpdateRecordedSeriesOption: CDvrUpdateRecordedSeriesOptions)
    fun scheduleShowRecording(tmsGuideServiceId: String, tmsProgramId: String, options: CDvrRecordShowOptions)
    fun scheduleSeriesRecording(tmsGuideId: String, tmsSeriesId: String, options: CDvrRecordSeriesOptions)
    fun setBookmark(recordingId: String, body: CdvrBookmark)
    fun findCDvrSelectedStream(streamList: List<UnifiedStream>?): UnifiedStream?
    fun getRecording(streamProperties: UnifiedStreamProperties): Recording?
    fun shouldShowStartTime(event: UnifiedEvent, isSeriesAction: Boolean): Boolean
    fun shouldShowStopTime(event: UnifiedEvent, isSeriesAction: Boolean): Boolean
}
