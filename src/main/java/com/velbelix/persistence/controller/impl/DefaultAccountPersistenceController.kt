package com.velbelix.persistence.controller.impl

import androidx.core.content.edit
import com.google.gson.Gson
import com.velbelix.persistence.controller.AccountPersistenceController
import com.velbelix.persistence.entities.SpectrumAccount

/**
 * Keeps the account as JSON in the shared store.
 */
object DefaultAccountPersistenceController : AccountPersistenceController {
    private const val KEY_ACCOUNT = "SPECTRUM_ACCOUNT"
    private const val KEY_AUTH_ERROR_CODE = "AUTH_ERROR_CODE_KEY"
    private const val KEY_MANUALLY_LOGGED_OUT = "MANUALLY_LOGGED_OUT"
    private val gson = Gson()

    override val orCreateAccount: SpectrumAccount
        get() = twcPreferences?.getString(KEY_ACCOUNT, null)
            ?.let { gson.fromJson(it, SpectrumAccount::class.java) } ?: SpectrumAccount()

    override val authErrorCodeKey: String?
        get() = twcPreferences?.getString(KEY_AUTH_ERROR_CODE, null)

    override val manuallyLoggedOut: Boolean
        get() = twcPreferences?.getBoolean(KEY_MANUALLY_LOGGED_OUT, false) ?: false

    override fun saveAccount(account: SpectrumAccount?) {
        twcPreferences?.edit { putString(KEY_ACCOUNT, account?.let { gson.toJson(it) }) }
    }

    override fun saveAuthErrorCodeKey(errorCodeKey: String?) {
        twcPreferences?.edit { putString(KEY_AUTH_ERROR_CODE, errorCodeKey) }
    }

    override fun saveManuallySignedOut(manuallyLoggedOut: Boolean) {
        twcPreferences?.edit { putBoolean(KEY_MANUALLY_LOGGED_OUT, manuallyLoggedOut) }
    }

    override fun clearAccountSession(clearDeviceVerifier: Boolean) {
        val account = orCreateAccount
        account.authToken = null
        account.authTokenSecret = null
        account.refreshToken = null
        account.oauthTokenExpirationMsec = 0
        account.tokenOrigin = null
        if (clearDeviceVerifier) account.deviceVerifier = null
        saveAccount(account)
    }
}
