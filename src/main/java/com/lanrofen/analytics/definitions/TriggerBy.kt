/*
 * Records whether the application or the user triggered an event, as a lowercase string in value.
 */
package com.lanrofen.analytics.definitions

enum class TriggerBy(val value: String) {
    APPLICATION("application"),
    USER("user")
}
