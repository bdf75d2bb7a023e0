/*
 * Backs a live-guide dialog that schedules, edits and cancels CDvr recordings of a guide show,
 * either as a single episode or as a series. setupRecordingData and fetchProductPage load the
 * recorded-program list, the product page and any existing show or series recording through the
 * repository, handing the results to collector objects built with this view model. The options on
 * screen live in recordingOptionsData, and a separate copy in originalRecordingOptions is the
 * baseline that recordingHasBeenEdited compares against. setDisplayRecordingType turns the
 * recording type and the stored recordings into four display flags that choose between schedule
 * and edit, asset and series. The schedule, edit and cancel entry points read the current options,
 * build request objects, log analytics and pass the request to the repository in a coroutine on
 * ioDispatcher.
 */
package com.quaradex.android.ui.liveguide.dialog

import androidx.lifecycle.ViewModel
import com.lanrofen.analytics.AnalyticsManager
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.LiveGuideRecordingOptions
import com.velbelix.api.presentation.models.RecordingEpisodeType
import com.velbelix.api.presentation.models.RecordingSaveTimeFrame
import com.velbelix.api.presentation.models.RecordingType
import com.velbelix.api.repositories.RecordingOptionsRepository
import com.velbelix.data.models.CDvrRecordSeriesOptions
import com.velbelix.data.models.CDvrRecordShowOptions
import com.velbelix.data.models.CDvrUpdateRecordedSeriesOptions
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.errors.SpectrumErrorCode
import com.velbelix.data.models.rdvr.Recording
import com.velbelix.data.models.streaming.ChannelShow
import com.velbelix.data.models.unified.CdvrSeriesRecording
import com.velbelix.data.models.unified.UnifiedAction
import com.velbelix.data.models.unified.UnifiedActionContext
import com.velbelix.data.models.unified.UnifiedActionType
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.models.unified.UnifiedProduct
import com.velbelix.data.models.unified.UnifiedSeries
import com.velbelix.data.utils.UnifiedEventFactory
import com.velbelix.util.Resource
import com.quaradex.android.ui.liveguide.RecordingOptionsAnalytics
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * Every coroutine in this class is launched on ioDispatcher, which defaults to Dispatchers.IO and
 * can be replaced through the constructor, for example in a test.
 */
