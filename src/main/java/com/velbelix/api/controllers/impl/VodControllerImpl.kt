/*
 * Loads video-on-demand data for the app and reports each outcome through the shared VOD
 * presentation data object. Requests come from a VOD service built by ServiceController, are
 * subscribed on the IO scheduler and observed on the computation scheduler. Each success writes an
 * update state and, where there is one, a data field, and then pushes that state on the matching
 * publish subject, so observers can read the stored data when the event arrives. Each failure sets
 * an error code on ERROR, clears the data field where there is one, and publishes ERROR. Category
 * lists can also be filtered by entitlement, have dynamic media merged into a skeleton shelf, and
 * wait for the sports shelf to load before they are published.
 */
package com.velbelix.api.controllers.impl

import android.annotation.SuppressLint
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.controllers.VodController
import com.velbelix.api.domain.DomainFactory
import com.velbelix.api.extensions.setErrorCode
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.base.ServiceController
import com.velbelix.data.base.SpectrumException
import com.velbelix.data.base.SpectrumSingleObserver
import com.velbelix.data.base.onFailure
import com.velbelix.data.base.onSuccess
import com.velbelix.data.models.vod.VodCategoryList
import com.velbelix.data.models.vod.VodInProgressEvent
import com.velbelix.data.models.vod.VodMediaList
import com.velbelix.data.services.apiconfig.Service
import com.velbelix.data.utils.ServiceParamsUtil
import com.velbelix.util.SpectrumPresentationObserver
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

/**
 * Keeps no fields of its own; every method fetches the presentation data object from
 * PresentationFactory when it runs, so all results go to whatever instance the factory returns at
 * that time.
 */
class VodControllerImpl : VodController {

    /**
     * The setting is read on every call, so switching entryPointMigrationEnabled changes which
     * path the next call takes. Both paths fill the same vodCategoriesRoot fields and publish on
     * the same subject.
     */
    override fun getCategoriesRoot() {
        val isApiConfigEnabled = PresentationFactory.getConfigSettingsPresentationData().getSettings().entryPointMigrationEnabled
        if (isApiConfigEnabled) {
            getCategoriesRootApiConfig()
        } else {
            getCategoriesRootEntryPoint()
        }
    }

    /**
     * On success this method does not publish anything itself. It sets the state and the list, and
     * addSportsShelfData decides when the event goes out, which can be after the sports shelf has
     * loaded.
     */
    override fun getCategoryList(categoryListUri: String, showEntitledContentOnly: Boolean) {
        val vodPresentationData = PresentationFactory.getVodPresentationData()

        ServiceController.newVodService(
                ServiceController.getServiceRequestConfig(Service.Nns()))
                .getCategoryList(categoryListUri, ServiceParamsUtil.getAllRequestParams())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .onSuccess {
                    // The return value is not used, so this step only has an effect through
                    // changes the entitlement calls make to the list object passed in, before it
                    // is stored.
                    if (showEntitledContentOnly)
                        filterEntitledContentAndSort(it)

                    // The state and the list are stored before anything is published, so an
                    // observer woken by the later event sees COMPLETE together with the new list.
                    vodPresentationData.vodCategoryListUpdateState = PresentationDataState.COMPLETE
                    vodPresentationData.vodCategoryList = it
                    addSportsShelfData(it)
                }.onFailure {
                    PresentationDataState.ERROR.setErrorCode(it, categoryListUri)
                    vodPresentationData.vodCategoryListUpdateState = PresentationDataState.ERROR
                    // Clearing the list keeps an older list from staying next to the ERROR state.
                    vodPresentationData.vodCategoryList = null
                    vodPresentationData.vodCategoryListUpdatedPublishSubject.onNext(vodPresentationData.vodCategoryListUpdateState)
                }.invoke()
    }

