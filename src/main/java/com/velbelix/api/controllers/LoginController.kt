package com.velbelix.api.controllers

import com.velbelix.data.models.LoginType
import com.velbelix.data.models.oauth2.ValidateSessionResponse

interface LoginController {
    fun attemptAutoLogin()
    fun authErrorCodeKey(): String?
    fun authenticate(deviceVerifier: String)
    fun authenticate(username: String, password: String)
    fun authenticateWithStoredCredentials()
    fun autoAccessAuthenticate()
    fun backgroundTokenRefresh()
    fun canLoginWithDeviceVerifier(): Boolean
    fun clearOauthSessionData(clearDeviceVerifier: Boolean)
    fun clearSessionData()
    fun extractDeepLink(referrerUrl: String): String?
    fun getLoginResponseTimeMs(): Long
    fun getLoginType(): LoginType
    fun initializeAccountData()
    fun isLoginExpired(): Boolean
    fun logOut()
    fun manuallyLoggedOut(): Boolean
    fun persistAccount()
    fun refreshResourceToken()
    fun saveAuthErrorCodeKey(errorCodeKey: String?)
    fun saveManuallySignedOut(manuallyLoggedOut: Boolean)
    fun scheduleTokenRefresh()

    /** University sign-in only; other sign-ins have no request code. */
    fun fetchRequestCode() {}
    /** University sign-in only. */
    fun fetchSpecUAuthorization() {}

    /** PiNxt (OAuth2) sign-in only: trades the authorization code for the account's tokens. */
    fun getAccessToken(authCode: String, codeVerifier: String?, nonce: String?, onSuccess: (() -> Unit)?) {}
    /** PiNxt (OAuth2) sign-in only: asks the sign-in service what the stored session needs next. */
    fun validateSession(onResult: (ValidateSessionResponse) -> Unit) {}
    /** PiNxt (OAuth2) sign-in only: reports a failed sign-in with the service's result code. */
    fun authFailurePath(resultCode: String?, isRefresh: Boolean) {}
}
