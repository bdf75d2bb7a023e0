package com.velbelix.common.extensions

import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.models.unified.UnifiedStream
import com.velbelix.data.models.unified.UnifiedStream.UnifiedStreamType

private fun UnifiedStream.isLiveNow(): Boolean =
    (type == UnifiedStreamType.LINEAR || type == UnifiedStreamType.LINEAR_QAM) && streamProperties.isInProgress

/**
 * The tms guide service ids of the channels airing the event now, each once.
 */
fun UnifiedEvent.getLiveNetworkIds(): List<Long> =
    streamList.filter { it.isLiveNow() }.mapNotNull { it.streamProperties.tmsGuideServiceId?.toLongOrNull() }.distinct()

/**
 * True when a channel airs the event now.
 */
fun UnifiedEvent.canTuneNow(): Boolean = streamList.any { it.isLiveNow() }
