/*
 * Keeps a per-channel cache of guide shows inside the shared program presentation data and fills
 * it from the guide service. fetchProgramData publishes REFRESH_IN_PROGRESS and clears the cache
 * when it is stale or too old. It then either queues GET requests per id chunk and fetch period
 * and sends them one after another, or sends one POST for channels missing shows. Responses are
 * merged into per-id ChannelShows stores, matching channels are flagged loaded, and COMPLETE or
 * ERROR goes to the state subject. refreshNowAndNext fetches at once and then on a repeating
 * interval; the now and next lookups read only the cache.
 */
package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.controllers.GuideFetchPeriodsController
import com.velbelix.api.controllers.ProgramDataController
import com.velbelix.api.extensions.daysToSeconds
import com.velbelix.api.extensions.hoursToSeconds
import com.velbelix.api.extensions.millisToSeconds
import com.velbelix.api.extensions.minutesToMillis
import com.velbelix.api.extensions.secondsToMillis
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.ProgramPresentationData
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.api.presentation.models.PresentationDataState.COMPLETE
import com.velbelix.api.presentation.models.PresentationDataState.ERROR
import com.velbelix.api.presentation.models.PresentationDataState.REFRESH_IN_PROGRESS
import com.velbelix.data.base.ServiceController
import com.velbelix.data.base.SpectrumException
import com.velbelix.data.base.onSuccess
import com.velbelix.data.models.GetGuideV4
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.guide.ChannelShows
import com.velbelix.data.models.guide.GetGuideV4Request
import com.velbelix.data.models.guide.GuideRequestBody
import com.velbelix.data.models.streaming.ChannelShow
import com.velbelix.data.services.apiconfig.Service
import com.velbelix.data.services.apiconfig.ServiceRequestConfig
import com.velbelix.data.utils.TimeUtility
import com.velbelix.logging.SystemLog
import com.velbelix.logging.Tagger

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.Date
import java.util.Queue
import java.util.concurrent.TimeUnit

class ProgramDataControllerImpl : ProgramDataController {

    companion object : Tagger("ProgramDataControllerImpl")
    /**
     * Holds the repeating refresh timer started by refreshNowAndNext; disposed and nulled by
     * stopNowAndNextRefreshSubscription.
     */
    private var nowAndNextSubscription: Disposable? = null

    /**
     * Taken from the factory once, when this controller is built.
     */
    private val guideFetchPeriods: GuideFetchPeriodsController = ControllerFactory.guideFetchPeriodsController

    /**
     * Returns null for a null channel, a null id or an id with no cache entry; otherwise returns
     * the first show whose range holds now, with the start included and the end excluded. For
     * example, with shows 100–200 and 200–300 and now at 200, the second one is returned.
     */
    override fun getCachedNowShowForChannel(channel: SpectrumChannel?): ChannelShow? {
        if (channel == null) {
            return null
        }

        if (channel.tmsGuideId == null) {
            return null
        }

        val channelGuideStore = programData.programDataMap[channel.tmsGuideId]

        if (channelGuideStore != null) {
            val currentTimeSeconds = System.currentTimeMillis().millisToSeconds()
            return channelGuideStore.allShows.firstOrNull { it.startTimeUtcSeconds <= currentTimeSeconds && it.endTimeUtcSeconds > currentTimeSeconds }
        } else {
            log.d("Error getting now show, no nowAndNextData for channel: " + channel.tmsGuideId)
        }

        return null
    }

    /**
     * Only one sample is checked: the show airing now on the first map entry. It returns true once
     * that show's lastUpdateTime plus the max age is at or before now; for example, a 30-minute
     * limit is 1,800,000 ms, so an update at T expires at T + 1,800,000. An empty map or no show
     * airing now gives false.
     */
    private fun checkForMaxCacheAge(presentationData: ProgramPresentationData): Boolean {
        val configSettings = PresentationFactory.getConfigSettingsPresentationData().settings
        val currentTimeMillis = System.currentTimeMillis()
        val maxCacheAge = minutesToMillis(configSettings.programCacheMaxAgeMinutes().toLong())
        presentationData.programDataMap.entries.firstOrNull()?.value?.getShowAtTimeUtcSec(currentTimeMillis.millisToSeconds().toLong())?.let {
            return it.lastUpdateTime + maxCacheAge <= currentTimeMillis
        }
        return false
    }

