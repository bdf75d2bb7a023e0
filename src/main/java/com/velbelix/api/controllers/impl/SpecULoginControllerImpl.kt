/*
 * Drives SpecU sign-in, sign-out and request-code flows on top of LoginControllerImpl, reporting
 * every outcome through subjects on the shared LoginPresentationData rather than through return
 * values. Authorization chains a SpecU authorize call into the inherited access-token fetch, then
 * schedules token refresh. Logout deauthorizes the device when a verifier exists and clears
 * session state on every path afterwards. Account data lives in DomainFactory, and
 * setAccountDomainData writes it before the token step runs.
 */
package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.domain.DomainFactory
import com.velbelix.api.presentation.LoginPresentationData
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.base.ServiceController
import com.velbelix.data.base.SpectrumCompletableObserver
import com.velbelix.data.base.SpectrumException
import com.velbelix.data.base.onSuccess
import com.velbelix.data.models.AuthRequestBody
import com.velbelix.data.services.apiconfig.Service
import io.reactivex.schedulers.Schedulers

class SpecULoginControllerImpl : LoginControllerImpl() {

    companion object {
        /**
         * Sent in place of the device id when the application data has none.
         */
        private const val ATTRIBUTE_UNAVAILABLE = "attribute_unavailable"
    }

    override fun fetchSpecUAuthorization() {

        val loginPresentationData = PresentationFactory.getLoginPresentationData()

        // Turn off autoAccess
        loginPresentationData.isAutoAccess = false

        // Send SpecU authorization request
        val tssoToken = DomainFactory.getAccountDomainData().consumer!!.token
        // The consumer token is dereferenced with !!, so a missing consumer throws here before any
        // request is sent.
        val authReqBody = AuthRequestBody(tssoToken, ControllerFactory.tdcsParamsController.clientType, PresentationFactory.getApplicationPresentationData().deviceId ?: ATTRIBUTE_UNAVAILABLE)

        val requestConfig = ServiceController.getServiceRequestConfig(Service.Auth())

        // The flatMap makes the token fetch depend on the authorize response: account data is
        // stored first, then its oauthVerifier is exchanged, so either step failing ends in the
        // failure branch.
        ServiceController.newLoginService(requestConfig)
                .getSpecuAuthorization("/auth/oauth/specu/authorize", authReqBody)
                .flatMap {
                    specUAuthResponse ->

                    setAccountDomainData(specUAuthResponse, false)

                    fetchAccessToken(specUAuthResponse.oauthVerifier)

                }.onSuccess {
                    loginPresentationData.run {
                        isLoggedIn = true
                        loginUpdatedSubject.onNext(PresentationDataState.COMPLETE)
                    }
                    // Refresh is scheduled only after the login state has been published as
                    // COMPLETE.
                    scheduleRefreshTokenTask(false)
                }.onFailure {
                    loginPresentationData.isAuthenticationFailed = true
                    loginPresentationData.loginUpdatedSubject.onNext(PresentationDataState.ERROR)
                }()
    }

    override fun logOut() {

        // Recorded before any network work, so the manual sign-out flag is set even if
        // deauthorization fails.
        saveManuallySignedOut(true)
        val loginPresentationData = PresentationFactory.getLoginPresentationData()

        val accountData = DomainFactory.getAccountDomainData().account
        // Stays false when there is no device verifier or the synchronous call yields null, which
        // routes control to the fallback below.
        var isLoggedOut = false
        // check if deviceverifier is available to call logout.
        accountData.deviceVerifier?.let { deviceVerifier ->
            val requestConfig = ServiceController.getServiceRequestConfig(Service.Auth())
            // Submit the logout command to the logout service as a synchronous call. If an error occurs,
            // post an error to the Presentation logout update subject.
            isLoggedOut = ServiceController.newLoginService(requestConfig)
                    .deauthorizeDeviceSync("/auth/oauth/device/deauthorize", deviceVerifier)
                    .onSuccess { postLogoutActions(loginPresentationData) }
                    .onFailure { loginPresentationData.logoutUpdatedSubject.onNext(PresentationDataState.ERROR) }()
                    .let { (it != null) } // true if the call returned a non-null result
        }
        // send LogtoutUpdateSubject if service is not called
        if (!isLoggedOut) {
            // Ensures observers still get COMPLETE when no deauthorize request succeeded with a
            // result.
            postLogoutActions(loginPresentationData)
        }
        // clear the OAuth session data
        clearSessionData()
        // Session clearing runs on every path, after the logout state has been posted.
        clearOauthSessionData(true)
    }

    /**
     * A null argument makes this a no-op.
     */
    private fun postLogoutActions(loginPresentationData: LoginPresentationData?) {
        loginPresentationData?.run {
            isLoggedIn = false
            logoutUpdatedSubject.onNext(PresentationDataState.COMPLETE)
        }
    }

    /**
     * Fetch Request Code from Auth Server.
     */
    override fun fetchRequestCode() {

        // subscribeOn moves the request onto the io scheduler; no observeOn follows, so the
        // subject emissions happen on whichever thread the completable signals from.
        getRequestTokenCompletable()
                .subscribeOn(Schedulers.io())
                .subscribe(object : SpectrumCompletableObserver() {
                    override fun onCompletion() {
                        PresentationFactory.getLoginPresentationData().requestCodeUpdatedSubject
                                .onNext(PresentationDataState.COMPLETE)
                    }

                    override fun onFailure(exception: SpectrumException) {
                        PresentationFactory.getLoginPresentationData().requestCodeUpdatedSubject
                                .onNext(PresentationDataState.ERROR)
                    }
                })
    }
}
