package com.velbelix.api.controllers

import android.content.Context

interface ApplicationStartupController {
    fun loadStartupFlow(context: Context) {}
    fun loadPostTDCSData(context: Context) {}
    fun loadUserStartupData()
    fun loadPostCapabilitiesStartupData() {}
    fun loadAppStartupData(context: Context)
    fun isAutoAccessFailure(): Boolean
    fun isAirlyticsEnabled(): Boolean
}
