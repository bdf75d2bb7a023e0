/*
 * Turns a playback type into a stream-format label using the stream type the streaming URL
 * controller reports.
 */
package com.lanrofen.analytics.definitions.playback

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.data.models.DrmStreamType
import com.velbelix.data.models.PlaybackType
import kotlin.jvm.JvmStatic

enum class StreamFormat(val value: String) {
    DASH("dash");

    companion object {
        @JvmStatic
        fun getStreamFormat(playbackType: PlaybackType) = when (
                ControllerFactory.streamingUrlController.getDrmStreamType(playbackType)) {
            DrmStreamType.DASH -> DASH
        }
    }
}
