package com.lanrofen.analytics.controller

interface AnalyticsErrorController {
    fun errorTrack(type: String, code: String?, extras: Map<String, Any?>?, message: String?, clientErrorCode: String?)
}
