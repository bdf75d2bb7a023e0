/*
 * Loads the surfer media list for the presentation layer once entry points are known, and can
 * merge in events added locally per channel. getSurfer listens on the entry point subject, then
 * requests the list from the entry point controller's surfer URL. On success it may merge local
 * events, rewrite network event titles from cached program data, store the list and publish
 * COMPLETE; every error path publishes ERROR instead. addSurferLocal fills the shared
 * localMediaList that mergeLocalWithResponse later reads.
 */
package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.CommonControllerContext
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.controllers.SurferController
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.base.ServiceController
import com.velbelix.data.base.onSuccess
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.streaming.ChannelShow
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.models.vod.VodMediaList
import com.velbelix.data.services.apiconfig.Service
import com.velbelix.data.utils.ServiceParamsUtil
import com.velbelix.data.utils.UnifiedEventFactory
import com.velbelix.logging.SystemLog

import io.reactivex.schedulers.Schedulers

class SurferControllerImpl : SurferController {

    override fun getSurfer() {

        val surferPresentationData = PresentationFactory.getSurferPresentationData()
        // While a refresh is running, listeners just get the current state again and no second
        // request starts.
        if (surferPresentationData.surferUpdateState == PresentationDataState.REFRESH_IN_PROGRESS) {
            surferPresentationData.surferUpdatedPublishSubject.onNext(surferPresentationData.surferUpdateState)
            return
        }

        PresentationFactory.getEntryPointPresentationData().entryPointPublishSubject.onSuccess {
            // An entry point failure leaves no surfer URL to call, so the surfer is marked failed
            // without contacting the service.
            if (it == PresentationDataState.ERROR) {
                surferPresentationData.also {
                    it.surferUpdateState = PresentationDataState.ERROR
                    it.surferUpdatedPublishSubject.onNext(it.surferUpdateState)
                }
                return@onSuccess
            }

            val surferService = ServiceController.newSurferService(ServiceController.getServiceRequestConfig(
                    Service.Nns()))
            val watchTVRecentAppURL = ControllerFactory.entryPointController.surferUrl

            val allRequestParams = ServiceParamsUtil.getAllRequestParams()
            surferService

                    .getSurfer(watchTVRecentAppURL, allRequestParams)

                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .onSuccess {
                        surferPresentationData.let { surfer ->

                            if (surfer.vodMediaList?.media?.isNotEmpty() == true) {
                                val mergedList = mergeLocalWithResponse(it.media)
                                it.media = mergedList
                            }

                            // Titles are rewritten before the list is stored and COMPLETE is
                            // published, so listeners reading the list after COMPLETE see the
                            // processed titles.
                            postProcessTitles(it)
                            surfer.vodMediaList = it
                            surfer.surferUpdateState = PresentationDataState.COMPLETE
                            surfer.surferUpdatedPublishSubject.onNext(surfer.surferUpdateState)
                        }

                    }
                    .onFailure {
                        SystemLog.getLogger().e(LOG_TAG, "Error getting Surfer data")
                        surferPresentationData.let {
                            it.surferUpdateState = PresentationDataState.ERROR
                            it.surferUpdatedPublishSubject.onNext(it.surferUpdateState)
                        }
                    }
                    .invoke()
        }.makeSelfDisposable().invoke()

        // The fetch is started after the listener above is attached, so the entry point result it
        // publishes can reach that listener.
        ControllerFactory.entryPointController.fetchEntryPointsAsync()
    }

    // remote items come first; duplicates by title are dropped
    fun mergeLocalWithResponse(remoteMediaList: List<UnifiedEvent>): List<UnifiedEvent> {
        val localList = PresentationFactory.getSurferPresentationData().localMediaList.values
        // union keeps remote-first order and drops equal elements, then distinctBy keeps the first
        // item per title: remote [A, B] and local [B2, C], where B2 shares B's title, give [A, B,
        // C].
        return remoteMediaList.union(localList).toMutableList().distinctBy { it.title }
    }

    fun postProcessTitles(vodMediaList: VodMediaList) {
        val eventTitleFetchFromEpg = PresentationFactory.getConfigSettingsPresentationData().settings.useEPGSDataForSurfer

        // useEPGSDataForSurfer must be non-null here; when it is false the media are left
        // untouched.
        vodMediaList.media.takeIf { eventTitleFetchFromEpg!! }?.forEach { event ->
            if (event.isNetworkEventType()) {
                // Only network events are retitled, using the cached now-showing title for their
                // channel and keeping the old title when none is cached.
                event.title = getCachedNowShowForChannel(event)?.title ?: event.title
            }
        }
    }

    private fun getCachedNowShowForChannel(event: UnifiedEvent): ChannelShow? {
        val presentationData = PresentationFactory.getChannelsPresentationData()
        // Channels are looked up by the event's guide service id, the same key addSurferLocal
        // stores events under.
        val channel = presentationData.channelTmsIdMap[event.tmsGuideServiceId]
        return CommonControllerContext().programDataController.getCachedNowShowForChannel(channel)
    }

    override fun addSurferLocal(channel: SpectrumChannel) {
        val nowShow = ControllerFactory.programDataController.getCachedNowShowForChannel(channel)
        // A cached now-showing program must exist for the channel before it can be turned into an
        // event.
        val event = UnifiedEventFactory.from(nowShow!!)
        val localMediaList = PresentationFactory.getSurferPresentationData().localMediaList
        // Keyed by guide service id, so adding the same channel again replaces its earlier event
        // rather than duplicating it.
        localMediaList[event.tmsGuideServiceId] = event
    }

    companion object {
        val LOG_TAG: String = SurferControllerImpl::class.java.simpleName
    }
}
