package com.velbelix.api.controllers.impl

import android.os.SystemClock
import android.util.Base64
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.domain.DomainFactory
import com.velbelix.api.presentation.LoginPresentationData
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.base.ServiceController
import com.velbelix.data.base.onFailure
import com.velbelix.data.base.onSuccess
import com.velbelix.data.models.oauth2.TokenResponse
import com.velbelix.data.models.oauth2.ValidateSessionResponse
import com.velbelix.data.services.apiconfig.Service
import com.velbelix.data.services.apiconfig.ServiceRequestConfig
import com.velbelix.logging.SystemLog
import com.velbelix.persistence.entities.SpectrumAccount
import java.security.MessageDigest
import java.security.SecureRandom

/**
 * Sign-in with OAuth2 (PiNxt): the app trades an authorization code (with a PKCE code verifier)
 * for an access token and a refresh token, which then authorize its requests as a Bearer token.
 */
open class LoginControllerOAuth2Impl : LoginControllerImpl() {

    /**
     * The endpoint that grants access automatically (in home, by the network); none by default.
     */
    open fun getAutoAccessServiceRequestConfig(): ServiceRequestConfig? = null

    open fun postLogoutActions(status: PresentationDataState) {
        val loginPresentationData = PresentationFactory.getLoginPresentationData()
        loginPresentationData.isLoggedIn = false
        loginPresentationData.logoutUpdatedSubject.onNext(status)
        clearSessionData()
    }

    /**
     * A PKCE code verifier: 32 random bytes, URL-safe Base64 without padding.
     */
    protected fun generateCodeVerifier(): String =
        ByteArray(CODE_VERIFIER_BYTES).also { SecureRandom().nextBytes(it) }.let { encode(it) }

    /**
     * The S256 challenge of [codeVerifier].
     */
    protected fun generateCodeChallenge(codeVerifier: String): String =
        encode(MessageDigest.getInstance("SHA-256").digest(codeVerifier.toByteArray(Charsets.US_ASCII)))

