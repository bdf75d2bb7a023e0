/*
 * Gathers mutable playback and dialog state, mostly plain fields; shouldAskAppRating is writable
 * only within its module.
 */
package com.velbelix.api.presentation

class AppRatingsPresentationData {
    var isDisqualifiedEventOccurred = false
    var googleDialogShown: Boolean? = null
    // Zero is ignored; otherwise keeps the lowest rate seen, and null resets it.
    var minPlayBackBitRate: Long? = null
        set(value) {
            if (value == null || value != 0L) {
                val current = field
                // Example: stored 800, then 500 gives 500, then 900 keeps 500, then 0 keeps 500.
                field = if (current != null && value != null) minOf(current, value) else value
            }
        }
    var playBackStartTime = 0L
    var playBackDuration = 0L
    var hasVideoStarted = false
    var shouldQueryActivityStack = false
    val CONST_KEY_APP_RATING = "key_app_rating"
    var shouldAskAppRating = false
        internal set
}
