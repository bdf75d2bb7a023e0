/*
 * Immutable pair of permission state strings, both null unless given.
 */
package com.velbelix.cm.analytics.model

data class PermissionChangeEventData(
    @JvmField val fineLocation: String? = null,
    @JvmField val readPhoneState: String? = null,
)
