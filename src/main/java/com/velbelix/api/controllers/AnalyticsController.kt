package com.velbelix.api.controllers

import com.velbelix.data.models.ApiResponseLog
import com.velbelix.data.models.ConcurrencyEventType
import com.velbelix.data.models.settings.Settings

interface AnalyticsController {
    fun setAuthorization(authorization: String?)
    fun loginStartAutoAccess()
    fun loginStartResumeSession()
    fun loginStartVerifierAuth()
    fun concurrencyChangeTrack(bodySchemaVersion: Int?, eventName: ConcurrencyEventType, success: Boolean, bodyConcurrencyId: String?, bodyConcurrencyNumber: Int?, bodyCurrentCdvrEntityId: String?, responseSpanId: String?, responseHeaderManifestVersion: List<String>?, responseHeaderContentVersion: List<String>?, correlationId: String?)
    fun normalizeResponseTimeMs(responseTimeMs: Long): Long
    fun requestTrack(statusCode: Int, method: String?, duration: Long, retryCount: Int, requestId: String?, url: String?, success: Boolean, failureReason: String?, errorLevel: Boolean?, url1: Int?, method1: Int?)
    fun updateExperimentConfigurations(settings: Settings?)
    fun trackTokenAuthFailure(errorKey: String?, refreshToken: String?)
    fun trackRefreshToken(refreshToken: String?, refreshTokenExpiry: Long)
    fun trackApiResponseLog(apiResponseLog: ApiResponseLog)
}
