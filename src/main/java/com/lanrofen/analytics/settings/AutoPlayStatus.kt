/*
 * Maps autoplay states and a settings key to strings.
 */
package com.lanrofen.analytics.settings

enum class AutoPlayStatus(private val value: String) {

    ENABLED("enabled"),
    DISABLED("disabled"),
    KEY_ENABLED("autoplayEnabled");

    fun value(): String = value
}
