/*
 * Two content formats, HD and SD, with no string value.
 */
package com.lanrofen.analytics.definitions.playback

enum class ContentFormat {
    HD,
    SD
}
