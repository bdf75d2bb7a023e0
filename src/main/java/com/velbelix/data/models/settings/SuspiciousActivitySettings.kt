package com.velbelix.data.models.settings

/**
 * Error codes after which the user is signed out without being told.
 */
data class SuspiciousActivitySettings(val silentLogout: List<String>? = null)
