/*
 * Answers capability questions (authorization, hidden flags, codes) by reading the shared
 * capabilities presentation data, and loads that data either from a local database table or from a
 * network service. fetchCapabilities runs a cached task on roomSingleThread: it reads stored
 * capabilities unless told to ignore the cache and falls back to the service call when nothing is
 * returned. It then stores the result in the presentation data, optionally writes it back to the
 * database and pushes the state to capabilitiesSubject. Authorization checks add conditions beyond
 * the stored flags: out-of-US network status blocks live and on-demand viewing, and Cdvr also
 * needs the cdvrEnabled setting. Both methods that use persistence throw when no
 * CapabilitiesPersistenceController is registered in Persistence.context.
 */
package com.velbelix.api.controllers.impl

import android.database.sqlite.SQLiteException

import com.velbelix.api.controllers.CapabilitiesController
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.extensions.cacheTask
import com.velbelix.api.extensions.cacheTaskWithFallback
import com.velbelix.api.extensions.roomSingleThread
import com.velbelix.api.extensions.setErrorCode
import com.velbelix.api.presentation.ApplicationPresentationData.ApplicationType
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.base.ServiceController
import com.velbelix.data.base.SpectrumException
import com.velbelix.data.services.apiconfig.Service
import com.velbelix.logging.SystemLog
import com.velbelix.logging.Tagger
import com.velbelix.persistence.Persistence
import com.velbelix.persistence.controller.CapabilitiesPersistenceController
import com.velbelix.persistence.entities.capabilities.CapabilityCode
import com.velbelix.persistence.entities.capabilities.CapabilityType

import io.reactivex.schedulers.Schedulers

open class CapabilitiesDbControllerImpl : CapabilitiesController {

    companion object : Tagger("CapabilitiesDbControllerImpl") {
        /**
         * Tag used by the SystemLog messages in fetchCapabilities.
         */
        private val LOG_TAG = CapabilitiesControllerImpl::class.java.simpleName

        /**
         * Emits the current capabilitiesState to capabilitiesSubject; fetchCapabilities calls it
         * after a successful load and after a failure that is not retried.
         */
        internal fun notifyCapabilitiesUpdatedSubject() {
            val capabilitiesPresentationData = PresentationFactory.getCapabilitiesPresentationData()
            capabilitiesPresentationData.capabilitiesSubject.onNext(capabilitiesPresentationData.capabilitiesState)
        }
    }

    /**
     * Needs both the stored Cdvr authorization and cdvrEnabled being exactly true, so a null
     * setting counts as not authorized.
     */
    private fun isAuthorizedForCdvr(): Boolean {
        return (PresentationFactory.getCapabilitiesPresentationData().capabilities.isAuthorizedFor(CapabilityType.Cdvr) &&
                PresentationFactory.getConfigSettingsPresentationData().settings.cdvrEnabled == true)
    }

    /**
     * Returns 999 when no capabilities are loaded; once loaded, the requested type must be present
     * or the `!!` throws.
     */
    override fun getCapabilityCode(type: CapabilityType): Int {
        return PresentationFactory.getCapabilitiesPresentationData().capabilities?.let {
            it.getCapability(type)!!.code
        } ?: 999
    }

    /**
     * Requires guide access plus live or on-demand access, each checked through isAuthorizedFor,
     * so being outside the US can also make this false.
     */
    override fun hasStbAccount(): Boolean {
        return isAuthorizedFor(CapabilityType.ViewGuide) &&
                (isAuthorizedFor(CapabilityType.WatchLive) || isAuthorizedFor(CapabilityType.WatchOnDemand))
    }

    /**
     * With no capabilities loaded every type is unauthorized; for example WatchLive stored as
     * authorized still gives false when the network status reports isOutOfUS.
     */
    override fun isAuthorizedFor(type: CapabilityType): Boolean {
        return PresentationFactory.getCapabilitiesPresentationData().capabilities?.let { capabilities ->
            when (type) {
                CapabilityType.WatchLive, CapabilityType.WatchOnDemand -> capabilities.isAuthorizedFor(type) &&
                        !PresentationFactory.getNetworkStatusPresentationData().currentStatus.isOutOfUS
                CapabilityType.Cdvr -> isAuthorizedForCdvr()
                else -> capabilities.isAuthorizedFor(type)
            }
        } ?: false
    }

    /**
     * Treats every capability as hidden until capabilities are loaded.
     */
    override fun isCapabilityHidden(type: CapabilityType): Boolean {
        return PresentationFactory.getCapabilitiesPresentationData().capabilities?.isCapabilityHidden(type) ?: true
    }

    override fun isInternetOnlyCustomer(): Boolean {
        val capabilities = PresentationFactory.getCapabilitiesPresentationData().capabilities
        // True only when WatchLive exists, is not authorized and carries the
        // PackageLevelUnauthorized code; null capabilities or a missing WatchLive entry give
        // false.
        return capabilities?.getCapability(CapabilityType.WatchLive).let { unauthorizedCapability ->
            !(unauthorizedCapability == null || capabilities.getCapability(CapabilityType.WatchLive)!!.let { watchLive ->
                watchLive.isAuthorized || watchLive.code != CapabilityCode.PackageLevelUnauthorized.code
            })
        }
    }

