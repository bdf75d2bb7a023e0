/*
 * Routes UI node data requests to the matching controller and reports the result through success
 * and failure callbacks. The public fetch maps a metadata source's endpoint name to one private
 * fetch method. Each of those methods first registers a listener on a shared presentation subject
 * and then starts the controller request. Results reach the callbacks through handleResponse:
 * COMPLETE gives success, ERROR gives failure, and any other state is ignored. Several paths wait
 * until channel data is non-empty and program data is COMPLETE, because live, sports and library
 * results are built from the cached now-showing programs.
 */
package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.CommonControllerContext
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.controllers.UiNodeFetchController
import com.velbelix.api.extensions.millisToSeconds
import com.velbelix.api.extensions.serializedName
import com.velbelix.api.presentation.DefaultCategoryData
import com.velbelix.api.presentation.DefaultPersonalizedData
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.base.onEventConditionallySelfDispose
import com.velbelix.data.base.onEventSelfDispose
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.entryPoint.EntryPointName
import com.velbelix.data.models.sports.GameSchedule
import com.velbelix.data.models.uiNode.dataModels.Media
import com.velbelix.data.models.uiNode.dataModels.MediaType
import com.velbelix.data.models.uiNode.dataModels.MetaDataApiSource
import com.velbelix.data.models.unified.UnifiedActionContext
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.services.apiconfig.Service
import com.velbelix.data.utils.UnifiedEventFactory

internal class UiNodeFetchControllerImpl : UiNodeFetchController {

    /**
     * Synchronized on this instance, so overlapping fetch calls do not interleave these checks.
     * With no channels yet, one listener waits for a channel update and asks for now-and-next data
     * only once that update reports COMPLETE. With channels present, a refresh starts at once
     * unless program data is already COMPLETE or REFRESH_IN_PROGRESS, so running refreshes are not
     * duplicated.
     */
    @Synchronized
    private fun ensureRequiredDataAvailable() {
        if (!isChannelsDataAvailable()) {
            PresentationFactory.getChannelsPresentationData().guideChannelsUpdatedSubject.onEventSelfDispose { channelsState ->
                if (channelsState == PresentationDataState.COMPLETE) {
                    ControllerFactory.programDataController.refreshNowAndNext()
                }
            }
        } else if (!isProgramDataAvailable() && !listOf(
                PresentationDataState.COMPLETE,
                PresentationDataState.REFRESH_IN_PROGRESS
            ).contains(PresentationFactory.getProgramPresentationData().programDataState)
        ) {
            ControllerFactory.programDataController.refreshNowAndNext()
        }
    }

    private fun fetchCategory(
        key: Int,
        additionalQueryParams: Map<String, String>?,
        onSuccess: ((response: Any?) -> Unit),
        onFailure: (() -> Unit)
    ) {

        // A fresh holder is stored under the key before getCategory runs, so the listener exists
        // before any update can arrive. The listener ignores the event payload and reads the
        // holder's own state and media list.
        DefaultCategoryData().also { categoryData ->
            PresentationFactory.getCategoryPresentationData().map[key] = categoryData
            categoryData.updatedPublishSubject.onEventConditionallySelfDispose {
                handleResponse(
                    categoryData.state,
                    categoryData.vodMediaList,
                    onSuccess,
                    onFailure
                )
            }
        }
        ControllerFactory.categoryController.getCategory(key, additionalQueryParams)
    }

    private fun fetchCdvr(
        onSuccess: ((response: Any?) -> Unit),
        onFailure: (() -> Unit)
    ) {
        // The recordings listener is attached before fetchCdvrRecordings, so a quick reply is not
        // missed.
        PresentationFactory.getCdvrRecordingsPresentationData().apply {
            cdvrRecordingObservable.onEventConditionallySelfDispose {
                handleResponse(
                    it,
                    vodCategoryList,
                    onSuccess,
                    onFailure
                )
            }
        }.let { cdvrRecordingData ->
            ControllerFactory.cDvrController.fetchCdvrRecordings()
        }
    }