    /**
     * The fold keeps the show with the smallest start strictly after now, whatever the order of
     * allShows; on equal starts the first one seen stays. Unlike the now lookup, a null id is not
     * rejected here and simply goes to the map lookup.
     */
    override fun getCachedNextShowForChannel(channel: SpectrumChannel?): ChannelShow? {
        if (channel == null) {
            return null
        }

        val channelGuideStore = programData.programDataMap[channel.tmsGuideId]

        if (channelGuideStore != null) {
            val currentTimeSeconds = System.currentTimeMillis().millisToSeconds()
            return channelGuideStore.allShows.fold(null) { nextShow: ChannelShow?, show: ChannelShow ->
                if (show.startTimeUtcSeconds > currentTimeSeconds && (nextShow == null || show.startTimeUtcSeconds < nextShow.startTimeUtcSeconds)) {
                    show
                } else {
                    nextShow
                }
            }
        } else {
            SystemLog.logger.d("Error getting next show, no nowAndNextData for channel: " + channel.tmsGuideId)
        }

        return null
    }

    // Sends the queued requests one at a time; each response triggers the next one.
    @Synchronized
    internal fun fetchGuideDataGet(
        hourPeriod: Int,
        onSuccessNowAndNext: ((Map<String, List<ChannelShow>>) -> Unit)?,
        onFailureNowAndNext: (() -> Unit)?
    ) {
        // The shared queue running empty is the only thing that ends the chain of recursive calls.
        if (requestQueue.peek() == null) {
            log.d("------------------------- done with requests ------------------------- ")
            return
        }
        // The request is taken off before it is sent, so the recursive call from its callback
        // moves on to the next entry.
        val request = requestQueue.remove()

        val (period, tmsGuideIdRequestList) = request

        // The period is in seconds, so it is multiplied by 1000 for Date.
        log.d("create requests: period: $period, ${Date(period.times(1000))}, chl size: ${tmsGuideIdRequestList.size}")
        val tmsGuideIds = tmsGuideIdRequestList.joinToString(",")
        val guideService = ServiceController.newGuideService(guideServiceRequestConfig)

        val path = guideServiceRequestConfig?.path!!
        guideService.fetchGuideData(path, hourPeriod, period, tmsGuideIds)
            .onSuccess {
                log.d("onSuccess: period: $period, ${Date(period.times(1000L))}, chl size: ${tmsGuideIdRequestList.size}")
                // On an empty response no shows are stored, but each requested id is still marked
                // loaded; both branches publish COMPLETE.
                if (it.isNotEmpty()) {
                    log.i("Guide segment request successful.")
                    addShowsToChannelMap(it)
                    programData.nowAndNextStale = false
                    onSuccessNowAndNext?.invoke(it)
                    notifyProgramDataUpdateSubject(COMPLETE)
                } else {
                    for (tmsId in tmsGuideIdRequestList) {
                        updateChannelLoadedState(tmsId)
                    }
                    notifyProgramDataUpdateSubject(COMPLETE)
                }
                // The next request starts from inside this callback, so requests never overlap.
                fetchGuideDataGet(hourPeriod, onSuccessNowAndNext, onFailureNowAndNext)
            }
            .onFailure {
                log.d("onFailure: period: $period, ${Date(period.times(1000L))}, chl size: ${tmsGuideIdRequestList.size}")
                // A failed request publishes ERROR but still goes on to the next request, and a
                // later success sets the state back to COMPLETE.
                onFailureNowAndNext?.invoke()
                onFailure(tmsGuideIdRequestList, it)
                fetchGuideDataGet(hourPeriod, onSuccessNowAndNext, onFailureNowAndNext)
            }
            .invoke()

    }

