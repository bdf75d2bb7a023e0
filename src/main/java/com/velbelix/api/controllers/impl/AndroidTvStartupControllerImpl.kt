/*
 * Runs Android TV startup as a chain of subscriptions, where each stage starts the next when it
 * completes. loadStartupFlow registers observers for the public config and login results, then
 * starts the public config load. When loadPostTDCSData runs, it either fails startup or tries
 * auto-login. A completed login leads to the private config, then capabilities, and then either
 * the full customer startup or the internet-only buy-flow path. Any ERROR in the chain publishes
 * ERROR on appStartupSubject, and a completed login publishes COMPLETE, so observers must be
 * registered before the loads they watch are started.
 */
package com.velbelix.api.controllers.impl

import android.content.Context
import android.util.Log
import com.velbelix.api.controllers.ApplicationStartupController
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.common.util.subscribeAndDispose
import com.velbelix.common.util.subscribeOnMainThread
import com.velbelix.common.util.subscribeOnMainThreadAndDispose
import com.velbelix.data.base.ObservableValue
import com.velbelix.data.base.ValueObserver
import com.velbelix.data.models.errors.ErrorCodeKey
import com.velbelix.data.utils.NetworkStatus
import io.reactivex.disposables.Disposable

class AndroidTvStartupControllerImpl : ApplicationStartupController {

    /**
     * Kept so the network callback can unregister itself; only waitForNetworkToContinue sets it.
     */
    private var networkObserver: ValueObserver<NetworkStatus>? = null
    /**
     * Kept so the login subscription can dispose itself on its first COMPLETE, which stops later
     * login updates from running user startup again; an ERROR leaves it subscribed, so a later
     * successful login still completes startup.
     */
    private var loginDisposable: Disposable? = null

    private val networkObservable: ObservableValue<NetworkStatus>
        get() = PresentationFactory.getNetworkStatusPresentationData().networkStatusObservableValue

    /**
     * The observers are attached first, so the loads started by loadAppStartupData report to
     * subscribers that are already in place.
     */
    override fun loadStartupFlow(context: Context) {
        observePublicTdcs()
        observeLogin()
        loadAppStartupData(context)
    }

    private fun observePublicTdcs() {
        // Only ERROR is handled here; a completed public config has no effect in this class.
        subscribeOnMainThreadAndDispose(PresentationFactory.getConfigSettingsPresentationData().configSubject) { state ->
            if (state == PresentationDataState.ERROR) {
                failAppStartup()
            }
        }
    }

    /**
     * Refreshes error codes and the API configuration, loads the client error code and account
     * data, and then chooses between failing and auto-login.
     */
    override fun loadPostTDCSData(context: Context) {
        ControllerFactory.errorCodesController.refreshErrorCodes(context)
        ControllerFactory.apiConfigController.refreshApiConfiguration(context)
        ControllerFactory.errorCodesController.loadClientErrorCode()
        ControllerFactory.loginController.initializeAccountData()
        handleLogin()
    }

    private fun handleLogin() {
        // A set manual-logout flag fails this startup once and is then cleared, so the next
        // startup attempts auto-login.
        if (ControllerFactory.loginController.manuallyLoggedOut()) {
            // Fail the app startup if the user is manually logged out
            failAppStartup()
            ControllerFactory.loginController.saveManuallySignedOut(false)
        } else {
            ControllerFactory.loginController.attemptAutoLogin()
        }
    }

    private fun observeLogin() {
        loginDisposable = subscribeOnMainThread(PresentationFactory.getLoginPresentationData().loginUpdatedSubject) { state ->
            if (state == PresentationDataState.COMPLETE) {

                Log.i("AndroidTvStartup", "Login Successful")

                // Clear any manual breadcrumb that proves someone logged out
                ControllerFactory.loginController.saveManuallySignedOut(false)
                // User startup data is requested before COMPLETE is published for app startup.
                loadUserStartupData()
                loginDisposable?.dispose()
                PresentationFactory.getApplicationStartupPresentationData().appStartupSubject.onNext(PresentationDataState.COMPLETE)

            } else if (state == PresentationDataState.ERROR) {
                Log.e("AndroidTvStartup", "LOGIN FAILED")
                failAppStartup()
            }
        }
    }

    private fun failAppStartup() {
        PresentationFactory.getApplicationStartupPresentationData().appStartupSubject.onNext(PresentationDataState.ERROR)
    }

    override fun loadUserStartupData() {
        // Subscribes before loadPrivateAppConfigV2 is called, so the private config result reaches
        // this observer.
        observePrivateTdcs()
        /*App Configuration*/
        ControllerFactory.appConfigurationController.loadPrivateAppConfigV2()
    }

    private fun observePrivateTdcs() {
        subscribeAndDispose(PresentationFactory.getConfigSettingsPresentationData().privateConfigSubject) { state ->
            if (state == PresentationDataState.COMPLETE) {
                // The capabilities observer is registered before fetchCapabilities; the network
                // location check started alongside it supplies the isInHome value that the
                // internet-only path reads later.
                observeCapabilities()
                /*Capabilities*/
                ControllerFactory.capabilitiesController.fetchCapabilities()
                ControllerFactory.networkLocationController.startNetworkLocationCheck()
            } else if (state == PresentationDataState.ERROR) {
                failAppStartup()
            }
        }
    }

