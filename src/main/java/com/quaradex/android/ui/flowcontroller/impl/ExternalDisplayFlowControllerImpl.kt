package com.quaradex.android.ui.flowcontroller.impl

import android.app.Activity
import android.content.Context
import android.hardware.display.DisplayManager
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.errors.ErrorCodeKey
import com.quaradex.android.ui.flowcontroller.ExternalDisplayFlowController
import com.quaradex.android.ui.liveguide.LiveTvTabModel

/**
 * Unless the settings allow video on an HDMI output, video may not be shown while an external
 * display is connected. The live TV tab registers this controller with its display listener: a
 * restricted display stops the live player, an allowed one plays the channel again.
 */
class ExternalDisplayFlowControllerImpl : ExternalDisplayFlowController {
    override fun isConnectionRestricted(activity: Activity): Boolean {
        if (PresentationFactory.getConfigSettingsPresentationData().settings.isVideoAllowedWithHdmiOutput() == true) {
            return false
        }
        val displayManager = activity.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        return displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION).isNotEmpty()
    }

    override fun getConnectionRestrictedErrorKey(): ErrorCodeKey? = ErrorCodeKey.DRM_OUTPUT_RESTRICTED

    override fun playVideoOnDisplayChange() = LiveTvTabModel.restartVideo()

    override fun stopVideoOnDisplayChange() = LiveTvTabModel.stopPlayer()
}