    private fun fetchLive(
        onSuccess: ((response: Any?) -> Unit),
        onFailure: (() -> Unit)
    ) {
        // Each missing input gets its own listener. handleLiveResponse returns false until both
        // inputs are ready, so an event that arrives while the other input is missing is left
        // unhandled.
        if (!isProgramDataAvailable()) PresentationFactory.getProgramPresentationData().programDataSubject.onEventConditionallySelfDispose { epgState ->
            handleLiveResponse(
                epgState,
                PresentationFactory.getChannelsPresentationData().guideDisplayChannels,
                onSuccess,
                onFailure
            )
        }
        if (!isChannelsDataAvailable()) PresentationFactory.getChannelsPresentationData().let { channelsPresentationData ->
            channelsPresentationData.guideChannelsUpdatedSubject.onEventConditionallySelfDispose { channelsState ->
                handleLiveResponse(
                    channelsState,
                    channelsPresentationData.guideDisplayChannels,
                    onSuccess,
                    onFailure
                )
            }
        }

        // Both inputs are already loaded, so the result is built at once from the cached channels.
        // No request is made.
        if (isProgramDataAvailable() && isChannelsDataAvailable()) handleLiveResponse(
            PresentationDataState.COMPLETE,
            PresentationFactory.getChannelsPresentationData().guideDisplayChannels,
            onSuccess,
            onFailure
        )
    }

    private fun fetchLiveSports(
        onSuccess: ((response: Any?) -> Unit),
        onFailure: (() -> Unit)
    ) {
        // Program and channel listeners pass their own state but read whatever liveSports holds at
        // that moment. The sports update listener is added only when both inputs are already
        // loaded.
        if (!isProgramDataAvailable()) PresentationFactory.getProgramPresentationData().programDataSubject.onEventConditionallySelfDispose { epgState ->
            handleSportsResponse(
                epgState,
                PresentationFactory.getSportsPresentationData().liveSports,
                onSuccess,
                onFailure
            )
        }
        if (!isChannelsDataAvailable()) PresentationFactory.getChannelsPresentationData().guideChannelsUpdatedSubject.onEventConditionallySelfDispose { channelsState ->
            handleSportsResponse(
                channelsState,
                PresentationFactory.getSportsPresentationData().liveSports,
                onSuccess,
                onFailure
            )
        }

        if (isProgramDataAvailable() && isChannelsDataAvailable()) PresentationFactory.getSportsPresentationData().apply {
            liveSportsUpdatedPublishSubject.onEventConditionallySelfDispose { sportsState ->
                handleSportsResponse(
                    sportsState,
                    liveSports,
                    onSuccess,
                    onFailure
                )
            }
        }

        // The sports request always runs, whatever was registered above. It gets the current time
        // converted from milliseconds to seconds.
        ControllerFactory.sportsController.fetchLiveSports(System.currentTimeMillis().millisToSeconds())
    }

    private fun fetchMyLibrary(
        onSuccess: ((response: Any?) -> Unit),
        onFailure: (() -> Unit)
    ) {
        // Library content is requested only after program data is COMPLETE. The waiting listener
        // returns true only for that state, so other program states keep it registered.
        if (isProgramDataAvailable()) {
            fetchMyLibraryData(onSuccess, onFailure)
        } else PresentationFactory.getProgramPresentationData().programDataSubject.onEventConditionallySelfDispose {
            if (it == PresentationDataState.COMPLETE) {
                fetchMyLibraryData(onSuccess, onFailure)
            }
            it == PresentationDataState.COMPLETE
        }
    }

    private fun fetchMyLibraryData(
        onSuccess: ((response: Any?) -> Unit),
        onFailure: (() -> Unit)
    ) {
        // The listener is registered before fetchMyLibrary starts so that the update is seen.
        PresentationFactory.getMyLibraryPresentationData().let {
            it.myLibraryUpdatedSubject.onEventConditionallySelfDispose { dataState ->
                handleResponse(
                    dataState,
                    it.myLibraryContent,
                    onSuccess,
                    onFailure
                )
            }
        }
        ControllerFactory.myLibraryController.fetchMyLibrary()
    }

    private fun fetchPersonalized(
        key: Int,
        additionalQueryParams: Map<String, String>?,
        onSuccess: ((response: Any?) -> Unit),
        onFailure: (() -> Unit)
    ) {
        // Works like fetchCategory, but uses the personalized map and controller under the same
        // hashCode key.
        DefaultPersonalizedData().also { personalizedData ->
            PresentationFactory.getPersonalizedPresentationData().map[key] = personalizedData
            personalizedData.updatedPublishSubject.onEventConditionallySelfDispose {
                handleResponse(
                    personalizedData.state,
                    personalizedData.vodMediaList,
                    onSuccess,
                    onFailure
                )
            }
        }
        ControllerFactory.personalizedController.getPersonalized(key, additionalQueryParams)
    }

    private fun fetchSurfer(
        onSuccess: ((response: Any?) -> Unit),
        onFailure: (() -> Unit)
    ) {
        // The surfer listener is attached first. The request runs in the following let, after that
        // registration.
        PresentationFactory.getSurferPresentationData().apply {
            surferUpdatedPublishSubject.onEventConditionallySelfDispose {
                handleResponse(
                    it,
                    vodMediaList,
                    onSuccess,
                    onFailure
                )
            }
        }.let {
            ControllerFactory.surferController.getSurfer()
        }
    }

