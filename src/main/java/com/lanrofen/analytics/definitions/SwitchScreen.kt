/*
 * Maps screen switch targets to camel-case strings, e.g. TO_CHROMECAST gives toChromecast.
 */
package com.lanrofen.analytics.definitions

enum class SwitchScreen(val value: String) {
    TO_CHROMECAST("toChromecast"),
    TO_CLIENT("toClient"),
    TO_TV("toTv")
}
