/*
 * Drives cloud DVR network calls and turns their outcomes into state on shared presentation
 * objects taken from PresentationFactory. Each public method builds a CDvrService from a
 * ServiceController request config, chains doOnSubscribe, onSuccess and onFailure handlers, and
 * starts the call with invoke(). The handlers generally write a result or data onto the
 * presentation object first, then push a PresentationDataState (REFRESH_IN_PROGRESS, COMPLETE or
 * ERROR) to that object's subject, so listeners read fresh values. Three list fetches check for
 * REFRESH_IN_PROGRESS on the shared state so that requests don't overlap. Recordings come either
 * from an API-config endpoint or from a URL held by the entry-point controller, chosen by a config
 * setting. A few pure helpers pick the CDVR stream, the recording to show, and whether start and
 * stop times apply.
 */
package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.CDvrController
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.extensions.setErrorCode
import com.velbelix.api.presentation.CDvrPresentationData
import com.velbelix.api.presentation.CDvrRecordedProgramsPresentationData
import com.velbelix.api.presentation.CdvrEpisodeRecordingsPresentationData
import com.velbelix.api.presentation.CdvrRecordingsPresentationData
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.base.ServiceController
import com.velbelix.data.base.onSuccess
import com.velbelix.data.models.CDvrRecordSeriesOptions
import com.velbelix.data.models.CDvrRecordShowOptions
import com.velbelix.data.models.CDvrUpdateRecordedSeriesOptions
import com.velbelix.data.models.CdvrBookmark
import com.velbelix.data.models.rdvr.Recording
import com.velbelix.data.models.rdvr.RecordingState
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.models.unified.UnifiedStream
import com.velbelix.data.models.unified.UnifiedStreamProperties
import com.velbelix.data.services.CDvrService
import com.velbelix.data.services.apiconfig.Service
import com.velbelix.data.services.apiconfig.ServiceRequestConfig
import com.velbelix.data.utils.ServiceParamsUtil
import com.velbelix.persistence.Persistence
import com.velbelix.persistence.controller.CDVRPersistenceController
import com.velbelix.persistence.entities.capabilities.CapabilityType
import io.reactivex.subjects.PublishSubject
import retrofit2.Response
import retrofit2.adapter.rxjava2.Result

/**
 * Holds no fields; all state lives in the presentation objects fetched inside each call, so every
 * call works on whatever shared instances the factory returns at that moment.
 */
class CDvrControllerImpl : CDvrController {

    /**
     * Loads recordings from the endpoint named by the GetDvrManagerFrontDoor config. It merges
     * that config's params with the NNS params through the API-config controller. The config's
     * path must be present for the request to be built.
     */
    private fun fetchCdvrRecordingsApiConfig() {
        val recordingsPresentationData: CdvrRecordingsPresentationData = PresentationFactory.getCdvrRecordingsPresentationData()
        val serviceRequestConfig: ServiceRequestConfig? = ServiceController.getServiceRequestConfig(Service.Nns.NnsEndpointsType.GetDvrManagerFrontDoor)
        val params = ControllerFactory.apiConfigController.processParameters(serviceRequestConfig?.params, ServiceParamsUtil.getNnsParams())
        ServiceController.newCDvrService(serviceRequestConfig).run {
            // doOnSubscribe marks the state REFRESH_IN_PROGRESS and emits it when the request
            // starts. This is what makes the guard in fetchCdvrRecordings skip new calls until
            // COMPLETE or ERROR replaces it.
            fetchCdvrRecordings(serviceRequestConfig?.path!!, params).doOnSubscribe {
                recordingsPresentationData.presentationDataState = PresentationDataState.REFRESH_IN_PROGRESS
                recordingsPresentationData.cdvrRecordingObservable.onNext(recordingsPresentationData.presentationDataState)
            }.onSuccess { vodCategoryList ->
                recordingsPresentationData.vodCategoryList = vodCategoryList
                recordingsPresentationData.presentationDataState = PresentationDataState.COMPLETE
                recordingsPresentationData.cdvrRecordingObservable.onNext(recordingsPresentationData.presentationDataState)
            }.onFailure { exception ->
                val dataState = PresentationDataState.ERROR
                // The error code is tagged with the path minus its query string, so
                // "/dvr/recordings?x=1" becomes "/dvr/recordings".
                dataState.setErrorCode(exception, serviceRequestConfig.path?.substringBefore("?"))
                recordingsPresentationData.presentationDataState = dataState
                recordingsPresentationData.cdvrRecordingObservable.onNext(recordingsPresentationData.presentationDataState)
            }.invoke()
        }
    }

