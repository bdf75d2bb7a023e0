/*
 * Maps deep link sources to their strings; APP_SHORTCUT's value is longHoldShortcut rather than
 * its own name.
 */
package com.lanrofen.analytics.definitions

enum class DeepLinkSourceTypes(val value: String) {
    APP_SHORTCUT("longHoldShortcut"),
    WEB_LINK("webLink")
}
