package com.quaradex.android.ui.flowcontroller.impl

import com.velbelix.api.controllers.ControllerFactory
import com.quaradex.android.ui.flowcontroller.AegisFlowController

/**
 * The stream token is bound to the network it was issued on: playback that moves to another
 * network gets a new one.
 */
class AegisFlowControllerImpl : AegisFlowController {
    override fun onPlaybackNetworkTransition(isVideoPlaying: Boolean) {
        if (isVideoPlaying) {
            ControllerFactory.aegisController.initializeAegisToken()
        }
    }
}