    /**
     * Waits for the entry-point list before loading recordings, because the recordings URL comes
     * from the entry-point controller. The handler is attached to the entry-point subject first,
     * and only then is fetchEntryPointsAsync called, since a PublishSubject does not replay
     * earlier emissions to a late subscriber.
     */
    private fun fetchCdvrRecordingsEntryPoint() {
        val recordingsPresentationData: CdvrRecordingsPresentationData = PresentationFactory.getCdvrRecordingsPresentationData()
        PresentationFactory.getEntryPointPresentationData().entryPointPublishSubject.run {
            // If the entry points failed, recordings go straight to ERROR with no request and no
            // error code. Any other state starts the recordings request.
            onSuccess { dataState ->
                if (dataState == PresentationDataState.ERROR) {
                    recordingsPresentationData.presentationDataState = PresentationDataState.ERROR
                    recordingsPresentationData.cdvrRecordingObservable.onNext(recordingsPresentationData.presentationDataState)
                } else {
                    ServiceController.newCDvrService(ServiceController.getServiceRequestConfig(Service.Nns())).run {
                        // Uses the shared NNS config with all request params, unlike the
                        // API-config path, which merges config-specific params.
                        fetchCdvrRecordings(ControllerFactory.entryPointController.getCdvrRecordingsUrl(), ServiceParamsUtil.getAllRequestParams()).doOnSubscribe {
                            recordingsPresentationData.presentationDataState = PresentationDataState.REFRESH_IN_PROGRESS
                            recordingsPresentationData.cdvrRecordingObservable.onNext(recordingsPresentationData.presentationDataState)
                        }.onSuccess { vodCategoryList ->
                            recordingsPresentationData.vodCategoryList = vodCategoryList
                            recordingsPresentationData.presentationDataState = PresentationDataState.COMPLETE
                            recordingsPresentationData.cdvrRecordingObservable.onNext(recordingsPresentationData.presentationDataState)

                        }.onFailure { exception ->
                            val dataState = PresentationDataState.ERROR
                            // The error path is the entry-point URL, read again and cut at "?".
                            dataState.setErrorCode(exception, ControllerFactory.entryPointController.getCdvrRecordingsUrl().substringBefore("?"))
                            recordingsPresentationData.presentationDataState = dataState
                            recordingsPresentationData.cdvrRecordingObservable.onNext(recordingsPresentationData.presentationDataState)
                        }.invoke()
                    }
                }
            }.makeSelfDisposable().invoke()
        }
        // Called after subscribing so that the handler above receives the result.
        ControllerFactory.entryPointController.fetchEntryPointsAsync()
    }

    /**
     * Public entry for the recordings list. While a request is in flight, it re-emits
     * REFRESH_IN_PROGRESS instead of starting another, so a late caller still gets a state to
     * react to.
     */
    override fun fetchCdvrRecordings() {
        val recordingsPresentationData: CdvrRecordingsPresentationData = PresentationFactory.getCdvrRecordingsPresentationData()
        if (recordingsPresentationData.presentationDataState == PresentationDataState.REFRESH_IN_PROGRESS) {
            recordingsPresentationData.cdvrRecordingObservable.onNext(recordingsPresentationData.presentationDataState)
        } else {
            // The entry-point migration setting selects the API-config endpoint; otherwise the
            // entry-point URL flow is used.
            if (PresentationFactory.getConfigSettingsPresentationData().getSettings().getEntryPointMigrationEnabled()) {
                fetchCdvrRecordingsApiConfig()
            } else {
                fetchCdvrRecordingsEntryPoint()
            }
        }
    }

    override fun cancelShowRecording(recordingId: String) {
        cancelOrDeleteShowRecording(recordingId, true)
    }

    override fun deleteShowRecording(recordingId: String) {
        cancelOrDeleteShowRecording(recordingId, false)
    }

