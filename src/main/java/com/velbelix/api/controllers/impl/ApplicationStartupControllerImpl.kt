/*
 * Drives the two startup phases, app and user, by starting loads through the controller factory
 * and tracking which required services have reported back. Each phase clears its completed-service
 * set, publishes REFRESH_IN_PROGRESS, then subscribes to the presentation subjects of its
 * services. Each handler marks its service as completed and then checks the phase. The phase
 * publishes COMPLETE only once every value of its required-services enum is in the set. Any ERROR
 * clears that phase's subscriptions and progress and publishes ERROR. The app phase is started by
 * loadAppStartupData and the user phase by loadUserStartupData, and each phase owns its own
 * CompositeDisposable.
 */
package com.velbelix.api.controllers.impl

import android.content.Context
import com.velbelix.api.controllers.ApplicationStartupController
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.domain.DomainFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.api.presentation.models.RequiredAppStartupServices
import com.velbelix.api.presentation.models.RequiredUserStartupServices
import com.velbelix.data.base.ValueObserver
import com.velbelix.data.base.onEvent
import com.velbelix.data.models.errors.ErrorCodeKey
import com.velbelix.data.utils.NetworkStatus
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class ApplicationStartupControllerImpl : ApplicationStartupController {

    /**
     * Holds the app-phase subscriptions. It is cleared when a new app phase starts, when the phase
     * completes and when it fails, so stale handlers never mark services in a later run.
     */
    private val appStartupDisposable = CompositeDisposable()
    /**
     * Holds the user-phase subscriptions, including ones added later from inside event handlers.
     * It is cleared at the same three points as the app-phase set.
     */
    internal val userStartupDisposable = CompositeDisposable()

    /**
     * One-shot observer that defers the channel refresh until the network status changes. It is
     * kept in a field so it can remove itself and so a second refreshChannels call can drop a
     * pending one first.
     */
    private var networkStatusObserver: ValueObserver<NetworkStatus>? = null

    /**
     * One-shot observer that marks NETWORK_LOCATION once the location check publishes a status. It
     * is kept in a field for the same reason as networkStatusObserver.
     */
    private var networkLocationObserver: ValueObserver<NetworkStatus>? = null

    /**
     * True only when the config enables it, the EULA is accepted and the accepted EULA version
     * reaches the configured one. For example, EULA version 1.5 against a required 2 gives 1.5 >=
     * 2.0, so the result is false.
     */
    override fun isAirlyticsEnabled(): Boolean {
        return if (PresentationFactory.getConfigSettingsPresentationData().settings.isAirlyticsEnabled) {
            ControllerFactory.eulaController.let {
                it.eulaAccepted && it.eulaSettings.version >= PresentationFactory.getConfigSettingsPresentationData().settings.wifiAnalyticsEulaVersion.toDouble()
            }
        } else {
            false
        }
    }

    override fun isAutoAccessFailure(): Boolean {
        // Reads the latest value of the app startup subject, so the result reflects the most
        // recent startup error, if any.
        val spectrumErrorCode = PresentationFactory.getApplicationStartupPresentationData().appStartupSubject.value?.spectrumErrorCode

        // Returns true only when that error's full code equals one of these three keys. A missing
        // state or error code therefore falls through to the contains check.
        return listOf(
            ErrorCodeKey.AUTO_ACCESS_FAILURE.key(),
            ErrorCodeKey.AUTO_ACCESS_DENIED.key(),
            ErrorCodeKey.AUTO_ACCESS_DENIED_SPECTRUM.key()
        ).contains(spectrumErrorCode?.fullErrorCode)
    }

    /**
     * Resets the app startup state, subscribes to the required app services
     * and starts loading the public app configuration.
     */
    override fun loadAppStartupData(context: Context) {
        // Progress is reset and REFRESH_IN_PROGRESS is published before any subscription or load
        // begins, so completions left over from an earlier run cannot count toward this one.
        PresentationFactory.getApplicationStartupPresentationData().let { appStartupData ->
            appStartupData.clearCompletedAppStartupServices()
            appStartupData.appStartupSubject.onNext(PresentationDataState.REFRESH_IN_PROGRESS)
        }

        // Subscriptions are set up before the loads start, so events published by those loads find
        // their handlers.
        setupAppStartupSubscriptions(context)

        ControllerFactory.apply {
            advertisingIdController.loadAdvertisingID()
            // Loading the public config eventually drives configSubject, whose COMPLETE handler
            // starts the remaining app-phase loads.
            appConfigurationController.loadPublicAppConfig()
        }
    }

    /**
     * These three overrides only call the interface's own implementations.
     */
    override fun loadPostTDCSData(context: Context) {
        super.loadPostTDCSData(context)
    }

    override fun loadPostCapabilitiesStartupData() {
        super.loadPostCapabilitiesStartupData()
    }

    override fun loadStartupFlow(context: Context) {
        super.loadStartupFlow(context)
    }

    /**
     * Resets the user startup state, subscribes to the required user services
     * and starts loading the private app configuration.
     */
    override fun loadUserStartupData() {
        // Same reset as the app phase, applied to the user-phase set and subject.
        PresentationFactory.getApplicationStartupPresentationData().let { userStartupData ->
            userStartupData.clearCompletedUserStartupServices()
            userStartupData.userStartupSubject.onNext(PresentationDataState.REFRESH_IN_PROGRESS)
        }

        setUpUserStartupSubscriptions()

        ControllerFactory.apply {
            // The private config result arrives on configSubject, which the user-phase
            // subscription above turns into the fetches for capabilities, subscriber info, custom
            // config and the rest.
            appConfigurationController.loadPrivateAppConfig()

            aegisController.apply {
                initializeAegisToken()
                deleteAegisTokenApi()
            }
            // Enterprise info is fetched only for university or TVSA applications whose account
            // has no enterprise name yet. It is not one of the tracked user services.
            if ((PresentationFactory.getApplicationPresentationData().isUniversityApplication || PresentationFactory.getApplicationPresentationData().isTvsaApplication) &&
                DomainFactory.getAccountDomainData().account.enterpriseAccountName == null
            ) {
                enterpriseInfoController.fetchEnterpriseInfo()
            }
        }
    }

    /**
     * Used when the parental control data is not needed for startup: the new startup flow and
     * internet-only customers.
     */
    private fun addAllUserServicesAsCompleted() {
        // Marks the parental control services as completed
        addCompletedUserService(
            RequiredUserStartupServices.PARENTAL_CONTROLS_ENTRY_POINT,
            RequiredUserStartupServices.BLOCKED_RATINGS,
            RequiredUserStartupServices.BLOCKED_CHANNELS
        )
    }

    /**
     * Every completion triggers a full check, so the order in which services report does not
     * matter.
     */
    private fun addCompletedAppService(requiredService: RequiredAppStartupServices) {
        PresentationFactory.getApplicationStartupPresentationData().addCompletedAppStartupServices(requiredService)
        checkForAppStartupCompletion()
    }

    /**
     * Marks all the given services before a single completion check, so a batch counts as one
     * step.
     */
    internal fun addCompletedUserService(vararg requiredServices: RequiredUserStartupServices) {
        PresentationFactory.getApplicationStartupPresentationData().let { appStartupData ->
            requiredServices.forEach { requiredService -> appStartupData.addCompletedUserStartupServices(requiredService) }
        }

        checkForUserStartupCompletion()
    }

    /**
     * Compares against every enum value. Adding a value to RequiredAppStartupServices therefore
     * blocks completion until something marks it.
     */
    private fun checkForAppStartupCompletion() {
        PresentationFactory.getApplicationStartupPresentationData().let { appStartupData ->

            if (appStartupData.completedAppStartupServices.containsAll(RequiredAppStartupServices.values().toList())) {

                // Subscriptions are cleared before COMPLETE is published, so later events on those
                // subjects no longer touch the finished phase.
                appStartupDisposable.clear()
                appStartupData.appStartupSubject.onNext(PresentationDataState.COMPLETE)
            }
        }
    }

    /**
     * Mirrors the app check for the user phase. Every value of RequiredUserStartupServices must be
     * marked, whether fetched or skipped.
     */
    private fun checkForUserStartupCompletion() {
        PresentationFactory.getApplicationStartupPresentationData().let { userStartupData ->

            if (userStartupData.completedUserStartupServices.containsAll(RequiredUserStartupServices.values().toList())) {

                userStartupDisposable.clear()
                userStartupData.userStartupSubject.onNext(PresentationDataState.COMPLETE)
            }
        }
    }

    /**
     * Clearing the completed set as well as the subscriptions makes the next loadAppStartupData
     * start from zero.
     */
    private fun failAppStartup() {
        PresentationFactory.getApplicationStartupPresentationData().let { appStartupData ->
            appStartupDisposable.clear()
            appStartupData.clearCompletedAppStartupServices()
            appStartupData.appStartupSubject.onNext(PresentationDataState.ERROR)
        }
    }

    /**
     * Internal, like the other user-phase helpers, so code outside this class in the module can
     * end the user phase.
     */
    internal fun failUserStartup() {
        PresentationFactory.getApplicationStartupPresentationData().let { userStartupData ->
            userStartupDisposable.clear()
            userStartupData.clearCompletedUserStartupServices()
            userStartupData.userStartupSubject.onNext(PresentationDataState.ERROR)
        }
    }

    private fun refreshChannels() {
        // The location check publishes its status on another thread: checking and observing under the value's lock
        // lets no status pass between them unseen.
        synchronized(PresentationFactory.getNetworkStatusPresentationData().networkStatusObservableValue) {
            // While the location is unchecked, the refresh is postponed. Any other status
            // refreshes right away.
            if (PresentationFactory.getNetworkStatusPresentationData().networkStatusObservableValue.value == NetworkStatus.CONNECTED_LOCATION_UNCHECKED) {
                // Wait for the next network status before loading channels
                PresentationFactory.getNetworkStatusPresentationData().networkStatusObservableValue.removeObserver(networkStatusObserver)
                // The observer reads the field when it fires to remove itself, so it runs at most
                // once per registration.
                networkStatusObserver = PresentationFactory.getNetworkStatusPresentationData().networkStatusObservableValue.observe { _ ->
                    // Refresh channels
                    ControllerFactory.channelsController.refreshChannels(true)

                    // Remove the observer from the data block
                    PresentationFactory.getNetworkStatusPresentationData().networkStatusObservableValue.removeObserver(networkStatusObserver)
                }
            } else {
                // Refresh channels
                ControllerFactory.channelsController.refreshChannels(true)
            }
        }
    }

    /**
     * On config COMPLETE, each user service is either fetched and then marked when its subject
     * emits, or marked at once when its feature is off. A config ERROR fails the phase.
     */
    private fun setUpUserStartupSubscriptions() {
        val configSettingsData = PresentationFactory.getConfigSettingsPresentationData()

        with(userStartupDisposable) {
            clear()
            add(
                configSettingsData.configSubject.onEvent { status ->
                    when (status) {
                        PresentationDataState.COMPLETE -> {
                            ControllerFactory.apply {

                                msoController.fetchMSOUser()
                                capabilitiesController.fetchCapabilities()

                                // When the flag is off, SUBSCRIBER_INFO is marked without a fetch,
                                // since the completion check still needs it.
                                if (configSettingsData.settings.subscriberInfoLinearStreamV5Enabled) {
                                    subscriberInfoController.getSubscriberInfo()
                                    // This subscription is added from inside a handler, so it
                                    // lives in the same disposable and is cleared with the rest of
                                    // the phase.
                                    userStartupDisposable.add(
                                        PresentationFactory.getSubscriberInfoPresentationData().subscriberInfoSubject.onEvent {
                                            addCompletedUserService(RequiredUserStartupServices.SUBSCRIBER_INFO)
                                        }
                                    )
                                } else {
                                    addCompletedUserService(RequiredUserStartupServices.SUBSCRIBER_INFO)
                                }

                                if (appConfigurationController.shouldFetchCustomConfig()) {
                                    appConfigurationController.loadCustomConfig()

                                    userStartupDisposable.add(
                                        PresentationFactory.getConfigSettingsPresentationData().customConfigSubject.onEvent {
                                            addCompletedUserService(RequiredUserStartupServices.CUSTOM_CONFIG)
                                            // The UI nodes are rebuilt after custom config
                                            // arrives, in addition to the immediate setup below,
                                            // so settings it changes are applied.
                                            uiNodeSetup()
                                        }
                                    )
                                } else {
                                    addCompletedUserService(RequiredUserStartupServices.CUSTOM_CONFIG)
                                }

                                uiNodeSetup()

                                // The location check runs only when the login is not auto access.
                                // Otherwise NETWORK_LOCATION is marked directly.
                                if (!PresentationFactory.getLoginPresentationData().isAutoAccess) {
                                    PresentationFactory.getNetworkStatusPresentationData().networkStatusObservableValue.removeObserver(networkLocationObserver)
                                    // The observer is registered before the check starts, so the
                                    // status the check publishes is not missed. It marks the
                                    // service on the first status of any value.
                                    networkLocationObserver = PresentationFactory.getNetworkStatusPresentationData().networkStatusObservableValue.observe {
                                        PresentationFactory.getNetworkStatusPresentationData().networkStatusObservableValue.removeObserver(networkLocationObserver)
                                        addCompletedUserService(RequiredUserStartupServices.NETWORK_LOCATION)
                                    }

                                    networkLocationController.startNetworkLocationCheck()
                                } else {
                                    addCompletedUserService(RequiredUserStartupServices.NETWORK_LOCATION)
                                }

                                // When the package is not fetched, COMPLETE is still published on
                                // currentPackageSubject, because the combined stream below waits
                                // for that subject before handling capabilities.
                                if (configSettingsData.settings.shouldGetCurrentPackage()) {
                                    currentPackageController.fetchCurrentPackage()
                                } else {
                                    addCompletedUserService(RequiredUserStartupServices.CURRENT_PACKAGE)
                                    with(PresentationFactory.getCurrentPackagePresentationData()) {
                                        currentPackageState = PresentationDataState.COMPLETE
                                        currentPackageSubject.onNext(currentPackageState)
                                    }
                                }
                            }
                        }
                        // Other states, such as REFRESH_IN_PROGRESS, are ignored.
                        PresentationDataState.ERROR -> failUserStartup()
                        else -> {}
                    }
                }
            )

            // combineLatest emits only after both subjects have emitted once, then on every later
            // change of either. For example, capabilities COMPLETE with the package ERROR
            // proceeds, capabilities COMPLETE with the package REFRESH_IN_PROGRESS does nothing,
            // and capabilities ERROR fails the phase whatever the package state.
            add(
                Observable.combineLatest(
                    PresentationFactory.getCapabilitiesPresentationData().capabilitiesSubject,
                    PresentationFactory.getCurrentPackagePresentationData().currentPackageSubject
                ) { capabilitiesState, currentPackageState ->
                    when {
                        (
                            capabilitiesState == PresentationDataState.COMPLETE &&
                                (
                                    currentPackageState == PresentationDataState.COMPLETE ||
                                        currentPackageState == PresentationDataState.ERROR
                                    )
                            ) -> {

                            // Capabilities are read here because they are known to be loaded once
                            // their state is COMPLETE.
                            val capabilities = PresentationFactory.getCapabilitiesPresentationData().getCapabilities()
                            ControllerFactory.apply {

                                parentalControlsController.apply {
                                    with(userStartupDisposable) {
                                        // CURRENT_PACKAGE is marked here even when its state is
                                        // ERROR, so a failed package fetch does not block startup.
                                        addCompletedUserService(RequiredUserStartupServices.CAPABILITIES)
                                        addCompletedUserService(RequiredUserStartupServices.CURRENT_PACKAGE)
                                        when {
                                            (capabilitiesController.isInternetOnlyCustomer()) -> {
                                                // Internet-only customers skip the channel, lineup
                                                // and parental control loads, so those services are
                                                // marked complete directly.
                                                addAllUserServicesAsCompleted()
                                                addCompletedUserService(RequiredUserStartupServices.ALL_CHANNELS)
                                                addCompletedUserService(RequiredUserStartupServices.LINEUP)
                                            }
                                            else -> {
                                                stbController.getStbRoot()
                                                lineupController.getLineupData()

                                                capabilities.apply {
                                                    if (canCdvr()) {
                                                        cDvrController.fetchSubscriberQuota()
                                                    }
                                                }

                                                // ALL_CHANNELS is marked on any channels update. The
                                                // add call registers the subscription in
                                                // userStartupDisposable.
                                                add(PresentationFactory.getChannelsPresentationData().channelsUpdatedSubject.onEvent { addCompletedUserService(RequiredUserStartupServices.ALL_CHANNELS) })

                                                refreshChannels()
                                                ControllerFactory.favoritesController.refreshFavorites()

                                                refreshBlockedChannels()

                                                // Without parental control support, the entry point
                                                // and ratings are marked directly. Blocked channels
                                                // are still refreshed above and tracked by their own
                                                // subject.
                                                if (parentalControlsController.canParentalControl()) {
                                                    refreshEntryPoint()
                                                    refreshBlockedRatings()
                                                    migrateParentalControlsPin()
                                                } else {
                                                    // Needed if parental controls not supported.
                                                    addCompletedUserService(RequiredUserStartupServices.PARENTAL_CONTROLS_ENTRY_POINT)
                                                    addCompletedUserService(RequiredUserStartupServices.BLOCKED_RATINGS)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        (capabilitiesState == PresentationDataState.ERROR) -> failUserStartup()
                    }

                    // The combiner's return value is discarded. The stream exists only for the
                    // side effects above.
                    PresentationDataState.REFRESH_IN_PROGRESS
                }.subscribe()
            )

            add(
                PresentationFactory.getLineupPresentationData().lineupPublishSubject.onEvent {
                    // LINEUP is marked on any lineup event.
                    addCompletedUserService(RequiredUserStartupServices.LINEUP)
                }
            )

            // In the new startup flow, the three parental control services are marked at once
            // instead of waiting for their subjects.
            if (configSettingsData.settings.backgroundServicesSettings().allowNewStartupFlow) {
                addAllUserServicesAsCompleted()
            } else {
                PresentationFactory.getParentalControlsPresentationData().let { parentalControlsData ->
                    userStartupDisposable.addAll(
                        parentalControlsData.parentalControlsEntryPointPublishSubject.onEvent {
                            addCompletedUserService(RequiredUserStartupServices.PARENTAL_CONTROLS_ENTRY_POINT)
                        },

                        parentalControlsData.parentalControlsBlockedChannelsUpdatedPublishSubject.onEvent {
                            addCompletedUserService(RequiredUserStartupServices.BLOCKED_CHANNELS)
                        },

                        parentalControlsData.parentalControlsBlockedRatingsUpdatedPublishSubject.onEvent {
                            addCompletedUserService(RequiredUserStartupServices.BLOCKED_RATINGS)
                        }
                    )
                }
            }
        }
    }

    /**
     * CONFIGURATION completes first, and its handler starts the loads whose results complete the
     * other app services.
     */
    private fun setupAppStartupSubscriptions(context: Context) {
        with(appStartupDisposable) {
            clear()
            addAll(
                PresentationFactory.getConfigSettingsPresentationData().configSubject.onEvent { status ->
                    when (status) {
                        PresentationDataState.COMPLETE -> {
                            addCompletedAppService(RequiredAppStartupServices.CONFIGURATION)
                            ControllerFactory.apply {
                                operatorMessagingController.loadOperationMessaging()
                                // The context is passed to the loaders that take it.
                                errorCodesController.refreshErrorCodes(context)
                                apiConfigController.refreshApiConfiguration(context)
                                appRatingController.setShouldAskAppRating(context)
                                if (PresentationFactory.getConfigSettingsPresentationData().settings.apiErrorCodeEnabled()) {
                                    // Client error codes are loaded only when the config enables
                                    // API error codes.
                                    errorCodesController.loadClientErrorCode()
                                }
                            }
                        }
                        PresentationDataState.ERROR -> failAppStartup()
                        else -> {}
                    }
                },

                PresentationFactory.getApiConfigPresentationData().apiConfigSubject.onEvent { status ->
                    when (status) {
                        // An API config ERROR fails the whole app phase, not just this service.
                        PresentationDataState.COMPLETE -> addCompletedAppService(RequiredAppStartupServices.API_CONFIG)
                        PresentationDataState.ERROR -> failAppStartup()
                        else -> {}
                    }
                },

                PresentationFactory.getOperatorMsgPresentationData().operatorMsgSubject.onEvent {
                    // Any operator message event, whatever its value, marks OPERATOR_MSG, so this
                    // service never fails the phase.
                    addCompletedAppService(RequiredAppStartupServices.OPERATOR_MSG)
                }
            )
        }
    }

    /**
     * Called once after config loads and again after custom config arrives. It maps the configured
     * UI nodes, or an empty map when none are set, and then refreshes every supported portal.
     */
    internal fun uiNodeSetup() {
        PresentationFactory.getUiNodePresentationData().uiNodeConfigs.value = PresentationFactory.getConfigSettingsPresentationData().settings.uiNodeConfigs?.let {
            ControllerFactory.uiNodeController.getUiNodeMap(it)
        } ?: emptyMap()

        with(ControllerFactory.portalController) {
            PresentationFactory.getApplicationPresentationData().supportedPortals.forEach { portalConfig ->
                refreshPortal(portalConfig)
            }
        }
    }
}
