/*
 * Two permission categories, each mapped to a camelCase string key.
 */
package com.lanrofen.analytics.definitions.permissions

enum class VenonaPermissions(val value: String) {
    PHONE_CALL_PERMISSIONS("phoneCallPermissions"),
    LOCATION_PERMISSIONS("locationPermissions")
}