    /**
     * Cancel and delete share one endpoint and one request; shouldCancel only picks which
     * observable and which result field are updated. A completed call with a non-2xx response sets
     * FAILURE, while a transport failure sets UNDEFINED because no response was received.
     */
    private fun cancelOrDeleteShowRecording(recordingId: String, shouldCancel: Boolean) {
        val cDvrPresentationData: CDvrPresentationData = PresentationFactory.getCDvrPresentationData()
        val dvrShowObservable: PublishSubject<PresentationDataState> = if (shouldCancel) cDvrPresentationData.getCancelRecordedShowObservable() else cDvrPresentationData.getDeleteRecordedShowObservable()
        ServiceController.newCDvrService(ServiceController.getServiceRequestConfig(Service.Ipvs())).run {
            deleteShowRecording("/ipvs/api/smarttv/action/dvr/v1/show", recordingId).onSuccess { response ->
                val isSuccessful: Boolean = isSuccessResponse(response)
                // The result field is set before the state is emitted, so subscribers reading it
                // on COMPLETE or ERROR see the new value.
                if (shouldCancel && isSuccessful) {
                    cDvrPresentationData.setCancelRecordedShowResult(CDvrPresentationData.CancelRecordingShowResult.SUCCESS)
                } else if (shouldCancel && !isSuccessful) {
                    cDvrPresentationData.setCancelRecordedShowResult(CDvrPresentationData.CancelRecordingShowResult.FAILURE)
                } else if (!shouldCancel && isSuccessful) {
                    cDvrPresentationData.setDeleteRecordedShowResult(CDvrPresentationData.DeleteRecordedShowResult.SUCCESS)
                } else if (!shouldCancel && !isSuccessful) {
                    cDvrPresentationData.setDeleteRecordedShowResult(CDvrPresentationData.DeleteRecordedShowResult.FAILURE)
                }
                val presentationDataState: PresentationDataState
                if (isSuccessful) {
                    presentationDataState = PresentationDataState.COMPLETE
                } else {
                    presentationDataState = PresentationDataState.ERROR
                    // Only the failing branch carries an error code, built from the response and
                    // the fixed endpoint path.
                    presentationDataState.setErrorCode(response, "/ipvs/api/smarttv/action/dvr/v1/show")

                }
                dvrShowObservable.onNext(presentationDataState)
            }.onFailure { exception ->
                val dataState = PresentationDataState.ERROR
                dataState.setErrorCode(exception, "/ipvs/api/smarttv/action/dvr/v1/show")

                if (shouldCancel) {
                    cDvrPresentationData.setCancelRecordedShowResult(CDvrPresentationData.CancelRecordingShowResult.UNDEFINED)
                } else {
                    cDvrPresentationData.setDeleteRecordedShowResult(CDvrPresentationData.DeleteRecordedShowResult.UNDEFINED)
                }
                dvrShowObservable.onNext(dataState)
            }.invoke()
        }
    }

    /**
     * Fetches recorded programs unless a fetch is already running. Unlike the recordings fetch,
     * REFRESH_IN_PROGRESS is set on subscribe but not emitted, so listeners hear only COMPLETE or
     * ERROR.
     */
    override fun fetchCDvrRecordedProgram() {
        val recordedProgramsPresentationData: CDvrRecordedProgramsPresentationData = PresentationFactory.getCDvrRecordedProgramPresentationData()
        if (recordedProgramsPresentationData.presentationDataState == PresentationDataState.REFRESH_IN_PROGRESS) {
            //ignore as we're already making a request.
        } else {
            ServiceController.newCDvrService(ServiceController.getServiceRequestConfig(Service.Ipvs())).run {
                fetchCDvrRecordedPrograms("/ipvs/api/smarttv/cdvr/v1/programs").doOnSubscribe {
                    recordedProgramsPresentationData.presentationDataState = PresentationDataState.REFRESH_IN_PROGRESS
                }.onSuccess {
                    recordedProgramsPresentationData.cdvrRecordedPrograms = it
                    recordedProgramsPresentationData.presentationDataState = PresentationDataState.COMPLETE
                    recordedProgramsPresentationData.observable.onNext(recordedProgramsPresentationData.presentationDataState)
                }.onFailure {
                    // A failure emits ERROR with no error code and leaves any programs from an
                    // earlier success in place.
                    recordedProgramsPresentationData.presentationDataState = PresentationDataState.ERROR
                    recordedProgramsPresentationData.observable.onNext(recordedProgramsPresentationData.presentationDataState)
                }.invoke()
            }
        }
    }

