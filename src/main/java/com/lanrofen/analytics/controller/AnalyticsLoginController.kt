package com.lanrofen.analytics.controller

import com.lanrofen.analytics.definitions.login.LoginMigrationType
import com.lanrofen.analytics.definitions.login.LoginOperationType

interface AnalyticsLoginController {
    fun loginStartTrack(operationType: LoginOperationType, username: String?, migrationType: LoginMigrationType?)
    fun loginStopTrack(oauthTokenExpirationMsec: Long)
    fun sendFailedLoginStop()
}
