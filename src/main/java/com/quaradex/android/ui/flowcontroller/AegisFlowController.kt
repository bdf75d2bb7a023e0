/*
 * Gets told whether video is playing whenever playback's network transitions.
 */
package com.quaradex.android.ui.flowcontroller

interface AegisFlowController {
    fun onPlaybackNetworkTransition(isVideoPlaying: Boolean)
}