    /**
     * Reads the subscriber quota from the network and caches it, falling back to the cached value
     * when the call fails. The CDVR persistence controller must be registered in
     * Persistence.context; otherwise this throws before any request is made.
     */
    override fun fetchSubscriberQuota() {
        val cDvrPresentationData: CDvrPresentationData = PresentationFactory.getCDvrPresentationData()
        val controller = Persistence.context?.getController(CDVRPersistenceController::class.java)
            ?: throw Exception("Controller ${CDVRPersistenceController::class.java} is not defined in ${Persistence.context}. Please define it within ${Persistence.context}.")

        // The lookup result is cast to CDVRPersistenceController, so a registered controller of
        // another type fails here.
        val persistence = controller as CDVRPersistenceController

        ServiceController.newCDvrService(ServiceController.getServiceRequestConfig(Service.Kumodvr())).run {
            fetchSubscriberQuota("/kumodvr/api/cdvr/v2/subscribers/quota").onSuccess { data ->
                cDvrPresentationData.setSubscriberQuotaResult(data)
                cDvrPresentationData.setSubscriberQuotaState(PresentationDataState.COMPLETE)
                cDvrPresentationData.getSubscriberQuotaObservable().onNext(cDvrPresentationData.getSubscriberQuotaState())
                persistence.saveSubscriberQuota(data)
            }.onFailure {
                // On failure, a cached quota is published as COMPLETE, the same state a fresh
                // result gets. ERROR is emitted only when nothing is cached.
                val cacheSubscriberQuota = persistence.getSubscriberQuota()
                if (cacheSubscriberQuota != null) {
                    cDvrPresentationData.setSubscriberQuotaResult(cacheSubscriberQuota)
                    cDvrPresentationData.setSubscriberQuotaState(PresentationDataState.COMPLETE)
                    cDvrPresentationData.getSubscriberQuotaObservable().onNext(cDvrPresentationData.getSubscriberQuotaState())
                } else {
                    cDvrPresentationData.setSubscriberQuotaState(PresentationDataState.ERROR)
                    cDvrPresentationData.getSubscriberQuotaObservable().onNext(cDvrPresentationData.getSubscriberQuotaState())
                }
            }.invoke()
        }
    }

    /**
     * Loads the episodes of one series from the given URL with the NNS config. A call made while
     * one is running just re-emits REFRESH_IN_PROGRESS.
     */
    override fun fetchCdvrRecordedEpisodes(url: String) {
        val episodesPresentationData: CdvrEpisodeRecordingsPresentationData = PresentationFactory.getCdvrEpisodesRecordingsPresentationData()
        if (episodesPresentationData.presentationDataState == PresentationDataState.REFRESH_IN_PROGRESS) {
            episodesPresentationData.observable.onNext(episodesPresentationData.presentationDataState)
        } else {
            ServiceController.newCDvrService(ServiceController.getServiceRequestConfig(Service.Nns())).run {
                fetchCdvrRecordedEpisodes(url, ServiceParamsUtil.getAllRequestParams()).doOnSubscribe {
                    episodesPresentationData.presentationDataState = PresentationDataState.REFRESH_IN_PROGRESS
                }.onSuccess {
                    // useCdvr is stamped from the CDVR capability before the series is stored and
                    // published, so listeners see it already set.
                    it.useCdvr = ControllerFactory.capabilitiesController.isAuthorizedFor(CapabilityType.Cdvr)
                    episodesPresentationData.unifiedSeries = it
                    episodesPresentationData.presentationDataState = PresentationDataState.COMPLETE
                    episodesPresentationData.observable.onNext(episodesPresentationData.presentationDataState)
                }.onFailure {
                    episodesPresentationData.presentationDataState = PresentationDataState.ERROR
                    // The error path drops the last URL segment, so "/series/abc/episodes" becomes
                    // "/series/abc".
                    PresentationDataState.ERROR.setErrorCode(it, url.substringBeforeLast("/"))
                    episodesPresentationData.observable.onNext(episodesPresentationData.presentationDataState)
                }.invoke()
            }
        }
    }

