package com.quaradex.camp.common

/**
 * A stream to play: its url, the position to start at (null lets the player choose: the live edge
 * or the start), the analytics session id, and whether sprite-sheet thumbnails are read from its
 * manifest.
 */
class CampStream(
    val url: String,
    val initialPositionMsec: Long?,
    val sessionId: String?,
    val thumbnailsEnabled: Boolean
) {
    override fun toString(): String =
        "CampStream{url=$url, initialPositionMsec=$initialPositionMsec, sessionId=$sessionId, thumbnailsEnabled=$thumbnailsEnabled}"
}
