package com.lanrofen.analytics.controller.quantum

import android.os.SystemClock
import com.lanrofen.analytics.controller.AnalyticsLoginController
import com.lanrofen.analytics.definitions.login.LoginMigrationType
import com.lanrofen.analytics.definitions.login.LoginOperationType

/**
 * A login's start and its stop, with the time it took from the last start.
 */
class QuantumLoginController : QuantumBaseController<Unit>(Unit), AnalyticsLoginController {

    companion object {
        const val ONE_APP_LOGIN_START = "OneApp_loginStart"
        const val ONE_APP_LOGIN_STOP = "OneApp_loginStop"
    }

    private var startTime = 0L
    private var operationType: LoginOperationType? = null

    override fun loginStartTrack(operationType: LoginOperationType, username: String?, migrationType: LoginMigrationType?) {
        startTime = SystemClock.elapsedRealtime()
        this.operationType = operationType
        track(ONE_APP_LOGIN_START, mapOf(
            "opType" to operationType.value,
            "accountUsername" to username,
            "loginMigrationType" to migrationType?.type))
    }

    override fun loginStopTrack(oauthTokenExpirationMsec: Long) = stop(true, mapOf("oauthTokenExpirationMsec" to oauthTokenExpirationMsec))

    override fun sendFailedLoginStop() = stop(false, emptyMap())

    private fun stop(success: Boolean, data: Map<String, Any?>) {
        track(ONE_APP_LOGIN_STOP, data + mapOf(
            "opType" to operationType?.value,
            "opSuccess" to success,
            "loginDurationMs" to if (startTime > 0) SystemClock.elapsedRealtime() - startTime else null))
        startTime = 0L
    }
}