    /**
     * Cancels a series recording, with four outcomes. A 2xx response is SUCCESS, the service's
     * ALREADY_CANCELLED code is ALREADY_CANCELLED, any other response is FAILURE, and a transport
     * failure gives UNDEFINED.
     */
    override fun cancelSeriesRecording(tmsGuideId: String, tmsSeriesId: String) {
        ServiceController.newCDvrService(ServiceController.getServiceRequestConfig(Service.Ipvs())).run {
            cancelSeriesRecording("/ipvs/api/smarttv/action/dvr/v1/series", tmsGuideId, tmsSeriesId).onSuccess {
                // Local helper that returns true only when a response exists and its HTTP code
                // equals the ALREADY_CANCELLED code defined on CDvrService.
                fun isSeriesAlreadyCancelled(result: Result<Void>): Boolean {
                    val response: Response<Void>? = result.response()
                    return response != null && CDvrService.CANCEL_SERIES_RECORDING_RESPONSE_CODES.ALREADY_CANCELLED.code == response.code()
                }

                if (isSuccessResponse(it)) {
                    PresentationFactory.getCDvrPresentationData().setCancelRecordedSeriesResult(CDvrPresentationData.CancelRecordedSeriesResult.SUCCESS)
                } else if (isSeriesAlreadyCancelled(it)) {
                    PresentationFactory.getCDvrPresentationData().setCancelRecordedSeriesResult(CDvrPresentationData.CancelRecordedSeriesResult.ALREADY_CANCELLED)
                } else {
                    PresentationFactory.getCDvrPresentationData().setCancelRecordedSeriesResult(CDvrPresentationData.CancelRecordedSeriesResult.FAILURE)
                    (PresentationDataState.ERROR).setErrorCode(it, "/ipvs/api/smarttv/action/dvr/v1/series")
                }
                // The observable only distinguishes success from everything else. An
                // already-cancelled series sets the ALREADY_CANCELLED result but still emits
                // ERROR, so listeners must read the result field to tell the two apart.
                PresentationFactory.getCDvrPresentationData().getCancelRecordedSeriesObservable().onNext(if (isSuccessResponse(it)) PresentationDataState.COMPLETE else (PresentationDataState.ERROR).apply { setErrorCode(it, "/ipvs/api/smarttv/action/dvr/v1/series") })
            }.onFailure {
                (PresentationDataState.ERROR).setErrorCode(it, "/ipvs/api/smarttv/action/dvr/v1/series")
                // Transport failures set UNDEFINED rather than FAILURE, since no response was
                // received.
                PresentationFactory.getCDvrPresentationData().setCancelRecordedSeriesResult(CDvrPresentationData.CancelRecordedSeriesResult.UNDEFINED)
                PresentationFactory.getCDvrPresentationData().getCancelRecordedSeriesObservable().onNext(PresentationDataState.ERROR)
            }.invoke()
        }
    }

    /**
     * Edits a single recording's options. It shares the edit result and edit observable with
     * editCDvrSeriesRecording, so only one edit outcome is held at a time.
     */
    override fun editCDvrAssetRecording(recordingId: String, cdvrRecordingOption: CDvrRecordShowOptions) {
        ServiceController.newCDvrService(ServiceController.getServiceRequestConfig(Service.Ipvs())).run {
            editCDvrShowRecording("/ipvs/api/smarttv/action/dvr/v1/show", recordingId, cdvrRecordingOption).onSuccess {
                if (isSuccessResponse(it)) {
                    PresentationFactory.getCDvrPresentationData().setEditCDvrRecordingResult(CDvrPresentationData.CDvrEditRecordingResult.SUCCESS)
                    PresentationFactory.getCDvrPresentationData().getEditCDvrRecordingObservable().onNext(PresentationDataState.COMPLETE)
                } else {
                    PresentationFactory.getCDvrPresentationData().setEditCDvrRecordingResult(CDvrPresentationData.CDvrEditRecordingResult.FAILURE)
                    PresentationFactory.getCDvrPresentationData().getEditCDvrRecordingObservable().onNext((PresentationDataState.ERROR).apply { setErrorCode(it, "/ipvs/api/smarttv/action/dvr/v1/show") })

                }
            }.onFailure {
                (PresentationDataState.ERROR).setErrorCode(it, "/ipvs/api/smarttv/action/dvr/v1/show")
                PresentationFactory.getCDvrPresentationData().setEditCDvrRecordingResult(CDvrPresentationData.CDvrEditRecordingResult.FAILURE)
                PresentationFactory.getCDvrPresentationData().getEditCDvrRecordingObservable().onNext(PresentationDataState.ERROR)
            }.invoke()
        }
    }

