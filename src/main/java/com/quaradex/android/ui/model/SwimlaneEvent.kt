package com.quaradex.android.ui.model

import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.models.vod.VodMediaList

sealed interface SwimlaneEvent {
    val contentType: Int

    companion object {
        /**
         * Ignores the index and returns the item's own constant, so every item of one subtype
         * shares a type: Card and BindCard 0, ViewAll 1, Banner 2, Loading 3.
         */
        val contentType: (Int, SwimlaneEvent) -> Int = { _, item -> item.contentType }
    }

    data class Card(
        val unifiedEvent: UnifiedEvent,
    ) : SwimlaneEvent {
        override val contentType = 0
    }

    data class ViewAll(
        val vodMediaList: VodMediaList? = null,
        val onClick: (() -> Unit)? = null,
    ) : SwimlaneEvent {
        override val contentType = 1
    }

    data class Banner(
        val unifiedEvent: UnifiedEvent? = null,
    ) : SwimlaneEvent {
        override val contentType = 2
    }

    data class BindCard(
        val unifiedEvent: UnifiedEvent,
    ) : SwimlaneEvent {
        override val contentType = 0
    }

    object Loading : SwimlaneEvent {
        override val contentType = 3
    }
}
