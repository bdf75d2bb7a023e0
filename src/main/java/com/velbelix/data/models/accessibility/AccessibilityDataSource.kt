package com.velbelix.data.models.accessibility

/**
 * An audio track the user can pick for accessibility (such as described audio).
 */
data class AccessibilityDataSource(val language: String? = null, val label: String? = null)