    /**
     * Series counterpart of editCDvrAssetRecording: same result field and observable, but the
     * series endpoint. Both non-2xx responses and transport failures map to FAILURE.
     */
    override fun editCDvrSeriesRecording(tmsGuideId: String, tmsSeriesId: String, cdvrUpdateRecordedSeriesOption: CDvrUpdateRecordedSeriesOptions) {
        ServiceController.newCDvrService(ServiceController.getServiceRequestConfig(Service.Ipvs())).run {
            editCDvrSeriesRecording("/ipvs/api/smarttv/action/dvr/v1/series", tmsGuideId, tmsSeriesId, cdvrUpdateRecordedSeriesOption).onSuccess {
                if (isSuccessResponse(it)) {
                    PresentationFactory.getCDvrPresentationData().setEditCDvrRecordingResult(CDvrPresentationData.CDvrEditRecordingResult.SUCCESS)
                    PresentationFactory.getCDvrPresentationData().getEditCDvrRecordingObservable().onNext(PresentationDataState.COMPLETE)
                } else {
                    PresentationFactory.getCDvrPresentationData().setEditCDvrRecordingResult(CDvrPresentationData.CDvrEditRecordingResult.FAILURE)
                    PresentationFactory.getCDvrPresentationData().getEditCDvrRecordingObservable().onNext((PresentationDataState.ERROR).apply { setErrorCode(it, "/ipvs/api/smarttv/action/dvr/v1/series") })
                }
            }.onFailure {
                (PresentationDataState.ERROR).setErrorCode(it, "/ipvs/api/smarttv/action/dvr/v1/series")
                PresentationFactory.getCDvrPresentationData().setEditCDvrRecordingResult(CDvrPresentationData.CDvrEditRecordingResult.FAILURE)
                PresentationFactory.getCDvrPresentationData().getEditCDvrRecordingObservable().onNext(PresentationDataState.ERROR)
            }.invoke()
        }
    }

    /**
     * Schedules one show. A non-2xx response is split by HTTP code into AlreadyRecorded,
     * StorageFull or Failure, and each of these emits ERROR, so the result field carries the
     * detail.
     */
    override fun scheduleShowRecording(tmsGuideServiceId: String, tmsProgramId: String, options: CDvrRecordShowOptions) {
        val cDvrPresentationData: CDvrPresentationData = PresentationFactory.getCDvrPresentationData()

        ServiceController.newCDvrService(ServiceController.getServiceRequestConfig(Service.Ipvs())).run {
            scheduleShowRecording("/ipvs/api/smarttv/action/dvr/v1/show", tmsGuideServiceId, tmsProgramId, options).onSuccess { response ->
                if (isSuccessResponse(response)) {
                    cDvrPresentationData.setScheduleShowRecordingResult(CDvrPresentationData.ScheduleShowRecordingResult.Success)
                    cDvrPresentationData.getScheduleShowRecordingUpdatedSubject().onNext(PresentationDataState.COMPLETE)
                } else {
                    // A Result without a response gives a null code, which matches no branch and
                    // falls through to Failure.
                    when (response.response()?.code()) {
                        CDvrService.SCHEDULE_SHOW_RECORDINGS_RESPONSE_CODE.ALREADY_RECORDED.code -> {
                            cDvrPresentationData.setScheduleShowRecordingResult(CDvrPresentationData.ScheduleShowRecordingResult.AlreadyRecorded)
                            cDvrPresentationData.getScheduleShowRecordingUpdatedSubject().onNext((PresentationDataState.ERROR).apply { setErrorCode(response, "/ipvs/api/smarttv/action/dvr/v1/show") })
                        }
                        CDvrService.SCHEDULE_SERIES_RECORDINGS_RESPONSE_CODE.STORAGE_FULL.code -> {
                            cDvrPresentationData.setScheduleShowRecordingResult(CDvrPresentationData.ScheduleShowRecordingResult.StorageFull)
                            cDvrPresentationData.getScheduleShowRecordingUpdatedSubject().onNext((PresentationDataState.ERROR).apply { setErrorCode(response, "/ipvs/api/smarttv/action/dvr/v1/show") })
                        }
                        else -> {
                            cDvrPresentationData.setScheduleShowRecordingResult(CDvrPresentationData.ScheduleShowRecordingResult.Failure)
                            cDvrPresentationData.getScheduleShowRecordingUpdatedSubject().onNext((PresentationDataState.ERROR).apply { setErrorCode(response, "/ipvs/api/smarttv/action/dvr/v1/show") })
                        }
                    }
                }
            }.onFailure{
                (PresentationDataState.ERROR).setErrorCode(it, "/ipvs/api/smarttv/action/dvr/v1/show")
                cDvrPresentationData.setScheduleShowRecordingResult(CDvrPresentationData.ScheduleShowRecordingResult.Failure)
                cDvrPresentationData.getScheduleShowRecordingUpdatedSubject().onNext(PresentationDataState.ERROR)
            }.invoke()
        }
    }

