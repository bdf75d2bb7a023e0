package com.velbelix.data.models.settings

/**
 * Start-up behaviour settings; the new start-up flow is off unless the settings turn it on.
 */
data class BackgroundServicesSettings(
    val allowNewStartupFlow: Boolean = false,
    val allowDatabase: Boolean = false,
    val allowBackgroundLoginRefresh: Boolean = false,
    val allowBackgroundServicesRefresh: Boolean = false
)
