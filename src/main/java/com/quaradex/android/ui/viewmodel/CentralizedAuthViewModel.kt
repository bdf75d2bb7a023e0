/*
 * Builds the login address for a browser sign-in that uses an authorization code with a code
 * challenge, then watches the addresses the browser visits so it can exchange the returned code
 * for an access token. createDataMap gathers the query parameters, generateLoginUrl attaches them
 * to a configured endpoint or a fixed fallback, and handleUrlForLogin reacts to the redirect.
 * handlePendingLoginErrors reads the stored auth failure and either tracks it silently in
 * analytics or keeps its key for display. clear resets that key.
 */
package com.quaradex.android.ui.viewmodel

import android.net.Uri
import com.lanrofen.analytics.AnalyticsManager
import com.lanrofen.analytics.definitions.error.ErrorType
import com.lanrofen.analytics.definitions.login.LoginOperationType
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.extensions.isNullOrEmpty
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.base.ServiceController
import com.velbelix.data.models.errors.ErrorCodeKey
import com.velbelix.data.services.apiconfig.Service

class CentralizedAuthViewModel : Clearable {

    companion object {
        private const val FALLBACK_SCHEME = "https"
        private const val FALLBACK_HOST = "id.spectrum.net"
        private const val FALLBACK_PATH = "login"
        private const val AUTH_COMPLETE_URL = "stv://watch.spectrum"
        private const val LOGGED_IN_URL = "id.spectrum.net/loggedin"
        private const val KEY_RESPONSE_TYPE = "response_type"
        private const val KEY_CLIENT_ID = "client_id"
        private const val KEY_CODE_CHALLENGE = "code_challenge"
        private const val KEY_CODE_CHALLENGE_METHOD = "code_challenge_method"
        private const val KEY_CLIENT_DEVICE_ID = "client_device_id"
        private const val KEY_ERROR = "error"
        private const val KEY_STATE = "state"
        private const val KEY_DARK_THEME = "dark"
        private const val KEY_EX_APP_NAME = "exAppName"
        private const val KEY_EX_VISIT_ID = "exVisitID"
        private const val KEY_EX_APP_TYPE = "exAppType"
        private const val KEY_NONCE = "nonce"
        private const val TRUE = "true"
        private const val CODE = "code"
        private const val STATE = "state"
        private const val SHA_256 = "S256"
        private const val FALLBACK_PATH_AUTO = "login/auto"
    }

    /**
     * Key of a pending auth error to show; null when there is none, and clear sets it back to
     * null.
     */
    var errorCode: String? = null

    /**
     * Read once when the view model is built, so a later change in the controller is not picked up
     * by this instance.
     */
    private val clientId =
        ControllerFactory.tdcsParamsController.authClientType
    private val deviceId =
        PresentationFactory.getApplicationPresentationData().deviceId

    /**
     * True only when silent-logout codes are configured, the list is non-empty, and it contains
     * the stripped form of the given code; missing settings fall through to false.
     */
    private fun hideForSilentLogout(errorCode: ErrorCodeKey?): Boolean =
        PresentationFactory.getAuthFailurePresentationData()
            .suspiciousActivitySettings?.silentLogout?.let { silentCodes ->
                if (silentCodes.isNullOrEmpty()) return false
                silentCodes.contains(errorCode?.strippedErrorCode())
            } ?: false

    /**
     * Returns true only for a non-null address containing the logged-in address; null or any other
     * address gives false.
     */
    fun checkUrlForErrorState(url: String?): Boolean {
        if (url != null && url.contains(LOGGED_IN_URL)) {
            return true
        }
        return false
    }

