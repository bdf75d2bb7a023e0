package com.quaradex.android.service.config

/**
 * The app's override controller, handed to the AppConfigController at start.
 */
class AppConfigOverrideControllerImpl : AppConfigOverrideController