    internal fun fetchGuideDataGet(
        channels: List<SpectrumChannel>,
        startDateTime: Long,
        hourPeriod: Int,
        onSuccessNowAndNext: ((Map<String, List<ChannelShow>>) -> Unit)?,
        onFailureNowAndNext: (() -> Unit)?
    ) {

        // Ids are sorted by numeric value before duplicates are dropped, for example "12","3","12"
        // becomes "3","12". Unlike the POST path, ids that already have cached shows are not
        // filtered out.
        val tmsGuideList = getUnfilteredGuideIdList(channels).sortedBy { it.toInt() }.distinct()

        when {
            tmsGuideList.isNotEmpty() -> {
                val periods = guideFetchPeriods.getFetchPeriods(startDateTime)

                // One request per chunk and period, chunk by chunk: 250 ids with 100 per call and
                // 3 periods give 3 chunks × 3 periods = 9 requests.
                tmsGuideList.chunked(guideV4.maxTmsGuideIdsPerCall).forEach { tmsGuideIdChunks ->
                    periods.forEach { period -> requestQueue.add(GetGuideV4Request(period, tmsGuideIdChunks)) }
                }
            }
            else -> {
                // With no ids to ask for, COMPLETE is published and nothing is queued or sent.
                log.i("Guide segment request ignored. Already have requested data.")
                notifyProgramDataUpdateSubject(COMPLETE)
                return
            }
        }

        // Starts draining the queue; entries still waiting in the shared queue are sent in the
        // same chain.
        fetchGuideDataGet(hourPeriod, onSuccessNowAndNext, onFailureNowAndNext)

    }

    override fun clearExpiredProgramData() {
        programData.programDataMap.values.forEach { channelShows ->
            channelShows.removeExpiredShows()
        }
    }

    /**
     * Current half hour, in seconds, plus 13 days.
     */
    override fun getGuideDataEndTimeSeconds(): Long = TimeUtility.currentHalfHourMillis().millisToSeconds() + 13.daysToSeconds()

    // Find now and next data for all channels
    private fun fetchNowAndNext(onSuccessNowAndNext: ((Map<String, List<ChannelShow>>) -> Unit)? = null, onFailureNowAndNext: (() -> Unit)? = null) {
        val configSettings = PresentationFactory.getConfigSettingsPresentationData().settings
        val startDateTime = System.currentTimeMillis().millisToSeconds()
        // The value passed as the start is now plus the refresh offset, for example now + 7,200 s
        // for an offset of 2 hours; hourPeriod is left to its default.
        val endDateTimeOffset = startDateTime + configSettings.programCacheRefreshOffset().toInt().hoursToSeconds()
        fetchProgramData(PresentationFactory.getChannelsPresentationData().allChannels, endDateTimeOffset, onSuccessNowAndNext = onSuccessNowAndNext, onFailureNowAndNext = onFailureNowAndNext)
    }

    override fun stopNowAndNextRefreshSubscription() {
        nowAndNextSubscription?.dispose()
        nowAndNextSubscription = null
    }

    /**
     * The old timer is disposed first, so each call leaves one timer from this controller running.
     * The interval's first tick comes one full period after the immediate fetch.
     */
    override fun refreshNowAndNext(onSuccessNowAndNext: ((Map<String, List<ChannelShow>>) -> Unit)?, onFailureNowAndNext: (() -> Unit)?) {
        stopNowAndNextRefreshSubscription()

        fetchNowAndNext(onSuccessNowAndNext, onFailureNowAndNext)

        val configSettings = PresentationFactory.getConfigSettingsPresentationData().settings
        nowAndNextSubscription = Observable.interval(configSettings.programCacheRefreshMinutes().toLong(), TimeUnit.MINUTES).onSuccess({
            log.i("nowAndNext onSuccess called.")
            // Marking the data stale makes the next fetchProgramData clear the whole cache before
            // it refetches.
            programData.nowAndNextStale = true
            when {
                ControllerFactory.loginController.isLoginExpired() -> stopNowAndNextRefreshSubscription()
                else -> fetchNowAndNext(onSuccessNowAndNext)
            }
        }).onFailure {
            log.e("Unexpected, onFailure() called for nowAndNextSubscription", it)
            // On a timer error the refresh restarts with no callbacks.
            refreshNowAndNext()
        }()
    }

