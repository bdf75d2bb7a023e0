/*
 * Permission-state options, each constant carrying its lowercase string value.
 */
package com.lanrofen.analytics.definitions.permissions

enum class PermissionValues(val value: String) {
    ALWAYS("always"),
    NEVER("never"),
    PRECISE("precise"),
    APPROXIMATE("approximate"),
    DENIED("denied")
}