    /**
     * Schedules a series the same way as a single show, using the series response codes to pick
     * AlreadyRecorded or StorageFull.
     */
    override fun scheduleSeriesRecording(tmsGuideId: String, tmsSeriesId: String, options: CDvrRecordSeriesOptions) {
        val cDvrPresentationData: CDvrPresentationData = PresentationFactory.getCDvrPresentationData()

        ServiceController.newCDvrService(ServiceController.getServiceRequestConfig(Service.Ipvs())).run {
            scheduleSeriesRecording("/ipvs/api/smarttv/action/dvr/v1/series", tmsGuideId, tmsSeriesId, options).onSuccess { response ->
                if (isSuccessResponse(response)) {
                    cDvrPresentationData.setScheduleSeriesRecordingResult(CDvrPresentationData.ScheduleSeriesRecordingResult.Success)
                    cDvrPresentationData.getScheduleSeriesRecordingUpdatedSubject().onNext(PresentationDataState.COMPLETE)
                } else {
                    when (response.response()?.code()) {
                        CDvrService.SCHEDULE_SERIES_RECORDINGS_RESPONSE_CODE.ALREADY_RECORDED.code -> {
                            cDvrPresentationData.setScheduleSeriesRecordingResult(CDvrPresentationData.ScheduleSeriesRecordingResult.AlreadyRecorded)
                            cDvrPresentationData.getScheduleSeriesRecordingUpdatedSubject().onNext((PresentationDataState.ERROR).apply { setErrorCode(response, "/ipvs/api/smarttv/action/dvr/v1/series") })
                        }
                        CDvrService.SCHEDULE_SERIES_RECORDINGS_RESPONSE_CODE.STORAGE_FULL.code -> {
                            cDvrPresentationData.setScheduleSeriesRecordingResult(CDvrPresentationData.ScheduleSeriesRecordingResult.StorageFull)
                            cDvrPresentationData.getScheduleSeriesRecordingUpdatedSubject().onNext((PresentationDataState.ERROR).apply { setErrorCode(response, "/ipvs/api/smarttv/action/dvr/v1/series") })
                        }
                        else -> {
                            cDvrPresentationData.setScheduleSeriesRecordingResult(CDvrPresentationData.ScheduleSeriesRecordingResult.Failure)
                            cDvrPresentationData.getScheduleSeriesRecordingUpdatedSubject().onNext((PresentationDataState.ERROR).apply { setErrorCode(response, "/ipvs/api/smarttv/action/dvr/v1/series") })
                        }
                    }
                }
            }.onFailure {
                (PresentationDataState.ERROR).setErrorCode(it, "/ipvs/api/smarttv/action/dvr/v1/series")
                cDvrPresentationData.getScheduleSeriesRecordingUpdatedSubject().onNext(PresentationDataState.ERROR)
            }.invoke()
        }
    }