    private fun observeCapabilities() {
        subscribeAndDispose(PresentationFactory.getCapabilitiesPresentationData().capabilitiesSubject) { state ->
            if (state == PresentationDataState.COMPLETE) {
                loadPostCapabilitiesStartupData()
            } else if (state == PresentationDataState.ERROR) {
                failAppStartup()
            }
        }
    }

    override fun loadPostCapabilitiesStartupData() {

        // FORCE_BUY_FLOW_TO_OPEN is false, so this choice depends only on isInternetOnlyCustomer.
        if (ControllerFactory.capabilitiesController.isInternetOnlyCustomer() || FORCE_BUY_FLOW_TO_OPEN) {
            internetOnlyCustomerStartup()
        } else {
            capableCustomerStartup()
        }
    }

    private fun capableCustomerStartup() {

        // User startup is marked COMPLETE first, and the channel, parental, lineup, STB and guide
        // requests are then started without waiting on each other.
        PresentationFactory.getApplicationStartupPresentationData().userStartupSubject.onNext(PresentationDataState.COMPLETE)

        ControllerFactory.channelsController.refreshChannels(true)

        setupParentalControls()

        ControllerFactory.lineupController.getLineupData()

        ControllerFactory.stbController.getStbRoot()

        ControllerFactory.guideFetchController.initialFetch()

        showEulaOrContinue()
    }

    private fun internetOnlyAndOutOfHomeFailure() {
        val errorCode = ControllerFactory.errorCodesController.getErrorCode(ErrorCodeKey.SUBSCRIPTION_REQUIRED)
        // The subscription-required code is attached to the shared ERROR enum constant, so the
        // ERROR published by failAppStartup carries it, and isAutoAccessFailure reads the code
        // from that same value.
        PresentationDataState.ERROR.spectrumErrorCode = errorCode
        ControllerFactory.loginController.saveAuthErrorCodeKey(errorCode.fullErrorCode)
        failAppStartup()
    }

    private fun internetOnlyCustomerStartup() {

        // A null status means no network state is known yet; the method waits for a value and then
        // runs again.
        if (networkObservable.value == null) {

            waitForNetworkToContinue()

        } else {

            val buyFlowEnabled = PresentationFactory.getConfigSettingsPresentationData().settings.buyFlowEnabled

            // Because the check is != false, an unset buyFlowEnabled counts as enabled: in home
            // with null or true launches the buy flow, while out of home or false fails with the
            // subscription-required error.
            if ((ControllerFactory.networkLocationController.isInHome && buyFlowEnabled != false) || FORCE_BUY_FLOW_TO_OPEN) {
                ControllerFactory.buyFlowController.launchBuyFlow()
            } else {
                internetOnlyAndOutOfHomeFailure()
            }

        }

    }



    private fun setupParentalControls() {
        val parentalControlsController = ControllerFactory.parentalControlsController
        parentalControlsController.refreshEntryPoint()
        parentalControlsController.refreshBlockedChannels()
        parentalControlsController.refreshBlockedRatings()
    }

    private fun showEulaOrContinue() {
        // The EULA prompt is signalled only when the EULA is not accepted; otherwise nothing is
        // emitted.
        if (!ControllerFactory.eulaController.eulaAccepted) {
            PresentationFactory.getApplicationStartupPresentationData().showEulaSubject.onNext(Unit)
        }
    }

    override fun loadAppStartupData(context: Context) {
        ControllerFactory.advertisingIdController.loadAdvertisingID()
        ControllerFactory.appConfigurationController.loadPublicAppConfig()
    }

    /**
     * Checks the error code on the latest app startup value; a null value or code is not in the
     * list, so the result is false.
     */
    override fun isAutoAccessFailure(): Boolean =
            PresentationFactory.getApplicationStartupPresentationData().appStartupSubject.value?.spectrumErrorCode?.fullErrorCode in listOf(
                ErrorCodeKey.AUTO_ACCESS_FAILURE.key(),
                ErrorCodeKey.AUTO_ACCESS_DENIED.key(),
                ErrorCodeKey.AUTO_ACCESS_DENIED_SPECTRUM.key()
        )

    /**
     * Needs the config flag, an accepted EULA, and a local EULA version at least the configured
     * one; for example, local 1.5 against configured 2 returns false.
     */
    override fun isAirlyticsEnabled(): Boolean {
            if(!PresentationFactory.getConfigSettingsPresentationData().settings.isAirlyticsEnabled) return false
            val isEulaAccepted = ControllerFactory.eulaController.eulaAccepted
            val localEulaResponseTime = ControllerFactory.eulaController.eulaSettings
            return isEulaAccepted && (localEulaResponseTime.version >= PresentationFactory.getConfigSettingsPresentationData().settings.wifiAnalyticsEulaVersion.toDouble())
        }

    private fun waitForNetworkToContinue() {
        // The observer removes itself on its first callback and then re-enters
        // internetOnlyCustomerStartup, so each wait resumes startup at most once.
        networkObserver = networkObservable.observe { status ->
                networkObservable.removeObserver(networkObserver)
                internetOnlyCustomerStartup()
            }
    }

    companion object {

        private val FORCE_BUY_FLOW_TO_OPEN: Boolean = false
    }


}
