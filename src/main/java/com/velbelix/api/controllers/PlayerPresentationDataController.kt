package com.velbelix.api.controllers

interface PlayerPresentationDataController {
    fun resetPresentationData()
    fun resetStreamInitRetryCount()
    fun resetBrokenStreamRetryCount()
    fun incrementConsecutiveAutoPlayCount()
    fun resetConsecutiveAutoPlayCount()
}