    override fun fetchProgramData(
        channels: List<SpectrumChannel>,
        startDateTime: Long,
        hourPeriod: Int,
        onSuccessNowAndNext: ((Map<String, List<ChannelShow>>) -> Unit)?,
        onFailureNowAndNext: (() -> Unit)?
    ) {
        notifyProgramDataUpdateSubject(REFRESH_IN_PROGRESS)
        // Clearing happens before either fetch path runs, so the POST filter then sees every
        // channel as missing and asks for all of them.
        if (programData.nowAndNextStale || checkForMaxCacheAge(programData)) {
            programData.programDataMap.clear()
        }

        // The settings flag picks the queued GET path or the single POST.
        if (guideV4.useGetGuideV4) {
            fetchGuideDataGet(channels, startDateTime, hourPeriod, onSuccessNowAndNext, onFailureNowAndNext)
        } else {
            fetchGuideDataPost(channels, startDateTime, hourPeriod, onSuccessNowAndNext, onFailureNowAndNext)
        }
    }

    internal fun fetchGuideDataPost(
        channels: List<SpectrumChannel>,
        startDateTime: Long,
        hourPeriod: Int,
        onSuccessNowAndNext: ((Map<String, List<ChannelShow>>) -> Unit)?,
        onFailureNowAndNext: (() -> Unit)?
    ) {
        // Only channels with no cached store, or with a show missing in the window, are requested.
        val tmsGuideIdRequestList = getFilteredGuideIdList(startDateTime, hourPeriod, channels)

        when {
            tmsGuideIdRequestList.isNotEmpty() -> {
                ServiceController.newGuideService(ServiceController.getServiceRequestConfig(Service.Epgs())).fetchGuideData(
                        "/epgs/api/smarttv/guide/v4/twctv/grid",
                        startDateTime,
                        hourPeriod,
                        GuideRequestBody(tmsGuideIdRequestList)
                ).onSuccess {
                    if (it.isNotEmpty()) {
                        log.i("Guide segment request successful.")
                        addShowsToChannelMap(it)
                        programData.nowAndNextStale = false
                        onSuccessNowAndNext?.invoke(it)
                        notifyProgramDataUpdateSubject(COMPLETE)
                    } else {
                        // An empty response with the live guide enabled counts as done; otherwise
                        // it goes through onFailure with a built exception, which marks the ids
                        // loaded and publishes ERROR.
                        if (PresentationFactory.getConfigSettingsPresentationData().settings.liveGuideEnabled) {
                            tmsGuideIdRequestList.forEach { updateChannelLoadedState(it) }
                            notifyProgramDataUpdateSubject(COMPLETE)
                        } else {
                            onFailure(
                                tmsGuideIdRequestList,
                                SpectrumException(Throwable("Program Data Segment Exception", Throwable("Program data segment response was empty.")))
                            )
                        }
                    }
                }.onFailure {
                    // Unlike the GET path, nothing is chained here; one response ends the fetch.
                    onFailureNowAndNext?.invoke()
                    onFailure(tmsGuideIdRequestList, it)
                }()
            }
            else -> {
                log.i("Guide segment request ignored. Already have requested data.")
                notifyProgramDataUpdateSubject(COMPLETE)
            }
        }
    }

