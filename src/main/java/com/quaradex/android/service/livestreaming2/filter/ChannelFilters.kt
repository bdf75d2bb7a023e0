package com.quaradex.android.service.livestreaming2.filter

import com.velbelix.data.models.SpectrumChannel
import com.quaradex.android.service.livestreaming2.LiveServiceManager

/**
 * The channel filters of one screen: the filter chosen there (all channels until another is
 * chosen), and the live channels of a genre.
 */
class ChannelFilters(val context: ChannelFilterContext) {

    enum class ChannelFilterContext { MINI_GUIDE }

    var currentChannelFilter: LiveTvChannelFilter = LiveTvChannelFilterAll()

    /** The live channels the genre's predicate accepts; the genre's count is set to their number. */
    fun getFilteredChannels(genre: LiveTvChannelGenre): List<SpectrumChannel> =
        LiveServiceManager.instance.get().liveChannels.filter { genre.predicate.apply(it) }.also { genre.count = it.size }
}