    /**
     * Values may be null (client id, visit id, app type), and the state parameter is sent as a
     * fixed literal value rather than a generated one.
     */
    fun createDataMap(
        nonce: String,
        challengeCode: String,
        error: String
    ): Map<String, String?> {
        val appType = PresentationFactory.getApplicationPresentationData().applicationType
        // mapOf keeps insertion order, so the query parameters appear in the login address in this
        // order.
        return mapOf(
            KEY_RESPONSE_TYPE to CODE,
            KEY_CLIENT_ID to clientId,
            KEY_NONCE to nonce,
            KEY_CODE_CHALLENGE to challengeCode,
            KEY_CODE_CHALLENGE_METHOD to SHA_256,
            STATE to STATE,
            KEY_CLIENT_DEVICE_ID to deviceId,
            KEY_DARK_THEME to TRUE,
            KEY_ERROR to if (!error.isNullOrEmpty()) "IDCE-$error" else "",
            KEY_EX_VISIT_ID to AnalyticsManager.visitId,
            KEY_EX_APP_TYPE to appType?.name
        )
    }

    /**
     * Auto access chooses the auto-login endpoint, and also the auto path when no endpoint
     * configuration exists.
     */
    fun generateLoginUrl(autoAccess: Boolean, dataMap: Map<String, String?>): String =
        Uri.Builder().apply {
            val authUrlType =
                if (autoAccess) {
                    Service.Idm.IdmEndpointsType.CentralizedAuthAutoLogin
                } else {
                    Service.Idm.IdmEndpointsType.CentralizedAuthLogin
                }

            ServiceController.getServiceRequestConfig(authUrlType)?.let {
                scheme(it.scheme)
                // The configured host is set as already encoded, while the fallback host passes
                // through normal authority encoding.
                encodedAuthority(it.host)
                path(it.path)
            } ?: run {
                scheme(FALLBACK_SCHEME)
                authority(FALLBACK_HOST)
                path(if (autoAccess) FALLBACK_PATH_AUTO else FALLBACK_PATH)
            }

            dataMap.forEach {
                appendQueryParameter(
                    it.key,
                    it.value
                )
            }
        }.toString()

    /**
     * Acts only when the stored failure state is ERROR; every other state leaves everything
     * unchanged.
     */
    fun handlePendingLoginErrors() {
        PresentationFactory.getAuthFailurePresentationData().apply {
            when (authFailureState) {
                PresentationDataState.ERROR -> ViewModelFactory.centralizedAuthViewModel
                    .let {
                        // The silent-logout check runs on the instance held by ViewModelFactory;
                        // when it matches, the error is only sent to analytics and no error key is
                        // kept for display.
                        if (it.hideForSilentLogout(authErrorCode)) {
                            AnalyticsManager.getInstance().analyticsErrorController.run {
                                errorTrack(
                                    ErrorType.AUTHENTICATION.value,
                                    PresentationFactory.getAuthFailurePresentationData().authErrorCode.key(),
                                    emptyMap(),
                                    "",
                                    null
                                )
                            }
                        } else {
                            errorCode = authErrorCode.key()
                        }
                    }
                else -> {}
            }
        }
    }

    /**
     * A null address, or one without the completion redirect, does nothing; the code verifier and
     * nonce must be the ones used to build the login address.
     */
    fun handleUrlForLogin(url: String?, codeVerifier: String, nonce: String, displaySplash: () -> Unit) {
        url?.let {
            if (it.contains(AUTH_COMPLETE_URL)) {
                val analyticsController = AnalyticsManager.getInstance()
                analyticsController.analyticsLoginController.loginStartTrack(LoginOperationType.CENTRALIZED_AUTH, null, null)
                // With a code, the token exchange starts and the splash is shown; without one,
                // login tracking is stopped as failed.
                Uri.parse(url).getQueryParameter("code")?.let { authCode ->
                    ControllerFactory.loginController.getAccessToken(authCode, codeVerifier, nonce, null)
                    displaySplash()
                } ?: run { analyticsController.analyticsLoginController.sendFailedLoginStop() }
            }
        }
    }

    override fun clear() {
        errorCode = null
    }
}