    private fun fetchTrendingLive(
        onSuccess: ((response: Any?) -> Unit),
        onFailure: (() -> Unit)
    ) {
        // Without program data, the trending request waits for the first program event of any
        // state. When program data is ready, it is sent right after the listener is attached
        // below.
        if (!isProgramDataAvailable()) PresentationFactory.getProgramPresentationData().programDataSubject.onEventSelfDispose {
            ControllerFactory.datumController.fetchTrendingLive()
        }
        PresentationFactory.getDatumPresentationData().apply {
            trendingLiveUpdatedPublishSubject.onEventConditionallySelfDispose {
                handleResponse(
                    it,
                    trendingLive,
                    onSuccess,
                    onFailure
                )
            }
        }.let {
            if (isProgramDataAvailable())
                ControllerFactory.datumController.fetchTrendingLive()
        }
    }

    private fun handleLiveResponse(
        dataState: PresentationDataState,
        channels: List<SpectrumChannel>,
        onSuccess: ((response: Any?) -> Unit),
        onFailure: (() -> Unit)
    ): Boolean {
        // Runs only when both inputs are loaded and the state is not ERROR, so an error state here
        // returns false instead of calling onFailure. Each kept channel becomes its cached
        // now-showing entry.
        return if (isProgramDataAvailable() && isChannelsDataAvailable() && dataState != PresentationDataState.ERROR) {
            // Evaluated lazily so channels already covered by an earlier channel's numbers are skipped
            val channelNumbers = LinkedHashSet<Int>()
            // The sequence is lazy, so each channel passes the filter after earlier channels have
            // added their numbers. Example: channel A has associated number 5 and source numbers
            // [5, 105]. A later channel B with associated number 105 is then skipped.
            handleResponse(
                dataState,
                channels
                    .asSequence()
                    .filter { !channelNumbers.contains(it.associatedChannelNumber) }
                    .map { channel ->
                        channel.sourceChannel.channelNumbers.forEach { channelNumbers.add(it) }
                        ControllerFactory.programDataController.getCachedNowShowForChannel(
                            channel
                        )
                    }
                    .toMutableList(),
                onSuccess, onFailure
            )
        } else false
    }

    /**
     * Returns true only when a terminal state (COMPLETE or ERROR) was passed to a callback. The
     * conditional listeners receive this value, which tells them whether the event was handled.
     */
    private fun <T> handleResponse(
        dataState: PresentationDataState,
        response: T,
        onSuccess: ((response: T) -> Unit)?,
        onFailure: (() -> Unit)?
    ): Boolean {
        var handled = true
        when (dataState) {
            PresentationDataState.COMPLETE -> onSuccess?.invoke(response)
            PresentationDataState.ERROR -> onFailure?.invoke()
            else -> handled = false
        }
        return handled
    }

    private fun handleSportsResponse(
        dataState: PresentationDataState,
        sportsResponse: List<GameSchedule>?,
        onSuccess: ((response: Any?) -> Unit),
        onFailure: (() -> Unit)
    ): Boolean {
        // Keeps a game only on guide ids whose channel is currently showing the game's program,
        // and gives one copy per matching guide id. Example: game P has guide ids [10, 20] and
        // only channel 10 shows P now. The result is one copy of P with guide ids [10]. A null
        // sports list stays null.
        fun getSportsGamesForChannel(): List<GameSchedule>? {
            val channelTmsIdMap = PresentationFactory.getChannelsPresentationData().channelTmsIdMap
            val programDataController = CommonControllerContext().programDataController
            return sportsResponse?.flatMap { gameSchedule ->
                gameSchedule.tmsGuideIds.filter { tmsGuideId ->
                    gameSchedule.tmsProgramId == programDataController.getCachedNowShowForChannel(
                        channelTmsIdMap[tmsGuideId]
                    )?.tmsProgramId
                }.map { tmsGuideId ->
                    gameSchedule.copy(tmsGuideIds = listOf(tmsGuideId))
                }
            }
        }

        // Unlike the live path, an ERROR state still reaches onFailure here, as long as both
        // inputs are loaded.
        return if (isProgramDataAvailable() && isChannelsDataAvailable())
            handleResponse(
                dataState, getSportsGamesForChannel(),
                onSuccess, onFailure
            )
        else false
    }

    /**
     * Channels count as available as soon as the display list is non-empty.
     */
    private fun isChannelsDataAvailable() =
        PresentationFactory.getChannelsPresentationData().guideDisplayChannels.isNotEmpty()

