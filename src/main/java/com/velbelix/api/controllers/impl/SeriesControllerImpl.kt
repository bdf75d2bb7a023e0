/*
 * Fetches a TV series for the product page and picks the episode to show for it, choosing between
 * two request paths with the entryPointMigrationEnabled setting. With the flag on, the series URL
 * comes from an API-config path template with the series id filled in. With it off, the code first
 * listens on the entry-point subject, starts fetchEntryPointsAsync, and only on COMPLETE builds
 * the URL from entry-point data. Results are stored on the shared product page presentation data
 * and then either passed to caller callbacks or announced as COMPLETE or ERROR through that data's
 * publish subject. Requests run on the io scheduler and results are handled on the computation
 * scheduler.
 */
package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.controllers.SeriesController
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.base.ServiceController
import com.velbelix.data.base.onSuccess
import com.velbelix.data.models.entryPoint.EntryPointReplaceType
import com.velbelix.data.models.unified.UnifiedAction
import com.velbelix.data.models.unified.UnifiedActionContext
import com.velbelix.data.models.unified.UnifiedActionType
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.models.unified.UnifiedSeries
import com.velbelix.data.services.apiconfig.Service
import com.velbelix.data.services.apiconfig.Service.Nns.NnsEndpointsType
import com.velbelix.data.utils.ServiceParamsUtil
import com.velbelix.data.utils.UnifiedEventFactory
import com.velbelix.util.SpectrumPresentationObserver

import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Has no state of its own apart from entryPointSubscription. Everything else is read from or
 * written to PresentationFactory and ControllerFactory singletons.
 */
class SeriesControllerImpl : SeriesController {
    /**
     * Query parameter keys that fetchSeriesParams writes into entry-point series requests.
     */
    private companion object {
        @Deprecated("")
        const val AIRTIME_UTC_SEC = "airtimeUtcSec"
        @Deprecated("")
        const val TMS_GUIDE_SERVICE_ID = "tmsGuideServiceId"
        @Deprecated("")
        const val APP_CONTEXT = "app"
        @Deprecated("")
        const val EPISODE_TMS_ID = "episodeTmsId"
    }

    /**
     * The single pending listener shared by all three entry-point fetches. Each fetch disposes the
     * previous listener before attaching a new one, so a newer call cancels an older call that is
     * still waiting for entry points.
     */
    private var entryPointSubscription: Disposable? = null

    /**
     * Marks the product page as refreshing, fills the series id into the GetSeriesByTmsSeriesIdV1
     * path, then stores the fetched series and hands it to onSuccessLogic. Both callbacks are
     * optional and run on the computation scheduler.
     */
    private fun fetchSeriesApiConfig(event: UnifiedEvent, application: String, onSuccessLogic: ((UnifiedSeries) -> (Unit))?, onFailureLogic: (() -> (Unit))?) {
        // Set before the request starts, so the no-callback fetchSeriesEntryPoint sees a refresh
        // in progress and returns early instead of starting a second load.
        PresentationFactory.getProductPagePresentationData().setProductPageUpdateState(PresentationDataState.REFRESH_IN_PROGRESS)

        val serviceController = ServiceController
        val fetchSeriesConfig = serviceController.getServiceRequestConfig(NnsEndpointsType.GetSeriesByTmsSeriesIdV1)

        // The !! throws NullPointerException here, before any request, if no config exists for the
        // endpoint.
        val seriesUrl = ControllerFactory.apiConfigController.replacePlaceholders(fetchSeriesConfig?.path!!, mapOf("tmsProviderSeriesId" to event.tmsSeriesIdStr))

        // Parameters are built from the endpoint's own params, nnsParams, the event and the
        // application name, which is the action context name passed in by fetchSeries.
        serviceController
            .newFetchMediaService(fetchSeriesConfig)
            .fetchSeriesById(seriesUrl, ControllerFactory.apiConfigController.processParameters(fetchSeriesConfig.params, ServiceParamsUtil.nnsParams, event, application))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .onSuccess { unifiedSeries ->
                PresentationFactory.getProductPagePresentationData().series = unifiedSeries
                // The series is stored before the callback runs, so the callback can read it back
                // from the product page data.
                onSuccessLogic?.invoke(unifiedSeries)

            }
            .onFailure {
                onFailureLogic?.invoke()
            }
            .invoke()
    }

