package com.quaradex.android.ui.viewall

import com.velbelix.data.models.unified.UnifiedEvent

/**
 * A cell of a View All grid: a loaded card, or a placeholder while its page loads.
 */
sealed interface ViewAllEvent {
    data class Card(val unifiedEvent: UnifiedEvent) : ViewAllEvent
    object Loading : ViewAllEvent
}
