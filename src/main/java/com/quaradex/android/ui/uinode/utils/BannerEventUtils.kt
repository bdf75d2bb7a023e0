package com.quaradex.android.ui.uinode.utils

import com.velbelix.data.models.uiNode.uiNodes.BannerNode
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.utils.UnifiedEventFactory

/**
 * The event a banner opens: the one its endpoint answered, else the asset its media names.
 */
fun getEvent(bannerNode: BannerNode, event: UnifiedEvent?): UnifiedEvent? =
    event ?: bannerNode.media?.let { UnifiedEventFactory.from(it) }
