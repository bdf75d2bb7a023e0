package com.quaradex.android.ui.liveguide.dialog

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.repositories.RecordingAction
import com.velbelix.data.models.CDvrRecordSeriesOptions
import com.velbelix.data.models.CDvrRecordShowOptions
import com.velbelix.data.models.CDvrUpdateRecordedSeriesOptions
import com.velbelix.data.models.rdvr.Recording
import com.velbelix.data.models.streaming.ChannelShow

/*
 * The cloud DVR requests of the recording options; each answers through the cDVR presentation data.
 */

class ScheduleAssetRecordingAction(
    private val tmsGuideId: String,
    private val channelShow: ChannelShow,
    private val options: CDvrRecordShowOptions
) : RecordingAction {
    override fun perform() = ControllerFactory.cDvrController.scheduleShowRecording(tmsGuideId, channelShow.tmsProgramId, options)
}

class ScheduleSeriesRecordingAction(
    private val tmsGuideId: String,
    private val tmsSeriesId: String,
    private val options: CDvrRecordSeriesOptions
) : RecordingAction {
    override fun perform() = ControllerFactory.cDvrController.scheduleSeriesRecording(tmsGuideId, tmsSeriesId, options)
}

class EditAssetRecordingAction(private val recordingId: String, private val options: CDvrRecordShowOptions) : RecordingAction {
    override fun perform() = ControllerFactory.cDvrController.editCDvrAssetRecording(recordingId, options)
}

class EditSeriesRecordingAction(
    private val tmsGuideId: String,
    private val tmsSeriesId: String,
    private val options: CDvrUpdateRecordedSeriesOptions
) : RecordingAction {
    override fun perform() = ControllerFactory.cDvrController.editCDvrSeriesRecording(tmsGuideId, tmsSeriesId, options)
}

/** Cancels the series recording the options were opened on, if there is one. */
class CancelSeriesRecordingAction(private val viewModel: RecordingOptionsViewModel) : RecordingAction {
    override fun perform() {
        val series = viewModel.cdvrSeriesRecording ?: return
        ControllerFactory.cDvrController.cancelSeriesRecording(series.tmsGuideId ?: return, series.tmsSeriesId ?: return)
    }
}

class CancelShowRecordingAction(private val recording: Recording) : RecordingAction {
    override fun perform() = ControllerFactory.cDvrController.cancelShowRecording(recording.recordingId)
}
