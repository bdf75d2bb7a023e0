/*
 * Runs the SpecU sign-in as an OAuth2 rendezvous flow with PKCE on top of
 * LoginControllerOAuth2Impl. fetchRequestCode makes a fresh code verifier, sends its challenge to
 * obtain a rendezvous code and stores that code in AccountDomainData. fetchSpecUAuthorization then
 * polls with that code and exchanges the returned auth code, together with the same verifier, for
 * tokens. Because the verifier is kept in pkceCodeVerifier between the two calls, fetchRequestCode
 * must run first.
 */
package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.domain.DomainFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.base.ServiceController
import com.velbelix.data.base.onSuccess
import com.velbelix.data.services.apiconfig.Service
import com.velbelix.data.services.apiconfig.ServiceRequestConfig

class SpecULoginControllerOAuth2Impl : LoginControllerOAuth2Impl() {
    /**
     * Seeded at construction and replaced on every fetchRequestCode.
     */
    private var pkceCodeVerifier = generateCodeVerifier()

    override fun fetchRequestCode() {
        val postOAuthRendezvousCodeV2: ServiceRequestConfig? =
            ServiceController.getServiceRequestConfig(Service.Auth.AuthEndpointsType.PostOAuthRendezvousCodeV2)

        // A new verifier per request ties each rendezvous code to its own challenge.
        val codeVerifier = generateCodeVerifier()
        pkceCodeVerifier = codeVerifier
        val codeChallenge = generateCodeChallenge(codeVerifier)

        // "S256" names the challenge method to the server, and a missing endpoint config sends an
        // empty path. This call uses authClientType while the poll uses clientType; with
        // piNxtEnabled these are "stva-android" and "ONEAPP-ANDROID".
        ServiceController.newLoginServiceOAuth2(ServiceController.getServiceRequestConfig(Service.Auth()))
            .getSpecURendezvousCode(
                postOAuthRendezvousCodeV2?.path ?: "",
                ControllerFactory.tdcsParamsController.authClientType,
                PresentationFactory.getApplicationPresentationData().deviceId ?: "attribute_unavailable",
                codeChallenge,
                "S256",
                null
            ).onSuccess { rendezvousResponse ->

                // Set Request Code in AccountDomainData
                DomainFactory.getAccountDomainData().rendezvousCode = rendezvousResponse.rendezvousCode

                // Notify any observers of the Request Code Updated subject.
                PresentationFactory.getLoginPresentationData().requestCodeUpdatedSubject
                    .onNext(PresentationDataState.COMPLETE)
            }.onFailure {
                // Notify any observers of the Request Code Updated subject.
                PresentationFactory.getLoginPresentationData().requestCodeUpdatedSubject
                    .onNext(PresentationDataState.ERROR)
            }()
    }

    override fun fetchSpecUAuthorization() {
        val postOAuthRendezvousPoll: ServiceRequestConfig? =
            ServiceController.getServiceRequestConfig(Service.Auth.AuthEndpointsType.PostOAuthRendezvousPollV2)
        // Read once here, so a fetchRequestCode that runs while the poll is in flight does not
        // change the verifier sent with the token request.
        val codeVerifier = pkceCodeVerifier

        val loginPresentationData = PresentationFactory.getLoginPresentationData()
        // Turn off autoAccess
        loginPresentationData.isAutoAccess = false
        val serviceRequestConfig = ServiceController.getServiceRequestConfig(Service.Auth())
        // With no stored rendezvous code, nothing is requested and no subject emits.
        DomainFactory.getAccountDomainData().rendezvousCode?.let {
            ServiceController.newLoginServiceOAuth2(serviceRequestConfig).getSpecuRendezvousPoll(
                postOAuthRendezvousPoll?.path ?: "",
                rendezvousCode = it,
                ControllerFactory.tdcsParamsController.clientType
            ).onSuccess { oauthResponse ->
                oauthResponse.authCode?.let { code ->
                    getAccessToken(code, codeVerifier, null) {
                        // Reached only when the poll returned an auth code; a response without one
                        // posts neither success nor error.
                        onTokenSuccess(loginPresentationData)
                    }
                }
            }.onFailure {
                loginPresentationData.isAuthenticationFailed = true
                loginPresentationData.loginUpdatedSubject.onNext(PresentationDataState.ERROR)
            }()
        }
    }

    override fun getAutoAccessServiceRequestConfig(): ServiceRequestConfig? =
        ServiceController.getServiceRequestConfig(Service.Auth.AuthEndpointsType.PostOAuthEnterpriseAAIPDeviceAuthV2)

    /**
     * Posts the given status, then clears session data, passing false to clearOauthSessionData
     * where SpecULoginControllerImpl's logout passes true.
     */
    override fun postLogoutActions(status: PresentationDataState) {
        val loginPresentationData = PresentationFactory.getLoginPresentationData()
        loginPresentationData.isLoggedIn = false
        loginPresentationData.logoutUpdatedSubject.onNext(status)
        clearSessionData()
        clearOauthSessionData(false)
    }
}
