package com.velbelix.api.controllers

interface ClosedCaptionsController {
    fun load()
    fun userSetClosedCaptionsEnabled(enabled: Boolean)
}
