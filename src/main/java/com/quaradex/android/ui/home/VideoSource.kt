package com.quaradex.android.ui.home

import com.velbelix.data.models.unified.UnifiedEvent

/**
 * Something on the home screen that the user can watch, with what its tile shows.
 */
interface VideoSource {
    val event: UnifiedEvent
    val title: String
    val subtitle: String
    val logoUrl: String
}