    /**
     * Saves a playback bookmark. The update state goes to REFRESH_IN_PROGRESS before the request
     * is built and ends at SUCCESS or FAILURE. The observable receives COMPLETE or ERROR, with no
     * error code attached.
     */
    override fun setBookmark(recordingId: String, body: CdvrBookmark) {
        val cDvrPresentationData: CDvrPresentationData = PresentationFactory.getCDvrPresentationData()
        cDvrPresentationData.setBookmarkUpdateState(CDvrPresentationData.BookmarkUpdateState.REFRESH_IN_PROGRESS)

        ServiceController.newCDvrService(ServiceController.getServiceRequestConfig(Service.Ipvs())).run {
            setBookmark("/ipvs/api/smarttv/action/dvr/v1/bookmark", recordingId, body).onSuccess { response ->
                if (isSuccessResponse(response)) {
                    cDvrPresentationData.setBookmarkUpdateState(CDvrPresentationData.BookmarkUpdateState.SUCCESS)
                    cDvrPresentationData.getSetBookmarkObservable().onNext(PresentationDataState.COMPLETE)
                } else {
                    cDvrPresentationData.setBookmarkUpdateState(CDvrPresentationData.BookmarkUpdateState.FAILURE)
                    cDvrPresentationData.getSetBookmarkObservable().onNext(PresentationDataState.ERROR)
                }
            }.onFailure{
                cDvrPresentationData.setBookmarkUpdateState(CDvrPresentationData.BookmarkUpdateState.FAILURE)
                cDvrPresentationData.getSetBookmarkObservable().onNext(PresentationDataState.ERROR)
            }.invoke()
        }
    }

    /**
     * Returns the first stream that plays as CDVR: either one typed CDVR, or a LINEAR stream with
     * a CDVR recording attached. For [LINEAR without recording, LINEAR with recording, CDVR] it
     * returns the second; a null list, an empty list or no match gives null.
     */
    override fun findCDvrSelectedStream(streamList: List<UnifiedStream>?): UnifiedStream? {
        return streamList?.find {
            when {
                it.type == UnifiedStream.UnifiedStreamType.CDVR -> true
                it.type == UnifiedStream.UnifiedStreamType.LINEAR && it.streamProperties?.cdvrRecording != null -> true
                else -> false
            }
        }
    }

    override fun getRecording(streamProperties: UnifiedStreamProperties): Recording? {
        // Falls back to the RDVR recording when the user isn't authorized for CDVR.
        return if (ControllerFactory.capabilitiesController.isAuthorizedFor(CapabilityType.Cdvr)) {
            streamProperties.cdvrRecording
        } else {
            streamProperties.rdvrRecording
        }
    }

    /** If the recording has ENDED we shouldn't show the Start Time */
    override fun shouldShowStartTime(event: UnifiedEvent, isSeriesAction: Boolean): Boolean {
        // Series actions always show the start time, whatever the recording state.
        if (isSeriesAction) {
            return true
        }

        // With no selected stream or stream properties, the recording is null. A null recording is
        // not COMPLETED, so it does not hide the time.
        val recording = event.selectedStream?.streamProperties?.run {
            getRecording(this)
        }

        // The start time is hidden when the event or its stream is in progress, or when the
        // recording is COMPLETED. For example, a scheduled recording on a stream that is not in
        // progress returns true. isInProgress is compared with true, so a null value counts as not
        // in progress.
        return !event.isCdvrInProgress && (event.selectedStream?.streamProperties?.isInProgress != true) && recording?.recordingState != RecordingState.COMPLETED
    }

    /** If the recording has COMPLETED we shouldn't show the Stop Time */
    override fun shouldShowStopTime(event: UnifiedEvent, isSeriesAction: Boolean): Boolean {
        if (isSeriesAction) {
            return true
        }

        val recording = event.selectedStream?.streamProperties?.run {
            getRecording(this)
        }

        // Unlike the start time, only completion hides the stop time: an in-progress recording
        // still shows it, and so does a null recording.
        return (recording?.recordingState != RecordingState.COMPLETED)
    }

    /**
     * A Result that holds an error and no response counts as failure, as does any response outside
     * the 2xx range.
     */
    private fun isSuccessResponse(result: Result<Void>): Boolean {
        return result.response()?.isSuccessful ?: false
    }
}