    /**
     * Runs the category list and dynamic media requests together and joins them with zip. The zip
     * function stores and publishes the result itself, so only a failure handler is attached here.
     * An error from the category list request, or an exception thrown inside the zip function,
     * ends up in that handler.
     */
    override fun getCategoryListWithDynamicMedia(categoryListUri: String, dynamicUri: String, showEntitledContentOnly: Boolean) {
        val vodPresentationData = PresentationFactory.getVodPresentationData()
        // One request config is built and shared by both service instances.
        val serviceRequestConfig = ServiceController.getServiceRequestConfig(Service.Nns())
        // The dynamic request is sent with the user-id hash already substituted, but the shelf
        // match later uses the raw dynamicUri. If the dynamic request fails, onErrorReturnItem
        // hands VodMediaList("") to zip, so the category list still loads, and the isNotEmpty
        // check decides whether any shelf is changed.
        Single.zip<VodCategoryList, VodMediaList, Unit>(
                ServiceController.newVodService(serviceRequestConfig).getCategoryList(categoryListUri, ServiceParamsUtil.getAllRequestParams()),
                ServiceController.newVodService(serviceRequestConfig)
                        .getDynamicMediaList(dynamicUri.dynamicUriWithHash(), ServiceParamsUtil.getAllRequestParams())
                        .onErrorReturnItem(VodMediaList("")),
                BiFunction<VodCategoryList, VodMediaList, Unit> { vodCategoryList, vodMediaList ->
                    addDynamicMediaToCategoryList(vodCategoryList, vodMediaList, dynamicUri, showEntitledContentOnly)
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .onFailure {
                    // Same failure handling as getCategoryList, so observers cannot tell which of
                    // the two methods failed.
                    PresentationDataState.ERROR.setErrorCode(it, categoryListUri)
                    vodPresentationData.vodCategoryListUpdateState = PresentationDataState.ERROR
                    vodPresentationData.vodCategoryList = null
                    vodPresentationData.vodCategoryListUpdatedPublishSubject.onNext(vodPresentationData.vodCategoryListUpdateState)
                }.invoke()
    }

    /**
     * Unlike the category list paths, this one publishes straight from the success handler because
     * there is no sports shelf step.
     */
    override fun getVodNetworkTierPodsWithAssets(tierPodsWithAssetsUri: String) {
        val vodPresentationData = PresentationFactory.getVodPresentationData()

        ServiceController.newVodService(
                ServiceController.getServiceRequestConfig(Service.Nns()))
                .getVodNetworkTierPodsWithAssets(tierPodsWithAssetsUri, ServiceParamsUtil.getAllRequestParams())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .onSuccess {
                    vodPresentationData.vodNetworkTierPodsWithAssetsUpdateState = PresentationDataState.COMPLETE
                    vodPresentationData.vodNetworkTierPodsWithAssetsList = it
                    vodPresentationData.vodNetworkTierPodsWithAssetsUpdatedPublishSubject.onNext(vodPresentationData.vodNetworkTierPodsWithAssetsUpdateState)
                }.onFailure {
                    PresentationDataState.ERROR.setErrorCode(it, tierPodsWithAssetsUri)
                    vodPresentationData.vodNetworkTierPodsWithAssetsUpdateState = PresentationDataState.ERROR
                    vodPresentationData.vodNetworkTierPodsWithAssetsList = null
                    vodPresentationData.vodNetworkTierPodsWithAssetsUpdatedPublishSubject.onNext(vodPresentationData.vodNetworkTierPodsWithAssetsUpdateState)
                }.invoke()
    }

    /**
     * Follows the same store-state, store-data, publish order as the tier pods request, but uses
     * its own state, list and subject fields.
     */
    override fun getNetworkTierMediaList(tierMediaListUri: String) {
        val vodPresentationData = PresentationFactory.getVodPresentationData()

        ServiceController.newVodService(
                ServiceController.getServiceRequestConfig(Service.Nns()))
                .getNetworkTierMediaList(tierMediaListUri, ServiceParamsUtil.getAllRequestParams())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .onSuccess {
                    vodPresentationData.vodNetworkTierMediaListUpdateState = PresentationDataState.COMPLETE
                    vodPresentationData.vodNetworkTierMediaList = it
                    vodPresentationData.vodNetworkTierMediaListUpdatedPublishSubject.onNext(vodPresentationData.vodNetworkTierMediaListUpdateState)
                }.onFailure {
                    PresentationDataState.ERROR.setErrorCode(it, tierMediaListUri)
                    vodPresentationData.vodNetworkTierMediaListUpdateState = PresentationDataState.ERROR
                    vodPresentationData.vodNetworkTierMediaList = null
                    vodPresentationData.vodNetworkTierMediaListUpdatedPublishSubject.onNext(vodPresentationData.vodNetworkTierMediaListUpdateState)
                }.invoke()
    }

    /**
     * Uses a SpectrumSingleObserver so it can inspect the raw Response. Only the tracking state is
     * updated; no data field is stored.
     */
    override fun trackVodAdvertisement(vodAdUrl: String) {
        val vodPresentationData = PresentationFactory.getVodPresentationData()

        ServiceController.newVodService(ServiceController.getServiceRequestConfig(Service.Nns()))
                .trackVodAdvertisement(vodAdUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(object : SpectrumSingleObserver<Response<Void>>() {
                    override fun onFailure(exception: SpectrumException?) {
                        PresentationDataState.ERROR.setErrorCode(exception, vodAdUrl)
                        vodPresentationData.vodAdTrackingUpdateState = PresentationDataState.ERROR
                        vodPresentationData.vodAdTrackingUpdatedPublishSubject.onNext(vodPresentationData.vodAdTrackingUpdateState)
                    }

                    override fun onSucceed(response: Response<Void>) {
                        // The status must be exactly 200. For example, a 204 passes isSuccessful
                        // but still goes to onFailure.
                        if (response.isSuccessful && response.code() == 200) {
                            vodPresentationData.vodAdTrackingUpdateState = PresentationDataState.COMPLETE
                            vodPresentationData.vodAdTrackingUpdatedPublishSubject.onNext(vodPresentationData.vodAdTrackingUpdateState)
                        } else {
                            // Calls the observer's own onFailure, so a rejected status code is
                            // reported in the same way as a transport error.
                            onFailure(SpectrumException(Exception("VodController - Invalid/Unhandled response code")))
                        }
                    }
                })
    }

    /**
     * Sends the playback position of an asset to the bookmark endpoint.
     */
    override fun updateInsertInProgressEvents(inProgressEvent: VodInProgressEvent) {
        val vodPresentationData = PresentationFactory.getVodPresentationData()
        val bookmarkParams = createBookmarkBody(inProgressEvent)

        // REFRESH_IN_PROGRESS is stored but never published; subscribers only get the final
        // COMPLETE or ERROR.
        vodPresentationData.vodInProgressEventUpdateState = PresentationDataState.REFRESH_IN_PROGRESS
        // If the config or its path is missing, the path falls back to an empty string, and a
        // missing providerAssetId also becomes an empty string.
        val serviceRequestConfig = ServiceController.getServiceRequestConfig(Service.Ipvs.IpvsEndpointsType.PostSmarttvBookmarksV3)
        ServiceController.newVodService(serviceRequestConfig)
                .updateInsertInProgressEvent(serviceRequestConfig?.path
                        ?: "", inProgressEvent.providerAssetId ?: "", bookmarkParams)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(object : SpectrumSingleObserver<Response<Void>>() {
                    override fun onFailure(e: SpectrumException?) {
                        // The error code is tagged with this fixed template text, not with the
                        // actual request path.
                        PresentationDataState.ERROR.setErrorCode(e, "{path}/{providerAssetID}")
                        vodPresentationData.vodInProgressEventUpdateState = PresentationDataState.ERROR
                        vodPresentationData.vodInProgressEventUpdatedPublishSubject.onNext(vodPresentationData.vodInProgressEventUpdateState)
                    }

                    // Same rule as ad tracking: only a successful response with code 200 counts as
                    // COMPLETE.
                    override fun onSucceed(response: Response<Void>) {
                        if (response.isSuccessful && response.code() == 200) {
                            vodPresentationData.vodInProgressEventUpdateState = PresentationDataState.COMPLETE
                            vodPresentationData.vodInProgressEventUpdatedPublishSubject.onNext(vodPresentationData.vodInProgressEventUpdateState)
                        } else {
                            onFailure(SpectrumException(Exception("VodControllergit - Invalid/Unhandled response code")))
                        }
                    }
                })
    }

    /**
     * Publishes the category list state, either right away or once the sports shelf has loaded.
     * The value published is whatever vodCategoryListUpdateState holds at that moment, read inside
     * the callback when loading is deferred.
     */
    internal fun addSportsShelfData(vodCategoryList: VodCategoryList) {
        val vodPresentationData = PresentationFactory.getVodPresentationData()
        // The name must equal "Featured" exactly, so "featured" falls through to the immediate
        // publish. Null sportsShelfSettings is treated as disabled because null == true is false.
        if (vodCategoryList.name == FEATURED_SHELF_NAME &&
                PresentationFactory.getConfigSettingsPresentationData().getSettings().sportsShelfSettings?.enabled == true) {
            ControllerFactory.sportsShelfController.loadLiveSportsShelf(vodCategoryList) {
                vodPresentationData.vodCategoryListUpdatedPublishSubject.onNext(vodPresentationData.vodCategoryListUpdateState)
            }
        } else {
            vodPresentationData.vodCategoryListUpdatedPublishSubject.onNext(vodPresentationData.vodCategoryListUpdateState)
        }
    }

    /**
     * Runs inside the zip function once both responses have arrived. It applies the same steps as
     * getCategoryList's success path, swapping in the dynamic media before the list is stored and
     * published.
     */
    private fun addDynamicMediaToCategoryList(vodCategoryList: VodCategoryList, dynamicMediaList: VodMediaList, dynamicUri: String, showEntitledContentOnly: Boolean) {
        val vodPresentationData = PresentationFactory.getVodPresentationData()

        // Filtering happens before the dynamic shelf swap, so the dynamic media itself is not
        // filtered here.
        if (showEntitledContentOnly) {
            filterEntitledContentAndSort(vodCategoryList)
        }

        // The state is set to COMPLETE before the list is stored, in the same order as
        // getCategoryList.
        vodPresentationData.vodCategoryListUpdateState = PresentationDataState.COMPLETE

        // When the dynamic media list is empty, the skeleton shelf keeps its own results.
        if (dynamicMediaList.media.isNotEmpty()) {
            // Replace skeletal shelf's results with the dynamic media.
            vodCategoryList.results.find {
                    (it.isSkeletonShelf
                            && it.dynamicUris.firstOrNull().equals(dynamicUri))
            }?.apply {
                // Only the first shelf that is a skeleton and whose first dynamic URI equals
                // dynamicUri is changed. A shelf with no dynamic URIs never matches, because the
                // first value is null.
                media = dynamicMediaList.media
                totalResults = dynamicMediaList.totalResults
                curationType = dynamicMediaList.curationType
            }
        }

        // The list is stored after all changes are made, and addSportsShelfData then handles
        // publishing.
        vodPresentationData.vodCategoryList = vodCategoryList
        addSportsShelfData(vodCategoryList)
    }

    /**
     * Subscribes to entry point events before calling fetchEntryPointsAsync, so an event sent by
     * that fetch reaches this observer. Every event, COMPLETE or not, leads to a root request
     * attempt with the current vodPortalUrl.
     */
    @SuppressLint("CheckResult")
    private fun getCategoriesRootEntryPoint() {
        val vodPresentationData = PresentationFactory.getVodPresentationData()

        PresentationFactory.getEntryPointPresentationData().entryPointPublishSubject.subscribe(object : SpectrumPresentationObserver<PresentationDataState>() {
            override fun onEvent(entryPointDataState: PresentationDataState) {
                // Disposing on COMPLETE stops later entry point events from starting more loads.
                // The current event is still handled by the code below.
                if (entryPointDataState == PresentationDataState.COMPLETE) {
                    dispose()
                }
                val url = ControllerFactory.entryPointController.vodPortalUrl
                if (url == null) {
                    // With no portal URL there is nothing to request, so the ERROR state is
                    // published instead.
                    onFailure()
                } else {
                    ServiceController.newVodService(
                            ServiceController.getServiceRequestConfig(Service.Nns()))
                            .getCategoriesRoot(url, ServiceParamsUtil.getAllRequestParams())
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.computation())
                            .onSuccess {
                                vodPresentationData.vodCategoriesRootUpdateState = PresentationDataState.COMPLETE
                                vodPresentationData.vodCategoriesRoot = it
                                vodPresentationData.vodCategoriesRootUpdatedPublishSubject.onNext(vodPresentationData.vodCategoriesRootUpdateState)
                            }.onFailure {
                                // The URL is read again from the entry point controller here, not
                                // taken from the local url.
                                PresentationDataState.ERROR.setErrorCode(it, ControllerFactory.entryPointController.vodPortalUrl!!)
                                onFailure()
                            }.invoke()
                }
            }
        })
        // Starts the entry point fetch that produces the events handled above.
        ControllerFactory.entryPointController.fetchEntryPointsAsync()
    }

    /**
     * Requires the front door config, its params and its path to be present. If any is null, the
     * !! operators throw during this call, before any request starts and outside the failure
     * handler.
     */
    private fun getCategoriesRootApiConfig() {
        val vodPresentationData = PresentationFactory.getVodPresentationData()
        val serviceRequestConfig = ServiceController.getServiceRequestConfig(Service.Nns.NnsEndpointsType.GetVodPortalFrontDoorV1)
        // The config's parameter template is resolved against the current NNS parameters by the
        // API config controller.
        val params = ControllerFactory.apiConfigController.processParameters(serviceRequestConfig?.params!!, ServiceParamsUtil.getNnsParams())
        ServiceController.newVodService(serviceRequestConfig)
                .getCategoriesRoot(serviceRequestConfig!!.path!!, params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .onSuccess {
                    vodPresentationData.vodCategoriesRootUpdateState = PresentationDataState.COMPLETE
                    vodPresentationData.vodCategoriesRoot = it
                    vodPresentationData.vodCategoriesRootUpdatedPublishSubject.onNext(vodPresentationData.vodCategoriesRootUpdateState)
                }.onFailure {
                    // The error code is tagged with the config path, or with an empty string when
                    // there is no path.
                    PresentationDataState.ERROR.setErrorCode(it, serviceRequestConfig?.path ?: "")
                    onFailure()
                }.invoke()
    }

    /**
     * The shared failure path for the categories root. It clears the root, sets ERROR and
     * publishes it. Both root-loading paths end here when they fail.
     */
    fun onFailure() {
        val vodPresentationData = PresentationFactory.getVodPresentationData()

        vodPresentationData.vodCategoriesRoot = null
        vodPresentationData.vodCategoriesRootUpdateState = PresentationDataState.ERROR
        vodPresentationData.vodCategoriesRootUpdatedPublishSubject.onNext(vodPresentationData.vodCategoriesRootUpdateState)
    }

    /**
     * Filtering runs before sorting, so only the entries that remain are ordered by subscription.
     */
    internal fun filterEntitledContentAndSort(vodCategoryList: VodCategoryList) {
        ControllerFactory.entitlementController.filterIpOnDemandEntitledOnly(vodCategoryList)
        ControllerFactory.entitlementController.sortAsPerSubscription(vodCategoryList)
    }

    /**
     * Builds the bookmark request body. For example, a position of 95 seconds and a duration of
     * 1800 give playMarker=95 and runtime=1800. toInt() drops any fractional part if the source
     * values are floating point.
     */
    private fun createBookmarkBody(vodInProgressEvent: VodInProgressEvent): MutableMap<String, Int> {
        val bookmarkParams = mutableMapOf(
                PLAY_MARKER to vodInProgressEvent.positionSec.toInt(),
                RUNTIME to vodInProgressEvent.durationSec.toInt())
        val useEPTBookmark = PresentationFactory.getConfigSettingsPresentationData().getSettings().isUseEPTBookmark
        // The entertainment play marker is added only when isUseEPTBookmark is set; otherwise the
        // body has exactly two entries.
        if (useEPTBookmark)
            bookmarkParams[ENTERTAINMENT_PLAY_MARKER] = vodInProgressEvent.entertainmentPlayMarkerSeconds.toInt()
        return bookmarkParams
    }

    /**
     * Replaces every occurrence of the placeholder with the account's userIdHash, which is read
     * when the call runs. A string without the placeholder is returned unchanged.
     */
    private fun String.dynamicUriWithHash() =
            replace(USERID_HASH_REPLACE_STRING, DomainFactory.getAccountDomainData().account.userIdHash)

    companion object {
        // Compared exactly, including case, with the category list name in addSportsShelfData.
        const val FEATURED_SHELF_NAME = "Featured"
        internal const val PERSONALIZED_RECOMMENDATIONS = "profileConfigurationEnablePersonalizedRecommendations"
        internal const val USERID_HASH_REPLACE_STRING = "USERIDHASHREPLACE"
        internal const val ENTERTAINMENT_PLAY_MARKER = "entertainmentPlayMarker"
        // The values from here down are the JSON keys of the bookmark body built by
        // createBookmarkBody.
        internal const val PLAY_MARKER = "playMarker"
        internal const val RUNTIME = "runtime"
    }
}
