package com.velbelix.persistence.controller

import com.velbelix.persistence.entities.SpectrumAccount

interface AccountPersistenceController {
    /** The stored account, or a new empty one when none is stored. */
    val orCreateAccount: SpectrumAccount
    val authErrorCodeKey: String?
    val manuallyLoggedOut: Boolean
    fun saveAccount(account: SpectrumAccount?)
    fun saveAuthErrorCodeKey(errorCodeKey: String?)
    fun saveManuallySignedOut(manuallyLoggedOut: Boolean)
    /** Drops the session tokens of the stored account, and its device verifier when asked. */
    fun clearAccountSession(clearDeviceVerifier: Boolean)
}