    /**
     * Loads a series by a bare id through the same endpoint and converts it into a UnifiedEvent
     * for the preferred episode. It neither changes the product page state nor caches the series.
     */
    private fun fetchSeriesByIdApiConfig(tmsId: String, onSuccessLogic: ((UnifiedEvent) -> Unit)?, onFailureLogic: (() -> Unit)?) {
        val serviceController = ServiceController
        val fetchSeriesConfig = serviceController.getServiceRequestConfig(NnsEndpointsType.GetSeriesByTmsSeriesIdV1)
        val fetchSeriesUrl = ControllerFactory.apiConfigController.replacePlaceholders(fetchSeriesConfig?.path!!, mapOf("tmsProviderSeriesId" to tmsId))
        // Unlike fetchSeriesApiConfig, no event or application is passed, so only the config
        // params and nnsParams are processed.
        val fetchSeriesParams = ControllerFactory.apiConfigController.processParameters(fetchSeriesConfig?.params, ServiceParamsUtil.nnsParams)

        serviceController
            .newFetchMediaService(fetchSeriesConfig)
            .fetchSeriesById(fetchSeriesUrl, fetchSeriesParams)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .onSuccess { unifiedSeries ->
                onSuccessLogic?.invoke(UnifiedEventFactory.from(unifiedSeries, getPreferredEpisode(unifiedSeries)))
            }
            .onFailure { onFailureLogic?.invoke() }
            .invoke()
    }

    /**
     * Entry-point version of the by-id lookup: it waits for the entry points to load, then builds
     * the series URL from them.
     */
    private fun fetchSeriesByIdEntryPoint(tmsId: String, onSuccessLogic: ((UnifiedEvent) -> Unit)?, onFailureLogic: (() -> Unit)?) {
        entryPointSubscription?.dispose()
        entryPointSubscription = PresentationFactory.getEntryPointPresentationData().entryPointPublishSubject
            .subscribeWith(object : SpectrumPresentationObserver<PresentationDataState>() {
                override fun onEvent(state: PresentationDataState) {
                    // The listener disposes itself on its first event, so later emissions from the
                    // shared subject cannot start another fetch.
                    entryPointSubscription?.dispose()
                    when (state) {
                        PresentationDataState.COMPLETE -> {
                            // The URL is resolved from entry-point data by TMS series id. If it
                            // resolves to null, the !! below throws.
                            val seriesUrl = ControllerFactory.entryPointController.getEventUrlById(tmsId, EntryPointReplaceType.TMS_SERIES_ID)

                            ServiceController
                                .let {
                                    // The config is looked up by the general Service.Nns() rather
                                    // than a specific endpoint type as in the API-config path.
                                    val fetchSeriesConfig = it.getServiceRequestConfig(Service.Nns())

                                    it.newFetchMediaService(fetchSeriesConfig)
                                }
                                .fetchUnifiedSeriesById(seriesUrl!!, ServiceParamsUtil.productParams)
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.computation())
                                .onSuccess { unifiedSeries ->
                                    onSuccessLogic?.invoke(UnifiedEventFactory.from(unifiedSeries, getPreferredEpisode(unifiedSeries)))
                                }
                                .onFailure { onFailureLogic?.invoke() }
                                .invoke()
                        }
                        else -> { onFailureLogic?.invoke() }
                    }
                }
            })

