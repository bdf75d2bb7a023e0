package com.velbelix.common.home.data

import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.models.unified.UnifiedStream.UnifiedStreamType

/**
 * An event shown as airing now (a live game's banner): its selected stream is the channel airing it.
 */
class LiveUnifiedEvent(event: UnifiedEvent) : UnifiedEvent(event) {
    init {
        streamList.orEmpty().firstOrNull {
            (it.type == UnifiedStreamType.LINEAR || it.type == UnifiedStreamType.LINEAR_QAM) && it.streamProperties.isInProgress
        }?.let { selectedStream = it }
    }
}
