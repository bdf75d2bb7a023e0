package com.quaradex.android.ui.liveguide.dialog

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.models.errors.ErrorCodeKey
import com.velbelix.data.models.streaming.ChannelShow
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.models.unified.UnifiedProduct
import com.velbelix.data.models.unified.UnifiedSeries
import com.velbelix.util.Resource
import kotlinx.coroutines.flow.FlowCollector

/*
 * The answers of the recording options' requests, written into the view model's flows.
 */

/**
 * The series of an episode-list event: the recordings of its preferred episode, and the series
 * recording, if any.
 */
class SeriesDataCollector(private val viewModel: RecordingOptionsViewModel, private val event: UnifiedEvent) :
    FlowCollector<UnifiedSeries> {
    override suspend fun emit(value: UnifiedSeries) {
        val actions = viewModel.getPreferredEpisode(value, event).actionGroups?.defaultGroup?.actionObjects
        viewModel.assetRecordingActions = actions
        val properties = actions?.firstNotNullOfOrNull { it.stream?.streamProperties }
        viewModel.cdvrShowRecording = properties?.let { ControllerFactory.cDvrController.getRecording(it) }
        viewModel.cdvrSeriesRecording = properties?.cdvrRecording?.cdvrSeriesRecording
        viewModel.hasCdvrSeriesRecording = viewModel.cdvrSeriesRecording != null
        viewModel._fetchRecordingDataState.value = FetchRecordingDataState.COMPLETE
    }
}

/** Once the recorded programs are in, whether the show is being recorded. */
class RecordedProgramCollector(
    private val viewModel: RecordingOptionsViewModel,
    private val channelShow: ChannelShow,
    private val event: UnifiedEvent
) : FlowCollector<PresentationDataState> {
    override suspend fun emit(value: PresentationDataState) {
        if (value == PresentationDataState.COMPLETE) {
            viewModel._isActivelyRecording.value =
                PresentationFactory.getCDvrRecordedProgramPresentationData().getRecordedShow(channelShow) != null
        }
    }
}

class FetchProductPageCollector(private val viewModel: RecordingOptionsViewModel) : FlowCollector<UnifiedProduct> {
    override suspend fun emit(value: UnifiedProduct) {
        viewModel._unifiedProduct.value = Resource.Success(value)
    }
}

class FetchProductPageErrorHandler(private val viewModel: RecordingOptionsViewModel) :
    suspend (FlowCollector<UnifiedProduct>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<UnifiedProduct>, error: Throwable) {
        viewModel._unifiedProduct.value = Resource.Error(ErrorCodeKey.GENERIC_ERROR)
    }
}

/**
 * A schedule, edit or cancel request's answer: done, or failed with the error its result names.
 * Done, the recordings are fetched again the next time the options open.
 */
open class RecordingResultCollector(
    private val viewModel: RecordingOptionsViewModel,
    private val errorCodeKey: () -> ErrorCodeKey?
) : FlowCollector<PresentationDataState> {
    override suspend fun emit(value: PresentationDataState) {
        when (value) {
            PresentationDataState.COMPLETE -> {
                viewModel.shouldRefreshRecordingData = true
                viewModel._recordingEditState.value = RecordingEditState.COMPLETE
            }
            PresentationDataState.ERROR -> {
                viewModel._recordingEditError.value =
                    ControllerFactory.errorCodesController.getErrorCode(errorCodeKey() ?: ErrorCodeKey.RECORDING_FAILED)
                viewModel._recordingEditState.value = RecordingEditState.ERROR
            }
            else -> {}
        }
    }
}

private val cDvrData get() = PresentationFactory.getCDvrPresentationData()

class ScheduleAssetResultCollector(viewModel: RecordingOptionsViewModel, event: UnifiedEvent, channelShow: ChannelShow) :
    RecordingResultCollector(viewModel, { cDvrData.scheduleShowRecordingResult?.ecdbCode })

class ScheduleSeriesResultCollector(viewModel: RecordingOptionsViewModel, event: UnifiedEvent, channelShow: ChannelShow) :
    RecordingResultCollector(viewModel, { cDvrData.scheduleSeriesRecordingResult?.ecdbCode })

class EditAssetResultCollector(viewModel: RecordingOptionsViewModel, event: UnifiedEvent, channelShow: ChannelShow) :
    RecordingResultCollector(viewModel, { cDvrData.editCDvrRecordingResult?.errorCodeKey ?: ErrorCodeKey.UPDATE_RECORDING_FAILURE })

class EditSeriesResultCollector(viewModel: RecordingOptionsViewModel, event: UnifiedEvent, channelShow: ChannelShow) :
    RecordingResultCollector(viewModel, { cDvrData.editCDvrRecordingResult?.errorCodeKey ?: ErrorCodeKey.UPDATE_RECORDING_FAILURE })

class CancelSeriesResultCollector(viewModel: RecordingOptionsViewModel) :
    RecordingResultCollector(viewModel, { cDvrData.cancelRecordedSeriesResult?.errorCodeKey })

class CancelShowResultCollector(viewModel: RecordingOptionsViewModel) :
    RecordingResultCollector(viewModel, { ErrorCodeKey.CDVR_CANCEL_RECORDING_ERROR })
