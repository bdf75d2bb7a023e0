/*
 * Wraps one integer reinitVersion, kept as var so callers can update it.
 */
package com.velbelix.data.models

data class TDCSReinitVersion(
        var reinitVersion: Int
)