    private fun encode(bytes: ByteArray) = Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)

    override fun getAccessToken(authCode: String, codeVerifier: String?, nonce: String?, onSuccess: (() -> Unit)?) {
        val config = ServiceController.getServiceRequestConfig(Service.Auth.AuthEndpointsType.PostOAuthTokenV2)
        loginService()
            .getAccessToken(config?.path ?: "", ControllerFactory.tdcsParamsController.authClientType, authCode, codeVerifier, nonce)
            .onSuccess { authResponse ->
                saveTokens(authResponse)
                onSuccess?.invoke() ?: onTokenSuccess(PresentationFactory.getLoginPresentationData())
            }
            .onFailure {
                SystemLog.getLogger().e(LOG_TAG, "Error getting the access token", it)
                authFailurePath(null, false)
            }()
    }

    /**
     * Auto access (in home, granted by the network): the endpoint of [getAutoAccessServiceRequestConfig]
     * answers an authorization code for this device, traded for the tokens; without that endpoint,
     * or refused (off the home network), the login fails with the service's code.
     */
    override fun autoAccessAuthenticate() {
        val loginPresentationData = PresentationFactory.getLoginPresentationData()
        loginPresentationData.loginStartTime = SystemClock.elapsedRealtime()
        loginPresentationData.isAutoAccess = true
        val config = getAutoAccessServiceRequestConfig() ?: return authFailurePath(null, false)
        val codeVerifier = generateCodeVerifier()
        loginService()
            .getAutoAccessCode(config.path ?: "", ControllerFactory.tdcsParamsController.authClientType,
                PresentationFactory.getApplicationPresentationData().deviceId ?: ATTRIBUTE_UNAVAILABLE,
                generateCodeChallenge(codeVerifier), CODE_CHALLENGE_METHOD)
            .onSuccess { getAccessToken(it.code ?: "", codeVerifier, null, null) }
            .onFailure { authFailurePath(getLoginServiceHeader(it, AUTH_FAILURE_HEADER), false) }()
    }

    /**
     * The sign-in form's username and password, traded for the tokens at the token endpoint (the
     * password grant); a refusal fails the login with the service's code (1010: wrong credentials).
     */
    override fun authenticate(username: String, password: String) {
        val loginPresentationData = PresentationFactory.getLoginPresentationData()
        loginPresentationData.loginStartTime = SystemClock.elapsedRealtime()
        loginPresentationData.isAutoAccess = false
        createNewUserAccountIfNeeded(username)
        val config = ServiceController.getServiceRequestConfig(Service.Auth.AuthEndpointsType.PostOAuthTokenV2)
        loginService()
            .getAccessTokenForCredentials(config?.path ?: "", ControllerFactory.tdcsParamsController.authClientType, PASSWORD_GRANT, username, password)
            .onSuccess {
                DomainFactory.getAccountDomainData().account.username = username
                saveTokens(it)
                onTokenSuccess(loginPresentationData)
            }
            .onFailure { authFailurePath(getLoginServiceHeader(it, AUTH_FAILURE_HEADER), false) }()
    }

    private fun loginService() = ServiceController.newLoginServiceOAuth2(ServiceController.getServiceRequestConfig(Service.Auth()))

    private fun saveTokens(authResponse: TokenResponse) {
        DomainFactory.getAccountDomainData().apply {
            account.authToken = authResponse.accessToken
            account.refreshToken = authResponse.refreshToken
            account.oauthTokenExpirationMsec = System.currentTimeMillis() + authResponse.expiresIn * 1000L
            account.tokenOrigin = SpectrumAccount.TokenOriginType.PiNxt
            // persistAccount stores the consumer's token as the account's
            consumer?.setTokenWithSecret(authResponse.accessToken, null)
        }
        persistAccount()
    }

    protected fun onTokenSuccess(loginPresentationData: LoginPresentationData) {
        loginPresentationData.isLoggedIn = true
        loginPresentationData.loginUpdatedState = PresentationDataState.COMPLETE
        loginPresentationData.loginUpdatedSubject.onNext(PresentationDataState.COMPLETE)
        scheduleTokenRefresh()
    }

    override fun validateSession(onResult: (ValidateSessionResponse) -> Unit) {
        val config = ServiceController.getServiceRequestConfig(Service.Auth.AuthEndpointsType.PostOAuthValidateSessionV2)
        loginService()
            .validateSession(config?.path ?: "", ControllerFactory.tdcsParamsController.authClientType, DomainFactory.getAccountDomainData().account.authToken)
            .onSuccess { onResult(it) }
            .onFailure { authFailurePath(null, false) }()
    }

    /**
     * Publishes the failure: the login (or the token refresh) failed with the service's code.
     */
    override fun authFailurePath(resultCode: String?, isRefresh: Boolean) {
        val authFailure = PresentationFactory.getAuthFailurePresentationData()
        authFailure.authErrorCode = getAppVisibleLoginError(resultCode)
        authFailure.authFailureState = PresentationDataState.ERROR
        if (isRefresh) {
            authFailure.authRefreshFailureSubject.onNext(authFailure.authFailureState)
        } else {
            val loginPresentationData = PresentationFactory.getLoginPresentationData()
            loginPresentationData.isAuthenticationFailed = true
            loginPresentationData.loginUpdatedState = PresentationDataState.ERROR
            loginPresentationData.loginUpdatedSubject.onNext(PresentationDataState.ERROR)
        }
    }

    private companion object {
        const val LOG_TAG = "LoginControllerOAuth2Impl"
        const val CODE_VERIFIER_BYTES = 32
        const val CODE_CHALLENGE_METHOD = "S256"
        const val PASSWORD_GRANT = "password"
        const val AUTH_FAILURE_HEADER = "X-PI-Auth-Failure"
        const val ATTRIBUTE_UNAVAILABLE = "attribute_unavailable"
    }
}
