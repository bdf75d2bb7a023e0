package com.velbelix.api.controllers

interface AnalyticsEASController {
    fun tagModalViewEasSelectActionOk()
}
