package com.lanrofen.analytics.controller

import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.errors.ErrorCodeKey
import com.velbelix.data.models.unified.UnifiedEvent

interface AnalyticsChromecastController {
    fun deviceDiscoveryTrack(isUpdate: Boolean)
    fun getSenderDataLive(channel: SpectrumChannel): String
    fun getSenderDataVod(unifiedEvent: UnifiedEvent?): String
    fun sendToChromecast( screenId: String, errorCodeKey: ErrorCodeKey?, castError: Int? )
    fun sendToClientTrack( screenId: String, errorCodeKey: ErrorCodeKey?, castError: Int? )
    fun switchScreenToTv( screenId: String, errorCodeKey: ErrorCodeKey?, castError: Int? )
    fun switchToClientFromChromecastFailure( screenId: String, errorCodeKey: ErrorCodeKey?, castError: Int? )
}
