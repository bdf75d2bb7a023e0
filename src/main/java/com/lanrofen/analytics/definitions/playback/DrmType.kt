/*
 * Turns a playback type into a DRM label by asking the streaming URL controller for that type's
 * stream type.
 */
package com.lanrofen.analytics.definitions.playback

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.data.models.DrmStreamType
import com.velbelix.data.models.PlaybackType
import kotlin.jvm.JvmStatic

enum class DrmType(val value: String) {
    WIDEVINE("widevine");

    companion object {
        /**
         * JvmStatic lets Java callers reach this as a static method; the when has no else branch,
         * so each new DrmStreamType value needs a branch here.
         */
        @JvmStatic
        fun getDrmTypeForStream(playbackType: PlaybackType) = when (
            ControllerFactory.streamingUrlController.getDrmStreamType(playbackType)) {
            DrmStreamType.DASH -> WIDEVINE
        }
    }
}