class RecordingOptionsViewModel(
    private val recordingOptionsRepository: RecordingOptionsRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    var channel: SpectrumChannel? = null
    /**
     * Assigned by setupRecordingData on every call, before any fetch is launched.
     */
    var channelShow: ChannelShow? = null
    /**
     * Assigned by fetchProductPage from the channel show it is given; it stays null until that
     * method has run.
     */
    var event: UnifiedEvent? = null

    /**
     * Set true by setupRecordingData and back to false by resetViewModel.
     */
    private val _recordingOptionsActivated = MutableStateFlow(false)
    val recordingOptionsActivated: StateFlow<Boolean> = _recordingOptionsActivated
    /**
     * Null until setStandardRecordingData or updateRecordingData fills it. While it is null,
     * setRecordingType does nothing, setDisplayRecordingType leaves every display flag false, and
     * the request builders fall back to 0 adjust minutes and delete-when-space-needed.
     */
    private val _recordingOptionsData = MutableStateFlow<LiveGuideRecordingOptions?>(null)
    val recordingOptionsData: StateFlow<LiveGuideRecordingOptions?> = _recordingOptionsData
    /**
     * Starts as Loading with no data, so fetchRecordingData's non-series path finds no action
     * objects until product data has been stored here.
     */
    internal val _unifiedProduct =
        MutableStateFlow<Resource<UnifiedProduct>>(Resource.Loading(null))
    val unifiedProduct: StateFlow<Resource<UnifiedProduct>> = _unifiedProduct
    /**
     * Starts IN_PROGRESS. In this class it becomes COMPLETE only after a show recording lookup in
     * fetchRecordingData, or when setupRecordingData reuses options that already exist.
     */
    internal val _fetchRecordingDataState =
        MutableStateFlow(FetchRecordingDataState.IN_PROGRESS)
    val fetchRecordingDataState: StateFlow<FetchRecordingDataState> = _fetchRecordingDataState
    internal val _recordingEditState = MutableStateFlow(RecordingEditState.IN_PROGRESS)
    val recordingEditState: StateFlow<RecordingEditState> = _recordingEditState
    internal val _recordingEditError = MutableStateFlow<SpectrumErrorCode?>(null)
    val recordingEditError: StateFlow<SpectrumErrorCode?> = _recordingEditError
    /**
     * Recomputed on each setupRecordingData call from whether the recorded-program presentation
     * data holds a show for the channel show; recordingHasBeenEdited reads it.
     */
    internal val _isActivelyRecording = MutableStateFlow(false)
    val isActivelyRecording: StateFlow<Boolean> = _isActivelyRecording
    private val _recordingOptionType =
        MutableStateFlow(RecordingOptionType.RECORDING_TYPE)
    val recordingOptionType: StateFlow<RecordingOptionType> = _recordingOptionType
    /**
     * The four display flags that follow are cleared together by setDisplayRecordingType, which
     * then sets at most one of them.
     */
    private val _displayScheduleAsset = MutableStateFlow(false)
    val displayScheduleAsset: StateFlow<Boolean> = _displayScheduleAsset
    private val _displayEditAsset = MutableStateFlow(false)
    val displayEditAsset: StateFlow<Boolean> = _displayEditAsset
    private val _displayScheduleSeries = MutableStateFlow(false)
    val displayScheduleSeries: StateFlow<Boolean> = _displayScheduleSeries
    private val _displayEditSeries = MutableStateFlow(false)
    val displayEditSeries: MutableStateFlow<Boolean> = _displayEditSeries
    private val _isSeries = MutableStateFlow(false)
    val isSeries: StateFlow<Boolean> = _isSeries
    private val _bottomSheetHeight = MutableStateFlow(0)
    val bottomSheetHeight: StateFlow<Int> = _bottomSheetHeight

    private var recordingUpdateDisposable: Disposable? = null
    private var recordingsRefreshDisposable: Disposable? = null
    /**
     * The baseline for recordingHasBeenEdited. It is always built by its own call, never shared
     * with _recordingOptionsData, so an in-place change such as setRecordingType alters only the
     * displayed object.
     */
    private var originalRecordingOptions: LiveGuideRecordingOptions? = null
    /**
     * The default action group that fetchRecordingData read most recently; it stays null for
     * episode-list events.
     */
    internal var assetRecordingActions: List<UnifiedAction>? = null
    /**
     * Set through setRecordingTypeChanged and cleared by updateRecordingData once that method has
     * rebuilt the options.
     */
    private var recordingTypeChanged: Boolean = false
    /**
     * When this is null, a SERIES recording type shows the schedule-series flow; otherwise it
     * shows the edit-series flow.
     */
    internal var cdvrSeriesRecording: CdvrSeriesRecording? = null
    internal var cdvrShowRecording: Recording? = null
    /**
     * In this class it is read only by recordingHasBeenEdited.
     */
    internal var hasCdvrSeriesRecording: Boolean = false
    /**
     * True until the first setupRecordingData call, so only that first call launches the
     * recorded-program fetch.
     */
    internal var shouldRefreshRecordingData = true

    /**
     * Action types that mark an existing series recording, in both their plain and cdvr forms.
     */
    private val currentlyRecordingSeriesActions = listOf(
        UnifiedActionType.editSeriesRecording,
        UnifiedActionType.cancelSeriesRecording,
        UnifiedActionType.cdvrEditSeriesRecording,
        UnifiedActionType.cdvrCancelSeriesRecording
    )

    private val currentlyRecordingShowActions = listOf(
        UnifiedActionType.editRecording,
        UnifiedActionType.cancelRecording,
        UnifiedActionType.cdvrEditRecording,
        UnifiedActionType.cdvrCancelRecording
    )

    /**
     * Schedule actions are included too, so a show that can only be scheduled still yields an
     * action whose stream properties are used for the recording lookup.
     */
    private val scheduleRecordingActions = listOf(
        UnifiedActionType.cdvrScheduleSeriesRecording,
        UnifiedActionType.cdvrScheduleRecording
    )

    /**
     * This must be declared after the three lists. Kotlin initialises properties in declaration
     * order, so placing it earlier would concatenate lists that are not yet set.
     */
    private val currentlyRecordingActions =
        currentlyRecordingSeriesActions + currentlyRecordingShowActions + scheduleRecordingActions

    /**
     * Does nothing when channelShow is null. Episode-list events take the asynchronous series
     * path, and every other event is handled synchronously from the product data already loaded.
     */
    internal fun fetchRecordingData(channelShow: ChannelShow?, event: UnifiedEvent) {
        channelShow?.let {
            if (event.isEpisodeListEventType) {
                CoroutineScope(ioDispatcher).launch {
                    // The collector gets this view model and the event; the fetch state is not
                    // changed at this point.
                    recordingOptionsRepository.fetchSeriesData(event).collect(
                        SeriesDataCollector(
                            this@RecordingOptionsViewModel,
                            event
                        )
                    )
                }
            } else {
                // Reads only the first result's default action group. For example, if the product
                // has not loaded yet, this is null and nothing further happens.
                val actionObjects: List<UnifiedAction>? =
                    unifiedProduct.value.data?.media?.results?.firstOrNull()?.actionGroups?.defaultGroup?.actionObjects
                this.assetRecordingActions = actionObjects
                // Needs both a matching action and stream properties. If either is missing,
                // cdvrShowRecording keeps its old value and the fetch state stays unchanged, which
                // is IN_PROGRESS on a first run.
                actionObjects?.getFirstOrNullRecordingAction()?.stream?.streamProperties?.let {
                    cdvrShowRecording = ControllerFactory.cDvrController.getRecording(it)
                    _fetchRecordingDataState.value = FetchRecordingDataState.COMPLETE
                }
            }
        }
    }

    /**
     * A server-supplied preferredEpisode is used by its season and episode indices as they stand,
     * so an index outside the lists throws IndexOutOfBoundsException. Without one, the
     * client-derived choice is used.
     */
    internal fun getPreferredEpisode(series: UnifiedSeries, event: UnifiedEvent): UnifiedEvent =
        series.preferredEpisode?.let {
            series.seasons[it.seasonIndex].episodes[it.episodeIndex]
        } ?: getClientDerivedPreferredEpisode(series, event)

    /**
     * Matches on the event's first TMS program id, or on null when it has none, in the guide
     * context. If no episode matches, it falls back to the first available episode.
     */
    private fun getClientDerivedPreferredEpisode(
        series: UnifiedSeries,
        event: UnifiedEvent
    ): UnifiedEvent =
        series.getClientDerivedPreferredEpisode(
            event.tmsProgramIds.firstOrNull(),
            UnifiedActionContext.guide
        )?.unifiedEvent ?: getFirstAvailableEpisode(series)

    /**
     * Picks, from seasons numbered other than 0, the lowest-numbered episode that has an on-demand
     * stream, then takes the season with the smallest number. Example: season 0 with ep 1 on
     * demand, season 2 with eps 5 and 3 on demand, and season 1 with none gives season 2, ep 3.
     * With no candidate it returns seasons[0].episodes[0], which throws on an empty list.
     */
    private fun getFirstAvailableEpisode(series: UnifiedSeries): UnifiedEvent =
        series.seasons.mapNotNull { season ->
            with(season.episodes.filter { hasWatchOnDemandStream(it) }
                .minByOrNull { it.details.episodeNumber }) {
                // Season 0 is never a candidate, even when it has on-demand episodes, though it
                // can still be reached through the final fallback.
                if (season.number != 0) {
                    this?.let { season.number to this }
                } else {
                    null
                }
            }
        }.minByOrNull { it.first }?.second ?: series.seasons[0].episodes[0]

    /**
     * True when any default-group action is watchOnDemandIP; a missing action group counts as
     * false.
     */
    private fun hasWatchOnDemandStream(episode: UnifiedEvent): Boolean =
        episode.actionGroups?.defaultGroup?.actionObjects?.firstOrNull { action ->
            action.actionType == UnifiedActionType.watchOnDemandIP
        } != null

    /**
     * The defaults used when no recording exists: episode type NEW_ONLY, save until space is
     * needed, and no start or stop padding.
     */
    private fun getRecordingDataForEpisodeNoRecording(): LiveGuideRecordingOptions {
        return LiveGuideRecordingOptions(
            RecordingType.EPISODE,
            RecordingEpisodeType.NEW_ONLY,
            RecordingSaveTimeFrame.SAVE_UNTIL_SPACE_NEEDED,
            0,
            0
        )
    }

    /**
     * Maps the stored recording onto the dialog. isRecordNewEpisode false becomes ALL,
     * isDeleteWhenSpaceIsNeeded false becomes SAVE_FOR_365_DAYS, and the adjust minutes are copied
     * over unchanged.
     */
    private fun getRecordingDataForEpisodeWithRecording(cdvrShowRecording: Recording): LiveGuideRecordingOptions {
        return LiveGuideRecordingOptions(
            RecordingType.EPISODE,
            if (cdvrShowRecording.isRecordNewEpisode) RecordingEpisodeType.NEW_ONLY else RecordingEpisodeType.ALL,
            if (cdvrShowRecording.isDeleteWhenSpaceIsNeeded) RecordingSaveTimeFrame.SAVE_UNTIL_SPACE_NEEDED
            else RecordingSaveTimeFrame.SAVE_FOR_365_DAYS,
            cdvrShowRecording.startAdjustMinutes,
            cdvrShowRecording.stopAdjustMinutes
        )
    }

    private fun getRecordingDataForSeriesNoRecording(): LiveGuideRecordingOptions {
        return LiveGuideRecordingOptions(
            RecordingType.SERIES,
            RecordingEpisodeType.NEW_ONLY,
            RecordingSaveTimeFrame.SAVE_UNTIL_SPACE_NEEDED,
            0,
            0
        )
    }

    /**
     * deleteWhenSpaceIsNeeded is nullable here, and only true selects SAVE_UNTIL_SPACE_NEEDED;
     * both null and false map to SAVE_FOR_365_DAYS.
     */
    private fun getRecordingDataForSeriesWithRecording(cdvrSeriesRecording: CdvrSeriesRecording): LiveGuideRecordingOptions {
        return LiveGuideRecordingOptions(
            RecordingType.SERIES,
            if (cdvrSeriesRecording.recordOnlyNew) RecordingEpisodeType.NEW_ONLY else RecordingEpisodeType.ALL,
            if (cdvrSeriesRecording.deleteWhenSpaceIsNeeded == true) RecordingSaveTimeFrame.SAVE_UNTIL_SPACE_NEEDED
            else RecordingSaveTimeFrame.SAVE_FOR_365_DAYS,
            cdvrSeriesRecording.startAdjustMinutes,
            cdvrSeriesRecording.stopAdjustMinutes
        )
    }

    /**
     * Gives the same values as getRecordingDataForEpisodeNoRecording; setStandardRecordingData
     * uses it.
     */
    private fun getRecordingDataNoRecording(): LiveGuideRecordingOptions {
        return LiveGuideRecordingOptions(
            RecordingType.EPISODE,
            RecordingEpisodeType.NEW_ONLY,
            RecordingSaveTimeFrame.SAVE_UNTIL_SPACE_NEEDED,
            0,
            0
        )
    }

    private fun getRecordingDataWithRecording(cdvrShowRecording: Recording): LiveGuideRecordingOptions {
        return LiveGuideRecordingOptions(
            RecordingType.EPISODE,
            if (cdvrShowRecording.isRecordNewEpisode) RecordingEpisodeType.NEW_ONLY else RecordingEpisodeType.ALL,
            if (cdvrShowRecording.isDeleteWhenSpaceIsNeeded) RecordingSaveTimeFrame.SAVE_UNTIL_SPACE_NEEDED
            else RecordingSaveTimeFrame.SAVE_FOR_365_DAYS,
            cdvrShowRecording.startAdjustMinutes,
            cdvrShowRecording.stopAdjustMinutes
        )
    }

    /**
     * Returns the first action in list order whose type appears in any of the three action lists.
     * The order of the type lists does not matter, because contains only checks whether a type is
     * present.
     */
    private fun List<UnifiedAction>.getFirstOrNullRecordingAction(): UnifiedAction? = this.firstOrNull {
        this@RecordingOptionsViewModel.currentlyRecordingActions.contains(it.actionType)
    }

    /**
     * Sends the edit through the presentation data's edit observable, keyed by the existing
     * recording id. Its collector receives the event and channel show so it can handle the result.
     */
    private fun performEditAssetAction(
        event: UnifiedEvent,
        channelShow: ChannelShow,
        recordingId: String,
        options: CDvrRecordShowOptions
    ) {
        CoroutineScope(ioDispatcher).launch {
            recordingOptionsRepository.performRecordingAction(
                PresentationFactory.getCDvrPresentationData().editCDvrRecordingObservable,
                EditAssetRecordingAction(recordingId, options)
            ).collect(EditAssetResultCollector(this@RecordingOptionsViewModel, event, channelShow))
        }
    }

    /**
     * Series edits use the same edit observable as asset edits. They are identified by guide and
     * series ids rather than by a recording id.
     */
    private fun performEditSeriesAction(
        event: UnifiedEvent,
        channelShow: ChannelShow,
        tmsGuideId: String,
        tmsSeriesId: String,
        options: CDvrUpdateRecordedSeriesOptions
    ) {
        CoroutineScope(ioDispatcher).launch {
            recordingOptionsRepository.performRecordingAction(
                PresentationFactory.getCDvrPresentationData().editCDvrRecordingObservable,
                EditSeriesRecordingAction(tmsGuideId, tmsSeriesId, options)
            ).collect(EditSeriesResultCollector(this@RecordingOptionsViewModel, event, channelShow))
        }
    }

    /**
     * Unlike editing, scheduling passes the channel show itself to the action together with the
     * guide id.
     */
    private fun performScheduleAssetAction(
        event: UnifiedEvent,
        channelShow: ChannelShow,
        tmsGuideId: String,
        options: CDvrRecordShowOptions
    ) {
        CoroutineScope(ioDispatcher).launch {
            recordingOptionsRepository.performRecordingAction(
                PresentationFactory.getCDvrPresentationData().scheduleShowRecordingUpdatedSubject,
                ScheduleAssetRecordingAction(tmsGuideId, channelShow, options)
            ).collect(
                ScheduleAssetResultCollector(
                    this@RecordingOptionsViewModel,
                    event,
                    channelShow
                )
            )
        }
    }

    /**
     * Needs both TMS ids. scheduleSeries supplies them only after checking that neither is null.
     */
    private fun performScheduleSeriesAction(
        event: UnifiedEvent,
        channelShow: ChannelShow,
        tmsGuideId: String,
        tmsSeriesId: String,
        options: CDvrRecordSeriesOptions
    ) {
        CoroutineScope(ioDispatcher).launch {
            recordingOptionsRepository.performRecordingAction(
                PresentationFactory.getCDvrPresentationData().scheduleSeriesRecordingUpdatedSubject,
                ScheduleSeriesRecordingAction(tmsGuideId, tmsSeriesId, options)
            ).collect(
                ScheduleSeriesResultCollector(
                    this@RecordingOptionsViewModel,
                    event,
                    channelShow
                )
            )
        }
    }

    /**
     * Clearing all four flags first means a stale flag from an earlier type cannot survive. For
     * example, SERIES with cdvrSeriesRecording set leaves only displayEditSeries true, and a null
     * options value or any other type leaves all four false.
     */
    private fun setDisplayRecordingType() {
        _displayScheduleSeries.value = false
        _displayEditSeries.value = false
        _displayScheduleAsset.value = false
        _displayEditAsset.value = false
        if (_recordingOptionsData.value?.recordingType == RecordingType.SERIES) {
            if (this.cdvrSeriesRecording == null) {
                _displayScheduleSeries.value = true
            } else {
                _displayEditSeries.value = true
            }
        } else if (_recordingOptionsData.value?.recordingType == RecordingType.EPISODE) {
            if (this.cdvrShowRecording == null) {
                _displayScheduleAsset.value = true
            } else {
                _displayEditAsset.value = true
            }
        }
    }

    /**
     * The previous edit error is cleared before the request is sent. The cancel action is given
     * this whole view model, not a recording object.
     */
    fun cancelSeries() {
        _recordingEditError.value = null
        CoroutineScope(ioDispatcher).launch {
            recordingOptionsRepository.performRecordingAction(
                PresentationFactory.getCDvrPresentationData().cancelRecordedSeriesObservable,
                CancelSeriesRecordingAction(this@RecordingOptionsViewModel)
            ).collect(CancelSeriesResultCollector(this@RecordingOptionsViewModel))
        }
    }

    /**
     * The edit error is cleared even when there is no show recording, but in that case no request
     * is sent.
     */
    fun cancelShow() {
        _recordingEditError.value = null
        cdvrShowRecording?.let { recording ->
            CoroutineScope(ioDispatcher).launch {
                recordingOptionsRepository.performRecordingAction(
                    PresentationFactory.getCDvrPresentationData().cancelRecordedShowObservable,
                    CancelShowRecordingAction(recording)
                ).collect(CancelShowResultCollector(this@RecordingOptionsViewModel))
            }
        }
    }

    /**
     * Analytics are tracked before checking for a recording id, so a call without
     * cdvrShowRecording or its id logs an event but sends nothing.
     */
    fun editAsset(channelShow: ChannelShow) {
        val event = UnifiedEventFactory.from(channelShow)
        _recordingEditError.value = null
        AnalyticsManager.getInstance().analyticsSelectController.trackLiveGuideCdvrRecord(
            RecordingOptionsAnalytics.getAnalyticsRecordingOptions(
                event,
                channelShow,
                recordingOptionsData.value,
                isSeries.value
            )
        )
        val options = CDvrRecordShowOptions(
            startTimeSec = channelShow.startTimeUtcSeconds,
            stopTimeSec = channelShow.endTimeUtcSeconds,
            startAdjustMinutes = recordingOptionsData.value?.startTime ?: 0,
            stopAdjustMinutes = recordingOptionsData.value?.stopTime ?: 0,
            deleteWhenSpaceIsNeeded = recordingOptionsData.value?.saveTimeFrame.let {
                // The code uses .let, not ?.let, so a null time frame reaches this lambda and
                // counts as delete when space is needed.
                it == null || it == RecordingSaveTimeFrame.SAVE_UNTIL_SPACE_NEEDED
            }
        )
        cdvrShowRecording?.recordingId?.let { recordingId ->
            performEditAssetAction(event, channelShow, recordingId, options)
        }
    }

    /**
     * recordOnlyNew is true only for NEW_ONLY. A null options value therefore records all
     * episodes, while the padding falls back to 0.
     */
    fun editSeries(channelShow: ChannelShow) {
        val event = UnifiedEventFactory.from(channelShow)
        _recordingEditError.value = null
        AnalyticsManager.getInstance().analyticsSelectController.trackLiveGuideCdvrRecord(
            RecordingOptionsAnalytics.getAnalyticsRecordingOptions(
                event,
                channelShow,
                recordingOptionsData.value,
                isSeries.value
            )
        )
        // Options are built only when tmsGuideId is present, because that id is also sent as the
        // channel.
        val options = channelShow.tmsGuideId?.let { tmsGuideId ->
            CDvrUpdateRecordedSeriesOptions(
                recordOnlyNew = recordingOptionsData.value?.episodeType == RecordingEpisodeType.NEW_ONLY,
                startAdjustMinutes = recordingOptionsData.value?.startTime ?: 0,
                stopAdjustMinutes = recordingOptionsData.value?.stopTime ?: 0,
                deleteWhenSpaceIsNeeded = recordingOptionsData.value?.saveTimeFrame.let {
                    it == null || it == RecordingSaveTimeFrame.SAVE_UNTIL_SPACE_NEEDED
                },
                channel = tmsGuideId
            )
        }
        // The request needs the guide id, the series id and the options. If any of them is
        // missing, the analytics above are still logged.
        channelShow.tmsGuideId?.let { tmsGuideId ->
            channelShow.tmsSeriesId?.let { tmsSeriesId ->
                options?.let {
                    performEditSeriesAction(event, channelShow, tmsGuideId, tmsSeriesId, it)
                }
            }
        }
    }

    /**
     * Replaces event before the fetch is launched, so any later reader of event sees this show.
     */
    fun fetchProductPage(channelShow: ChannelShow) {
        event = UnifiedEventFactory.from(channelShow)
        CoroutineScope(ioDispatcher).launch {
            // Errors from the flow go to the error handler instead of ending the coroutine with an
            // exception; successful results go to the collector.
            recordingOptionsRepository.fetchProductPage(event!!)
                .catch(FetchProductPageErrorHandler(this@RecordingOptionsViewModel))
                .collect(FetchProductPageCollector(this@RecordingOptionsViewModel))
        }
    }

    /**
     * Returns true when a baseline exists, marked by a non-null episodeType, and any of the
     * episode type, start time, stop time or save frame has changed. Otherwise it returns false
     * only for an unchanged edit screen. Example: an actively recording show with displayEditAsset
     * gives false, while a new schedule gives true.
     */
    fun recordingHasBeenEdited(): Boolean {
        val episodeType = _recordingOptionsData.value?.episodeType
        val startTime = _recordingOptionsData.value?.startTime
        val stopTime = _recordingOptionsData.value?.stopTime
        val saveTimeFrame = _recordingOptionsData.value?.saveTimeFrame
        // recordingType is not compared, so switching between episode and series alone does not
        // count as an edit here.
        if ((
                originalRecordingOptions?.episodeType != episodeType ||
                    originalRecordingOptions?.startTime != startTime ||
                    originalRecordingOptions?.stopTime != stopTime ||
                    originalRecordingOptions?.saveTimeFrame != saveTimeFrame
                ) &&
            originalRecordingOptions?.episodeType != null
        ) {
            return true
        }
        // This part is reached only when nothing has changed or there is no baseline.
        return !(
            isActivelyRecording.value &&
                displayEditAsset.value
            ) &&
            !(hasCdvrSeriesRecording && this.displayEditSeries.value)
    }

    /**
     * Deactivates the dialog but keeps the recordings, the options and shouldRefreshRecordingData.
     * A later setupRecordingData call can therefore reuse the options without fetching them again.
     */
    fun resetViewModel() {
        recordingsRefreshDisposable?.dispose()
        recordingUpdateDisposable?.dispose()
        _recordingOptionsActivated.value = false
    }

    /**
     * Schedules a single airing. Its start and stop come from the channel show's UTC seconds, and
     * the padding comes from the options.
     */
    fun scheduleAsset(channelShow: ChannelShow) {
        val event = UnifiedEventFactory.from(channelShow)
        _recordingEditError.value = null
        AnalyticsManager.getInstance().analyticsSelectController.trackLiveGuideCdvrRecord(
            RecordingOptionsAnalytics.getAnalyticsRecordingOptions(
                event,
                channelShow,
                recordingOptionsData.value,
                isSeries.value
            )
        )
        val options = CDvrRecordShowOptions(
            startTimeSec = channelShow.startTimeUtcSeconds,
            stopTimeSec = channelShow.endTimeUtcSeconds,
            startAdjustMinutes = recordingOptionsData.value?.startTime ?: 0,
            stopAdjustMinutes = recordingOptionsData.value?.stopTime ?: 0,
            deleteWhenSpaceIsNeeded = recordingOptionsData.value?.saveTimeFrame.let {
                it == null || it == RecordingSaveTimeFrame.SAVE_UNTIL_SPACE_NEEDED
            }
        )
        // Without a tmsGuideId nothing is scheduled, although the analytics call above has already
        // run.
        channelShow.tmsGuideId?.let {
            performScheduleAssetAction(event, channelShow, it, options)
        }
    }

    /**
     * Series scheduling sends no start or stop times, only the episode choice, the padding and the
     * delete policy.
     */
    fun scheduleSeries(channelShow: ChannelShow) {
        val event = UnifiedEventFactory.from(channelShow)
        _recordingEditError.value = null
        AnalyticsManager.getInstance().analyticsSelectController.trackLiveGuideCdvrRecord(
            RecordingOptionsAnalytics.getAnalyticsRecordingOptions(
                event,
                channelShow,
                recordingOptionsData.value,
                isSeries.value
            )
        )
        val options = CDvrRecordSeriesOptions(
            recordOnlyNew = recordingOptionsData.value?.episodeType == RecordingEpisodeType.NEW_ONLY,
            startAdjustMinutes = recordingOptionsData.value?.startTime ?: 0,
            stopAdjustMinutes = recordingOptionsData.value?.stopTime ?: 0,
            deleteWhenSpaceIsNeeded = recordingOptionsData.value?.saveTimeFrame.let {
                it == null || it == RecordingSaveTimeFrame.SAVE_UNTIL_SPACE_NEEDED
            }
        )
        // Both TMS ids must be present; otherwise the options that were built are dropped.
        channelShow.tmsGuideId?.let { id ->
            channelShow.tmsSeriesId?.let { seriesId ->
                performScheduleSeriesAction(event, channelShow, id, seriesId, options)
            }
        }
    }

    fun setBottomSheetHeight(height: Int) {
        _bottomSheetHeight.value = height
    }

    fun setIsSeries(value: Boolean) {
        _isSeries.value = value
    }

    fun setRecordingOptionType(optionType: RecordingOptionType) {
        _recordingOptionType.value = optionType
    }

    /**
     * Changes the field on the current options object in place and assigns no new value. When the
     * options are null, nothing changes.
     */
    fun setRecordingType(type: RecordingType) {
        _recordingOptionsData.value?.recordingType = type
    }

    /**
     * The two branches are exclusive: a null cdvrShowRecording gives the default schedule state,
     * and a non-null one gives the edit state built from that recording.
     */
    fun setStandardRecordingData() {
        if (this.cdvrShowRecording == null) {
            _displayScheduleAsset.value = true
            _recordingOptionsData.value = getRecordingDataNoRecording()
            // Built by a separate call so that the baseline is a different object from the
            // displayed options.
            originalRecordingOptions = getRecordingDataNoRecording()
        }
        this.cdvrShowRecording?.let { recording ->
            _displayEditAsset.value = true
            _recordingOptionsData.value = getRecordingDataWithRecording(recording)
            originalRecordingOptions = getRecordingDataWithRecording(recording)
        }
    }

    /**
     * The first call launches the recorded-program fetch and a fresh recording lookup. Later calls
     * reuse the existing options when they have them and mark the fetch complete straight away.
     */
    fun setupRecordingData(channelShow: ChannelShow, event: UnifiedEvent) {
        this.channelShow = channelShow
        _recordingOptionsActivated.value = true
        if (shouldRefreshRecordingData) {
            CoroutineScope(ioDispatcher).launch {
                recordingOptionsRepository.fetchRecordedProgramData().collect(
                    RecordedProgramCollector(
                        this@RecordingOptionsViewModel,
                        channelShow,
                        event
                    )
                )
            }
            // This lookup runs right away on the calling thread and does not wait for the
            // recorded-program collection launched above.
            _isActivelyRecording.value =
                PresentationFactory.getCDvrRecordedProgramPresentationData()
                    .getRecordedShow(channelShow) != null
            fetchRecordingData(channelShow, event)
            // Cleared after the first refresh, and nothing in this class sets it back to true.
            shouldRefreshRecordingData = false
        } else {
            _isActivelyRecording.value =
                PresentationFactory.getCDvrRecordedProgramPresentationData()
                    .getRecordedShow(channelShow) != null
            // Options that already exist mean an earlier fetch or setup has filled them, so no new
            // lookup is needed.
            val hasRecordingOptions = _recordingOptionsData.value != null
            if (!hasRecordingOptions) {
                fetchRecordingData(channelShow, event)
            } else {
                _fetchRecordingDataState.value = FetchRecordingDataState.COMPLETE
            }
        }
    }

    /**
     * Only a recording-type change rebuilds the options and the baseline. In every case the
     * display flags are then recomputed from the current type.
     */
    fun updateRecordingData() {
        if (recordingTypeChanged) {
            // EPISODE rebuilds from the show recording; any other type, including null options,
            // rebuilds from the series recording.
            if (_recordingOptionsData.value?.recordingType == RecordingType.EPISODE) {
                if (this.cdvrShowRecording == null) {
                    _displayScheduleAsset.value = true
                    _recordingOptionsData.value = getRecordingDataForEpisodeNoRecording()
                    originalRecordingOptions = getRecordingDataForEpisodeNoRecording()
                }
                this.cdvrShowRecording?.let { recording ->
                    _displayEditAsset.value = true
                    _recordingOptionsData.value = getRecordingDataForEpisodeWithRecording(recording)
                    originalRecordingOptions =
                        getRecordingDataForEpisodeWithRecording(recording)
                }
            } else {
                if (this.cdvrSeriesRecording == null) {
                    _displayScheduleSeries.value = true
                    _recordingOptionsData.value = getRecordingDataForSeriesNoRecording()
                    originalRecordingOptions = getRecordingDataForSeriesNoRecording()
                }
                this.cdvrSeriesRecording?.let { recording ->
                    _displayEditSeries.value = true
                    _recordingOptionsData.value = getRecordingDataForSeriesWithRecording(recording)
                    originalRecordingOptions =
                        getRecordingDataForSeriesWithRecording(recording)
                }
            }
            // The flag is cleared so that the next call only refreshes the display flags and keeps
            // any edits the user has made.
            recordingTypeChanged = false
            // The display flags set in the branches above are cleared and set again here from the
            // new type, so the result stays consistent.
            setDisplayRecordingType()
        } else {
            setDisplayRecordingType()
        }
    }

    /**
     * It has effect only through the next updateRecordingData call.
     */
    fun setRecordingTypeChanged(typeChanged: Boolean) {
        recordingTypeChanged = typeChanged
    }
}