    /**
     * Writes the capabilities currently held in presentation data to the database through
     * cacheTask on roomSingleThread.
     */
    override fun persistCapabilities() {
        val capabilities = PresentationFactory.getCapabilitiesPresentationData().capabilities
        Persistence.context?.getController(CapabilitiesPersistenceController::class.java)?.let { controller ->
            cacheTask {
                controller.insertCapabilitiesToDb(capabilities)
            }.invoke(roomSingleThread)
        } ?: throw Exception("Controller ${CapabilitiesPersistenceController::class.java} is not defined in ${Persistence.context}. Please define it within ${Persistence.context}.")
    }

    /**
     * Any single condition is enough, so on the SPECTRUM_ANDROID_TV, UNIVERSITY and TVSA
     * application types the result is true whatever the capabilities say.
     */
    override fun showEntitledContentOnly(): Boolean {
        return (isAuthorizedFor(CapabilityType.IpTvPackage) ||
                isAuthorizedFor(CapabilityType.OverTheTop) ||
                ControllerFactory.currentPackageController.isFreePreviewActive ||
                PresentationFactory.getApplicationPresentationData().applicationType == ApplicationType.SPECTRUM_ANDROID_TV ||
                PresentationFactory.getApplicationPresentationData().applicationType == ApplicationType.UNIVERSITY ||
                PresentationFactory.getApplicationPresentationData().applicationType == ApplicationType.TVSA)
    }

    override fun fetchCapabilities(ignoreCache: Boolean,
                                   persist: Boolean) {

        // Obtain settings from the presentation data
        val settings = PresentationFactory.getConfigSettingsPresentationData().settings

        // Establish the persistence controller manager
        Persistence.context?.getController(CapabilitiesPersistenceController::class.java)?.let { controller ->

            val serviceType = Service.Ipvs.IpvsEndpointsType.GetUserCapabilitiesV3
            val capabilitiesServiceRequestConfig = ServiceController.getServiceRequestConfig(serviceType)

            // An empty path is used when no request config exists; the path goes both to the
            // service call and to the error code.
            val path = capabilitiesServiceRequestConfig?.path ?: ""

            val capabilitiesPresentationData = PresentationFactory.getCapabilitiesPresentationData()

            // Clear out capabilities db table
            if (settings.isCapabilitiesRefreshForced) {
                // The table is cleared before the cached read below is started.
                controller.deleteCapabilities()
            }

            // Get the capabilities to populate the presentation data object
            capabilitiesPresentationData.let { presentationData ->

                // Set once the capabilities are requested from the service instead of the database
                var receivedFromNetwork = false

                // If the presentation data is not already refreshing
                if (presentationData.capabilitiesState != PresentationDataState.REFRESH_IN_PROGRESS) {

                    // With ignoreCache the block yields null in place of the stored rows, skipping
                    // the database.
                    cacheTaskWithFallback {
                        if (ignoreCache) {
                            null
                        } else {
                            controller.allCapabilities
                        }
                    }.onEmpty {
                        // If we were unable to fetch capabilities from the database, go looking for them
                        // in the service call
                        presentationData.capabilitiesState = PresentationDataState.REFRESH_IN_PROGRESS
                        // Read only by the log message in onComplete to report the source.
                        receivedFromNetwork = true
                        // The request is subscribed on the io scheduler and its result is
                        // delivered on the computation scheduler.
                        ServiceController.newCapabilitiesService(capabilitiesServiceRequestConfig)
                                .getCapabilities(path, capabilitiesServiceRequestConfig?.clientLKGCache)
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.computation())
                    }.onComplete { capabilities ->
                        SystemLog.getLogger().i(LOG_TAG, when (receivedFromNetwork) {
                            true -> "Received Capabilities from network"
                            false -> "Received Capabilities from database"
                        })
                        // Capabilities are stored in presentation data before validation, so an
                        // invalid result is still assigned.
                        log.i("Setting capabilities. isNull? = ${capabilities == null}")
                        presentationData.capabilities = capabilities
                        // A null result or a failing isValid() check is routed to onFailure as a
                        // wrapped SpectrumException instead of completing.
                        if (capabilities == null || !this@CapabilitiesDbControllerImpl.isValid()) {
                            onFailure?.invoke(SpectrumException(Throwable("Capabilities Exception", Throwable("Invalid capabilities returned from service"))))
                        } else {
                            presentationData.capabilitiesState = PresentationDataState.COMPLETE
                            // Persisting happens before observers are notified.
                            if (persist) {
                                persistCapabilities()
                            }
                            notifyCapabilitiesUpdatedSubject()
                        }
                    }.onFailure { spectrumFailure ->
                        val causeThrowable = spectrumFailure.sourceThrowable
                        // These two exception types trigger one more fetch with ignoreCache set,
                        // so the database is skipped and the service is asked directly; the state
                        // is not set to ERROR in that case.
                        if (causeThrowable is IllegalStateException || causeThrowable is SQLiteException) {
                            fetchCapabilities(true, persist)
                        } else {
                            presentationData.capabilitiesState = PresentationDataState.ERROR
                            // Attaches the failure and request path to the ERROR state before
                            // observers are notified.
                            PresentationDataState.ERROR.setErrorCode(spectrumFailure, path)
                            notifyCapabilitiesUpdatedSubject()
                        }
                        // The error is logged for both the retry and the error branch.
                        SystemLog.getLogger().e(LOG_TAG, "Error getting capabilities for user", spectrumFailure)
                    }(roomSingleThread)
                }
            }
        } ?: throw Exception("Controller ${CapabilitiesPersistenceController::class.java} is not defined in ${Persistence.context}. Please define it within ${Persistence.context}.")
    }
}
