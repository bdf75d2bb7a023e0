package com.velbelix.api.controllers

interface AppReinitController {
    fun activateAppReinitRefreshJob()
    fun cancelAppReinitRefreshJob()
}
