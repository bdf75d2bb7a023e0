package com.lanrofen.analytics.controller

interface AnalyticsNielsenController {
    fun initializedSdk(success: Boolean)
    fun error(message: String)
    fun loadMetadata(metadata: String)
    fun sendId3Tag(isValid: Boolean)
}
