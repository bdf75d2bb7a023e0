/*
 * Holds the recording list and last start time that Gson reads, and a copy constructor builds a
 * new RecordingList from another response's list. After reading, finishedReading swaps in a parsed
 * series list if one exists. setRecordingWithSeriesRollup then groups the entries that share a
 * non-empty series id under one parent per series and leaves the other entries in place.
 */
package com.velbelix.api.presentation.models

import com.google.gson.annotations.SerializedName
import com.velbelix.data.gson.GsonMappedWithPostProcessing
import com.velbelix.data.models.RdvrResponse
import com.velbelix.data.models.rdvr.Recording
import com.velbelix.data.models.rdvr.RecordingList

open class RecordingListResponse : RdvrResponse, GsonMappedWithPostProcessing {
    var recordings: RecordingList = RecordingList()
        private set

    @SerializedName("lastStartTime")
    var lastStartTimeUtcSec: Long = 0L
        private set

    private var series: RecordingList? = null

    constructor() : super()

    constructor(other: RecordingListResponse) : super(other) {
        recordings = RecordingList(other.recordings)
        lastStartTimeUtcSec = other.lastStartTimeUtcSec
    }

    /**
     * Scans the list in order and returns the first entry whose seriesTmsId equals seriesId, or
     * null if none does.
     */
    private fun findSeriesInRecordingList(seriesId: String, list: RecordingList): Recording? {
        var result: Recording? = null

        for (recording in list) {
            if (recording.seriesTmsId == null || recording.seriesTmsId != seriesId) {
                continue
            }

            result = recording
            break
        }

        return result
    }

    /**
     * Runs after Gson reading. A populated series list replaces recordings, and series is then
     * cleared so it is applied only once.
     */
    override fun finishedReading() {
        if (series != null) {
            this.recordings = series!!
            this.series = null
        }
    }

    fun setRecordings(recordings: RecordingList): RecordingListResponse {
        this.recordings = recordings
        return this
    }

    fun reverseRecordingList() {
        recordings.reverse()
    }

    var isPartialResponse = false

    /**
     * For example, episodes A1, B1 and A2 in series A and B become two parents, A (built from A1)
     * and B, with A holding A1 and A2. Each episode's parent points to its group entry.
     */
    fun setRecordingWithSeriesRollup() {
        val newRecordingList = RecordingList()

        for (recording in recordings) {
            if (recording.seriesTmsId != null && recording.seriesTmsId!!.isNotEmpty()) {
                var entry: Recording? =
                    findSeriesInRecordingList(recording.seriesTmsId!!, newRecordingList)

                if (entry == null) {
                    entry = Recording(recording)
                    newRecordingList.add(entry)
                }

                entry.episodes.add(recording)
                recording.parent = entry
            } else {
                newRecordingList.add(recording)
            }
        }

        this.recordings = newRecordingList
    }
}