    override fun endOfProgramDataMsByMaxStart(): Long? {
        val programDataMap = programData.programDataMap
        val programDataKeys = programDataMap.iterator()
        // An empty map gives null.
        if (!programDataKeys.hasNext()) {
            return null
        }
        // The first entry seeds the maximum and may give null if it has no shows; the null check
        // in the loop lets a later channel replace it.
        var chShows = programDataKeys.next().value

        // Channels with no shows are skipped. The result is the latest start of each
        // channel's last show, not an end time. For example, last starts at 1,000 s and 1,600 s
        // give 1,600,000 ms.
        var endTimeMsMaxStart : Long? = chShows.allShows.lastOrNull()?.startTimeUtcSeconds?.secondsToMillis()

        while(programDataKeys.hasNext()) {
            chShows = programDataKeys.next().value
            val startTimeMs = chShows.allShows.lastOrNull()?.startTimeUtcSeconds?.secondsToMillis() ?: continue

            if(endTimeMsMaxStart == null || endTimeMsMaxStart < startTimeMs) endTimeMsMaxStart = startTimeMs
        }
        return endTimeMsMaxStart
    }

    internal fun notifyProgramDataUpdateSubject(state: PresentationDataState) {
        // The state field is set before the emit, so subscribers that read programDataState see
        // the new value.
        programData.programDataState = state
        programData.programDataSubject.onNext(state)
    }

    internal fun addShowsToChannelMap(channelResponse: Map<String, List<ChannelShow>>) {
        channelResponse.forEach { (tmsGuideId, channelShows) ->
            val channelGuideStore = programData.programDataMap.getOrElse(tmsGuideId) { ChannelShows(tmsGuideId).also { programData.programDataMap[tmsGuideId] = it } }
            channelShows.forEach {
                channelGuideStore.addGuideShow(it)
            }

            // A channel is marked loaded only after all its shows are added.
            updateChannelLoadedState(tmsGuideId)
        }
    }

    internal fun updateChannelLoadedState(tmsGuideId: String) {
        // Every channel with a matching id is marked.
        PresentationFactory.getChannelsPresentationData().allChannels.filter { it.tmsGuideId == tmsGuideId }.forEach {
            it.isGuideChannelShowsLoaded = true
        }
    }

    internal fun onFailure(tmsGuideIdRequestList: List<String>, exception: SpectrumException) {
        // Failed ids are still marked loaded.
        tmsGuideIdRequestList.forEach { updateChannelLoadedState(it) }
        log.e("Program data segment request failed:", exception)
        notifyProgramDataUpdateSubject(ERROR)
    }

    /**
     * Looked up from the factory on each access, never held here.
     */
    internal val programData: ProgramPresentationData
        get() = PresentationFactory.getProgramPresentationData()

    /**
     * The queue lives in the shared presentation data, so every caller feeds and drains the same
     * one.
     */
    private val requestQueue: Queue<GetGuideV4Request>
        get() = programData.requestQueue

    /**
     * Read from the settings on each access, so a changed setting applies on the next call.
     */
    private val guideV4: GetGuideV4
        get() = PresentationFactory.getConfigSettingsPresentationData().settings.getGuideV4

    /**
     * Resolved on first use by the GET path and reused after that.
     */
    private val guideServiceRequestConfig: ServiceRequestConfig? by lazy {
        ServiceController.getServiceRequestConfig(Service.Epgs.EpgsEndpointsType.GetEpgsGuideV4)
    }

    private fun getUnfilteredGuideIdList(channels: List<SpectrumChannel>): List<String> {
        val listOfTmsGuideIds = mutableListOf<String>()
        channels.forEach { channel ->
            if (channel.sourceChannel != null) {
                listOfTmsGuideIds.add(channel.tmsGuideId)
            }
        }
        return listOfTmsGuideIds
    }

    /**
     * Keeps the order of the unfiltered list.
     */
    private fun getFilteredGuideIdList(startDateTime: Long, hourPeriod: Int, channels: List<SpectrumChannel>): List<String> {
        val listOfTmsGuideIds = mutableListOf<String>()
        getUnfilteredGuideIdList(channels).forEach { guideId ->
            val currentChannelShowData = programData.programDataMap[guideId]
            // request channels without cached data or with shows missing in the period
            if (currentChannelShowData?.checkForMissingShow(startDateTime, hourPeriod) != false) {
                listOfTmsGuideIds.add(guideId)
            }
        }
        return listOfTmsGuideIds
    }
}