    /**
     * Only COMPLETE counts. REFRESH_IN_PROGRESS is treated as not available.
     */
    private fun isProgramDataAvailable() =
        PresentationFactory.getProgramPresentationData().programDataState == PresentationDataState.COMPLETE

    override fun fetch(
        metaDataApiSource: MetaDataApiSource?,
        onSuccess: ((response: Any?) -> Unit),
        onFailure: (() -> Unit)
    ) {
        // A missing source returns success with null straight away and skips the data preparation.
        if (metaDataApiSource == null) {
            onSuccess.invoke(null)
            return
        }

        // Runs before routing so that channel and program loading is under way for paths that wait
        // on it.
        ensureRequiredDataAvailable()

        // The endpoint is compared against each known name in turn, and the first match wins. An
        // endpoint that matches nothing returns without calling either callback.
        val endpoint = metaDataApiSource.endpointName

        if (endpoint == EntryPointName.SURFER.serializedName) return fetchSurfer(
            onSuccess,
            onFailure
        )

        if (endpoint == EntryPointName.MY_LIBRARY.serializedName) return fetchMyLibrary(
            onSuccess,
            onFailure
        )

        if (endpoint == EntryPointName.CDVR.serializedName) return fetchCdvr(
            onSuccess,
            onFailure
        )

        if (endpoint == Service.Epgs.EpgsEndpointsType.GetEpgsSportsV1.path) return fetchLiveSports(
            onSuccess,
            onFailure
        )

        if (endpoint == Service.Epgs.EpgsEndpointsType.GetEpgsGuideV4.path) return fetchLive(
            onSuccess,
            onFailure
        )

        if (endpoint == Service.Datum.DatumEndpointsType.GetDatumTrendingLiveV1.path) return fetchTrendingLive(
            onSuccess,
            onFailure
        )

        // The source's hashCode is used as the map key. Sources with the same hash share one slot,
        // and a later call replaces the earlier holder.
        if (endpoint == EntryPointName.CATEGORY.serializedName) return fetchCategory(
            metaDataApiSource.hashCode(),
            metaDataApiSource.additionalQueryParams,
            onSuccess,
            onFailure
        )

        if (endpoint == EntryPointName.PERSONALIZED.serializedName) return fetchPersonalized(
            metaDataApiSource.hashCode(),
            metaDataApiSource.additionalQueryParams,
            onSuccess,
            onFailure
        )
    }

    override fun fetchEventFromMedia(
        media: Media,
        onSuccess: ((response: UnifiedEvent?) -> Unit),
        onFailure: (() -> Unit)
    ) {
        when (media.type) {
            MediaType.Event -> {
                // A programme id goes straight to fetchProductByTmsId. Without one, a provider
                // asset id builds an on-demand product lookup, and success passes the first media
                // result or null. With neither id, onFailure is called.
                media.tmsProgramId?.let {
                    ControllerFactory.productController.fetchProductByTmsId(
                        it,
                        onSuccess,
                        onFailure
                    )
                } ?: if (media.providerAssetId != null) {
                    ControllerFactory.productController.fetchProduct(
                        event = UnifiedEventFactory.from(media),
                        actionContext = UnifiedActionContext.ondemand,
                        onSuccessLogic = { unifiedProduct ->
                            onSuccess(unifiedProduct.media.results.firstOrNull())
                        },
                        onFailureLogic = onFailure
                    )
                } else onFailure()
            }

            MediaType.Series -> {
                // With no series id, neither callback is called.
                media.tmsSeriesId?.let {
                    ControllerFactory.seriesController.fetchSeriesPreferredEpisodeById(
                        it,
                        onSuccessLogic = { response ->
                            onSuccess(response)
                        },
                        onFailureLogic = { onFailure() }
                    )
                }
            }

            MediaType.Service -> {
                // Builds a network event at once with no request. Every guide id is added as a
                // Long. The service id is the first guide id that channelTmsIdMap contains, and it
                // is set only once. Example: guide ids [7, 9] with only 9 in the map give ids [7,
                // 9] and service id 9.
                onSuccess(UnifiedEvent().apply {
                    type = UnifiedEvent.UnifiedEventType.NETWORK
                    PresentationFactory.getChannelsPresentationData().also {
                        this.tmsGuideServiceIds = arrayListOf<Long>().apply {
                            media.tmsGuideIds?.forEach { guideId ->
                                add(guideId.toLong())
                                if (tmsGuideServiceId == null && it.channelTmsIdMap.containsKey(
                                        guideId
                                    )
                                ) tmsGuideServiceId = guideId
                            }
                        }
                    }
                })
            }

            else -> onSuccess(null)
        }
    }
}