        // Called only after the listener is attached, so the state emitted by this fetch reaches
        // it.
        ControllerFactory.entryPointController.fetchEntryPointsAsync()
    }

    /**
     * Entry-point version of the callback fetchSeries. The URL comes from getVodAssetUrl(event)
     * and the parameters from fetchSeriesParams. It stores the series but, unlike
     * fetchSeriesApiConfig, does not set the product page update state.
     */
    private fun fetchSeriesEntryPoint(event: UnifiedEvent, actionContext: UnifiedActionContext, onSuccessLogic: ((UnifiedSeries) -> Unit)?, onFailureLogic: (() -> Unit)?) {
        entryPointSubscription?.dispose()
        entryPointSubscription = PresentationFactory.getEntryPointPresentationData().entryPointPublishSubject
            .subscribeWith(object : SpectrumPresentationObserver<PresentationDataState>() {
                override fun onEvent(state: PresentationDataState) {
                    // Self-disposal on the first state, as in fetchSeriesByIdEntryPoint.
                    entryPointSubscription?.dispose()
                    when (state) {
                        PresentationDataState.COMPLETE -> {
                            val seriesUrl = ControllerFactory.entryPointController.getVodAssetUrl(event)

                            ServiceController
                                .let {
                                    val fetchSeriesConfig = it.getServiceRequestConfig(Service.Nns())

                                    it.newFetchMediaService(fetchSeriesConfig)
                                }
                                .fetchSeriesById(seriesUrl!!, fetchSeriesParams(event, actionContext))
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.computation())
                                .onSuccess { unifiedSeries ->
                                    PresentationFactory.getProductPagePresentationData().series = unifiedSeries

                                    // Called after the series is cached, matching
                                    // fetchSeriesApiConfig.
                                    onSuccessLogic?.invoke(unifiedSeries)
                                }
                                .onFailure { onFailureLogic?.invoke() }
                                .invoke()
                        }
                        else -> { onFailureLogic?.invoke() }
                    }
                }
            })

        ControllerFactory.entryPointController.fetchEntryPointsAsync()
    }

    /**
     * Builds the entry-point request parameters. It starts from a copy of productParams, adds the
     * airtime and the app context, adds the guide service id and episode id when known, and
     * applies the profile overrides last. Because the overrides come last, they replace any key
     * with the same name: an override "app" to "x" makes the final app value "x".
     */
    private fun fetchSeriesParams(event: UnifiedEvent, actionContext: UnifiedActionContext): MutableMap<String, String> {
        // toMutableMap copies the map, so adding keys leaves the shared productParams untouched.
        val params = ServiceParamsUtil.productParams.toMutableMap().also {
            // Prefers the single tmsGuideServiceId and falls back to the first entry of
            // tmsGuideServiceIds. If both are missing, the key is left out.
            val tmsGuideId = event.tmsGuideServiceId ?: event.tmsGuideServiceIds.firstOrNull()?.toString()
            // Only the first program id is sent. If there are none, EPISODE_TMS_ID is omitted.
            val episodeTmsId = event.tmsProgramIds.firstOrNull()

            it.putAll(mapOf(
                AIRTIME_UTC_SEC to event.details.schedStartTimeSec.toString(),
                APP_CONTEXT to actionContext.name
            ))

            tmsGuideId?.let { id -> it.put(TMS_GUIDE_SERVICE_ID, id) }
            episodeTmsId?.let { id -> it.put(EPISODE_TMS_ID, id) }

            val configSettings = PresentationFactory.getConfigSettingsPresentationData().settings
            configSettings.nnsProfileOverrides.forEach { (key: String, value: String) ->
                it.put(key, value.toString())
            }
        }

        return params
    }

    /**
     * For each season, finds the lowest-numbered episode that has a watch-on-demand action, skips
     * season number 0, and returns the match from the lowest season number. Example: season 0 has
     * episode 1, season 2 has episode 3 and season 1 has episode 5; the result is season 1,
     * episode 5.
     */
    private fun getFirstAvailableEpisode(series: UnifiedSeries): UnifiedEvent {
        val firstAvailableEpisodeBySeason = series.seasons.mapNotNull { season ->
            season.episodes
                .filter { episode -> hasWatchOnDemandStream(episode) }
                .sortedBy { it.details.episodeNumber }
                .firstOrNull()
                ?.let { event ->
                    if (season.number != 0) {
                        // Pairs the season number with its episode so the seasons can be ordered
                        // by number rather than by list position.
                        season.number to event
                    } else
                        null
                }
        }.sortedBy { it.first }.firstOrNull()

        // fall back to the first episode of the first season
        return firstAvailableEpisodeBySeason?.second
            ?: series.seasons[0].episodes[0]
    }

    /**
     * preferredEpisode holds list positions, not season or episode numbers. An out-of-range index
     * throws instead of falling back. With no preferred episode, the first available episode is
     * used.
     */
    internal fun getPreferredEpisode(series: UnifiedSeries): UnifiedEvent {
        val preferredEpisode = series.preferredEpisode?.let { preferredEpisode ->
            series.seasons[preferredEpisode.seasonIndex].episodes[preferredEpisode.episodeIndex]
        }

        return preferredEpisode ?: getFirstAvailableEpisode(series)
    }

    /**
     * True when the default action group contains a watchOnDemandIP action. A null group or null
     * action list gives false.
     */
    private fun hasWatchOnDemandStream(episode: UnifiedEvent): Boolean {
        val watchOnDemandStream = episode
            .actionGroups
            ?.defaultGroup
            ?.actionObjects
            ?.firstOrNull { action -> action.actionType == UnifiedActionType.watchOnDemandIP }

        return watchOnDemandStream != null
    }

    /**
     * Writes the state before emitting it, so subscribers reading productPageUpdateState on the
     * event see the new value.
     */
    internal fun updateAndPublishSubject(presentationDataState: PresentationDataState) {
        val productPagePresentationData = PresentationFactory.getProductPagePresentationData()

        productPagePresentationData.setProductPageUpdateState(presentationDataState)
        productPagePresentationData.productPageUpdatedPublishSubject.onNext(presentationDataState)
    }

    /**
     * Searches only the cached series, so it returns null until a series has been stored or when
     * no episode's first program id matches. An episode with an empty tmsProgramIds list throws
     * here.
     */
    override fun fetchEpisode(tmsId: String): UnifiedEvent? {
        return PresentationFactory.getProductPagePresentationData().series
            ?.episodesOfAllSeasons?.firstOrNull { it.tmsProgramIds[0] == tmsId }
    }

    /**
     * The flag picks the path: true uses the API config with actionContext.name as the
     * application, and false waits for entry points.
     */
    override fun fetchSeries(event: UnifiedEvent, actionContext: UnifiedActionContext, onSuccessLogic: ((UnifiedSeries) -> (Unit))?, onFailureLogic: (() -> (Unit))?) {
        val configSettings = PresentationFactory.getConfigSettingsPresentationData().settings

        if (configSettings.entryPointMigrationEnabled) {
            fetchSeriesApiConfig(event, actionContext.name, onSuccessLogic, onFailureLogic)
        } else {
            fetchSeriesEntryPoint(event, actionContext, onSuccessLogic, onFailureLogic)
        }
    }

    /**
     * Same flag choice for the by-id lookup. Both paths deliver the preferred episode, not the
     * series.
     */
    override fun fetchSeriesPreferredEpisodeById(tmsId: String, onSuccessLogic: ((UnifiedEvent) -> Unit)?, onFailureLogic: (() -> Unit)?) {
        val configSettings = PresentationFactory.getConfigSettingsPresentationData().settings

        if (configSettings.entryPointMigrationEnabled) {
            fetchSeriesByIdApiConfig(tmsId, onSuccessLogic, onFailureLogic)
        } else {
            fetchSeriesByIdEntryPoint(tmsId, onSuccessLogic, onFailureLogic)
        }
    }

    /**
     * Matches the group by its exact title text and returns null when no group has that title.
     */
    override fun fetchWatchHereActions(event: UnifiedEvent): List<UnifiedAction>? {
        return event
            .actionGroups
            .othersGroup
            .firstOrNull { it.title == "Watch Here" }
            ?.actionObjects
    }
    /**
     * Same lookup as fetchWatchHereActions, for the "Watch On TV" group.
     */
    override fun fetchWatchOnTvActions(event: UnifiedEvent): List<UnifiedAction>? {
        return event
            .actionGroups
            .othersGroup
            .firstOrNull { it.title == "Watch On TV" }
            ?.actionObjects
    }

    /**
     * Variant without callbacks. The outcome is announced as COMPLETE or ERROR through the product
     * page publish subject.
     */
    override fun fetchSeries(event: UnifiedEvent, actionContext: UnifiedActionContext) {
        val configSettings = PresentationFactory.getConfigSettingsPresentationData().settings

        if (configSettings.entryPointMigrationEnabled) {
            fetchSeriesApiConfig(event, actionContext.name)
        } else {
            fetchSeriesEntryPoint(event, actionContext)
        }
    }

    /**
     * Reports through updateAndPublishSubject instead of callbacks.
     */
    private fun fetchSeriesEntryPoint(event: UnifiedEvent, actionContext: UnifiedActionContext) {
        val productPagePresentationData = PresentationFactory.getProductPagePresentationData()

        // Skips the call while a refresh is running. REFRESH_IN_PROGRESS is set only once entry
        // points are COMPLETE, so a second call made before then replaces the first call's
        // listener rather than being skipped.
        if (productPagePresentationData.productPageUpdateState == PresentationDataState.REFRESH_IN_PROGRESS) {
            return
        }

        entryPointSubscription?.dispose()
        entryPointSubscription = PresentationFactory.getEntryPointPresentationData().entryPointPublishSubject
            .subscribeWith(object : SpectrumPresentationObserver<PresentationDataState>() {
                override fun onEvent(state: PresentationDataState) {
                    entryPointSubscription?.dispose()
                    when (state) {
                        PresentationDataState.COMPLETE -> {
                            // Marked as refreshing only now, when the request is about to start,
                            // so the guard above does not block calls while entry points are still
                            // loading.
                            productPagePresentationData.setProductPageUpdateState(PresentationDataState.REFRESH_IN_PROGRESS)

                            val productPageUrl = ControllerFactory.entryPointController
                                .getVodAssetUrl(event)

                            ServiceController
                                .let {
                                    val fetchSeriesConfig = it.getServiceRequestConfig(Service.Nns())

                                    it.newFetchMediaService(fetchSeriesConfig)
                                }
                                .fetchSeriesById(productPageUrl!!, fetchSeriesParams(event, actionContext))
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.computation())
                                .onSuccess { unifiedSeries ->
                                    PresentationFactory.getProductPagePresentationData().series = unifiedSeries

                                    // Published after the series is cached, so subscribers on
                                    // COMPLETE can read it.
                                    updateAndPublishSubject(PresentationDataState.COMPLETE)
                                }
                                .onFailure {
                                    updateAndPublishSubject(PresentationDataState.ERROR)
                                }
                                .invoke()
                        }
                        else -> {
                            // A non-COMPLETE entry-point state is published as ERROR without the
                            // product page request ever being made.
                            updateAndPublishSubject(PresentationDataState.ERROR)
                        }
                    }
                }
            })

        ControllerFactory.entryPointController.fetchEntryPointsAsync()
    }

    /**
     * API-config version without callbacks. Unlike the entry-point version it has no in-progress
     * guard, and it publishes COMPLETE on success and ERROR on failure.
     */
    private fun fetchSeriesApiConfig(event: UnifiedEvent, application: String) {
        PresentationFactory.getProductPagePresentationData().setProductPageUpdateState(PresentationDataState.REFRESH_IN_PROGRESS)

        val serviceController = ServiceController
        val fetchSeriesConfig = serviceController.getServiceRequestConfig(NnsEndpointsType.GetSeriesByTmsSeriesIdV1)

        // Throws here via !! if the endpoint has no config, before anything is published.
        val seriesUrl = ControllerFactory.apiConfigController.replacePlaceholders(fetchSeriesConfig?.path!!, mapOf("tmsProviderSeriesId" to event.tmsSeriesIdStr))

        serviceController
            .newFetchMediaService(fetchSeriesConfig)
            .fetchSeriesById(seriesUrl, ControllerFactory.apiConfigController.processParameters(fetchSeriesConfig.params, ServiceParamsUtil.nnsParams, event, application))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .onSuccess { unifiedSeries ->
                PresentationFactory.getProductPagePresentationData().series = unifiedSeries
                updateAndPublishSubject(PresentationDataState.COMPLETE)
            }
            .onFailure { updateAndPublishSubject(PresentationDataState.ERROR) }
            .invoke()
    }
}
