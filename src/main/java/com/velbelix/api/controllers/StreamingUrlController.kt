/*
 * Declares the streaming contract: DRM token refresh and DRM stream type per playback type, stream
 * URL lookup for events, streams and linear channels, and recently-watched updates for channels or
 * events.
 */
package com.velbelix.api.controllers

import com.velbelix.data.models.DrmStreamType
import com.velbelix.data.models.PlaybackType
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.models.unified.UnifiedStream

interface StreamingUrlController {
    fun refreshDrmToken(sourceUrl: String, playbackType: PlaybackType): String?
    fun refreshDrmToken(playbackType: PlaybackType): String?
    fun getDrmStreamType(playbackType: PlaybackType): DrmStreamType
    /**
     * Returns nothing, so a fetched URL does not come back to the caller here;
     * addToRecentlyWatched is a nullable flag that defaults to null, which gives callers three
     * states.
     */
    fun fetchStreamUrl(sourceUrl: String, playbackType: PlaybackType, addToRecentlyWatched: Boolean? = null)
    fun addChannelToRecentlyWatched(channel: SpectrumChannel)
    fun addChannelToRecentlyWatched(event: UnifiedEvent)
    fun getSelectedStreamUrlForEvent(event: UnifiedEvent): String
    fun getStreamUrlForType(event: UnifiedEvent, stream: UnifiedStream, playbackType: PlaybackType): String
    fun getLinearStreamUrl(channel: SpectrumChannel): String
}
