package com.quaradex.android.service.config

/**
 * What the app lets change in the app configuration that the AppConfigController loads.
 */
interface AppConfigOverrideController
