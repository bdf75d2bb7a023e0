package com.quaradex.android.ui.home

import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.streaming.ChannelShow
import com.velbelix.data.models.unified.UnifiedEvent

/**
 * A configuration for things to display that the user can watch
 */
data class LinearVideoSource(
    val channel: SpectrumChannel,
    val channelShow: ChannelShow,
    override val event: UnifiedEvent,
    override val title: String,
    override val subtitle: String,
    override val logoUrl: String,
    val channelNumber: String,
    val isAvailableOnVod: Boolean,
    val startTime: Long = 0,
    val endTime: Long = 0
) : VideoSource
