/*
 * Loads personalized video lists into shared PersonalizedData objects and reports progress through
 * each object's state and publish subject. The public methods merge the global request parameters
 * with the caller's extras. A config flag then picks one of two fetch paths. The API-config path
 * builds its parameters from the GetRecommendationsV1 endpoint config. The entry-point path waits
 * for entry points to load and then calls the personalized URL with the user id hash filled in.
 * Both paths either store the media list and set COMPLETE, or log the error and set ERROR, and
 * then emit the new state.
 */
package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.controllers.PersonalizedController
import com.velbelix.api.domain.DomainFactory
import com.velbelix.api.presentation.PersonalizedData
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.base.ServiceController
import com.velbelix.data.base.onSuccess
import com.velbelix.data.services.apiconfig.Service
import com.velbelix.data.utils.ServiceParamsUtil
import com.velbelix.logging.SystemLog
import io.reactivex.schedulers.Schedulers

class PersonalizedControllerImpl : PersonalizedController {

    override fun getPersonalized(additionalQueryParams: Map<String, String>) {
        // Kotlin map plus lets the caller's extras override global params with the same key, so
        // global {a=1} plus extras {a=2} sends {a=2}.
        getPersonalized(
            PresentationFactory.getPersonalizedPresentationData(),
            ServiceParamsUtil.getAllRequestParams() + additionalQueryParams
        )
    }

    override fun getPersonalized(key: Int, additionalQueryParams: Map<String, String>?) {
        // A key with no entry in the map returns without changing any state or emitting anything,
        // and null extras act as an empty map.
        val presentationData = PresentationFactory.getPersonalizedPresentationData().map[key] ?: return
        val queryParams = additionalQueryParams.orEmpty()
        getPersonalized(
            presentationData,
            ServiceParamsUtil.getAllRequestParams() + queryParams
        )
    }

    private fun getPersonalized(presentationData: PersonalizedData, additionalQueryParams: Map<String, String>) {
        // The migration setting must be non-null here, since the !! throws otherwise.
        when (PresentationFactory.getConfigSettingsPresentationData().getSettings().getEntryPointMigrationEnabled()!!) {
            true -> getPersonalizedApiCofig(presentationData, additionalQueryParams)
            false -> getPersonalizedEntryPoint(presentationData, additionalQueryParams)
        }
    }

    private fun getPersonalizedEntryPoint(presentationData: PersonalizedData, additionalQueryParams: Map<String, String>) {
        // While a refresh is in progress, the current state is emitted again and no second request
        // is started.
        if (presentationData.state == PresentationDataState.REFRESH_IN_PROGRESS) {
            presentationData.updatedPublishSubject.onNext(presentationData.state)
            return
        }

        // Waits for the entry points to load, then requests the personalized URL with the user's id hash filled in
        PresentationFactory.getEntryPointPresentationData().entryPointPublishSubject.onSuccess {
            // An entry-point load error is copied to this data and no personalized request is
            // made.
            if (it == PresentationDataState.ERROR) {
                presentationData.state = PresentationDataState.ERROR
                presentationData.updatedPublishSubject.onNext(presentationData.state)
            } else {
                ServiceController.getServiceRequestConfig(Service.Nns()).also {
                    ControllerFactory.entryPointController.personalizedUrl
                        .replace(
                            "USERIDHASHREPLACE",
                            DomainFactory.getAccountDomainData().account.userIdHash,
                            ignoreCase=false
                        )
                        .run {
                            // Here it is the Nns request config and this is the URL with the hash
                            // substituted.
                            ServiceController.newPersonalizedService(it)
                                .getPersonalized(this, additionalQueryParams)
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.computation())
                                .onSuccess {
                                    presentationData.vodMediaList = it
                                    presentationData.state = PresentationDataState.COMPLETE
                                    presentationData.updatedPublishSubject.onNext(presentationData.state)
                                }
                                .onFailure {
                                    SystemLog.getLogger().e(LOG_TAG, "Error getting Personalized data - $it")
                                    presentationData.state = PresentationDataState.ERROR
                                    presentationData.updatedPublishSubject.onNext(presentationData.state)
                                }
                                .invoke()
                        }
                }
            }
        }.makeSelfDisposable().invoke()
        // The subscription above is made before this fetch starts, so it is already listening when
        // the fetch reports its result.
        ControllerFactory.entryPointController.fetchEntryPointsAsync()
    }

    private fun getPersonalizedApiCofig(presentationData: PersonalizedData, additionalQueryParams: Map<String, String>) {
        // The config and its path must both be present, since path!! throws otherwise, and
        // processParameters combines the config's params with the extras.
        ServiceController.getServiceRequestConfig(Service.Nns.NnsEndpointsType.GetRecommendationsV1).let {
            ControllerFactory.apiConfigController.processParameters(it?.params, additionalQueryParams).also { processedParams ->
                ServiceController.newPersonalizedService(it).getPersonalized(it?.path!!, processedParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .onSuccess {
                        presentationData.vodMediaList = it
                        presentationData.state = PresentationDataState.COMPLETE
                        presentationData.updatedPublishSubject.onNext(presentationData.state)
                    }.onFailure {
                        SystemLog.getLogger().e(LOG_TAG, "Error getting Personalized data - $it")
                        presentationData.state = PresentationDataState.ERROR
                        presentationData.updatedPublishSubject.onNext(presentationData.state)
                    }.invoke()
            }
        }
    }

    companion object {
        private val LOG_TAG = PersonalizedControllerImpl::class.java.simpleName
    }
}
