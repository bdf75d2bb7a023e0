package com.velbelix.api.controllers.impl

import android.media.MediaCodecList
import android.media.MediaFormat
import android.os.Build
import com.velbelix.api.controllers.MediaFrameworkController
import com.velbelix.api.presentation.PresentationFactory

/**
 * HEVC playback is used only on devices that can decode it and that the settings list.
 */
class MediaFrameworkControllerImpl : MediaFrameworkController {

    /**
     * The settings list models ("manufacturer model" or model alone), compared without case.
     */
    override fun isDeviceWhitelistedForHevc(): Boolean {
        val whitelist = PresentationFactory.getConfigSettingsPresentationData().settings.whitelistedHevcDevices ?: return false
        val model = Build.MODEL
        val manufacturerModel = "${Build.MANUFACTURER} $model"
        return isHevcPlaybackSupportedByDevice &&
            whitelist.any { it.equals(model, ignoreCase = true) || it.equals(manufacturerModel, ignoreCase = true) }
    }

    override val isHevcPlaybackSupportedByDevice: Boolean
        get() = MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.any { info ->
            !info.isEncoder && info.supportedTypes.any { it.equals(MediaFormat.MIMETYPE_VIDEO_HEVC, ignoreCase = true) }
        }
}
