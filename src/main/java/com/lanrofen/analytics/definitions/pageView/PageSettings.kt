/*
 * On/off states, reported as the lowercase strings "on" and "off".
 */
package com.lanrofen.analytics.definitions.pageView

enum class PageSettings(val value: String) {
    ON("on"),
    OFF("off")
}
