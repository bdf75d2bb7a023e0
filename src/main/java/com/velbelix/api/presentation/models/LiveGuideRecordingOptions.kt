/*
 * Holds mutable recording choices for a guide item; start and stop times may be null.
 */
package com.velbelix.api.presentation.models

class LiveGuideRecordingOptions(
    var recordingType: RecordingType,
    var episodeType: RecordingEpisodeType,
    var saveTimeFrame: RecordingSaveTimeFrame,
    var startTime: Int?,
    var stopTime: Int?
)
