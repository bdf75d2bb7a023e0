package com.velbelix.api.controllers

interface AppModeExpandedController {
    fun addStateToAppModeExpanded(path: String)
    fun removeStateFromAppModeExpanded(path: String)
}
