package com.velbelix.api.controllers

import com.quaradex.android.service.config.AppConfigOverrideController

interface AppConfigController {
    fun setAppConfigOverrideController(overrideController: AppConfigOverrideController)
    fun loadPublicAppConfig()
    fun loadPrivateAppConfig()
    fun loadPrivateAppConfigV2()
    fun shouldFetchCustomConfig(): Boolean
    fun loadCustomConfig()
    fun clearPrivateAppConfig()
}
