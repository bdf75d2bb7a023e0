@file:JvmName("CampPlayerUtilsKt")

package com.quaradex.android.ui.utils

import android.media.MediaDrm
import com.google.android.exoplayer2.C
import com.velbelix.api.presentation.PlayerPresentationData.WidevineSecurity
import com.velbelix.api.presentation.PresentationFactory
import com.quaradex.camp.common.ExoPlayerConfiguration

/**
 * The Widevine level this device plays at: L1 (secure hardware), or else the software level L3,
 * as after a DRM failure. A device without Widevine counts as L3.
 */
fun getWidevineSecurity(): WidevineSecurity = try {
    MediaDrm(C.WIDEVINE_UUID).let { drm ->
        try {
            if (drm.getPropertyString("securityLevel") == "L1") WidevineSecurity.SECURE_L1 else WidevineSecurity.DRM_FAILURE_L3
        } finally {
            drm.close()
        }
    }
} catch (e: Exception) {
    WidevineSecurity.DRM_FAILURE_L3
}

/**
 * The licence url of a stream: its own when absolute, else its path on the settings' licence
 * server base url.
 */
fun formatLicenceUrl(baseUrl: String?, licenceUrl: String): String =
    if (licenceUrl.contains("://") || baseUrl.isNullOrEmpty()) licenceUrl else baseUrl.trimEnd('/') + "/" + licenceUrl.trimStart('/')

private val settings get() = PresentationFactory.getConfigSettingsPresentationData().settings

/** The ExoPlayer settings of each kind of playback, as the current settings give them. */
fun getExoPlayerLinearPlayerConfiguration(): ExoPlayerConfiguration = settings.linearPlayerConfigSettings?.exoPlayerSettings ?: ExoPlayerConfiguration()
fun getExoPlayerVodPlayerConfiguration(): ExoPlayerConfiguration = settings.vodPlayerConfigSettings?.exoPlayerSettings ?: ExoPlayerConfiguration()
fun getExoPlayerTvodPlayerConfiguration(): ExoPlayerConfiguration = settings.tvodPlayerConfigSettings?.exoPlayerSettings ?: ExoPlayerConfiguration()
fun getExoPlayerTrailerPlayerConfiguration(): ExoPlayerConfiguration = settings.trailerPlayerConfigSettings?.exoPlayerSettings ?: ExoPlayerConfiguration()
fun getExoPlayerCdvrInProgressPlayerConfiguration(): ExoPlayerConfiguration = settings.cdvrInProgressPlayerConfigSettings?.exoPlayerSettings ?: ExoPlayerConfiguration()
fun getExoPlayerCdvrRecordedPlayerConfiguration(): ExoPlayerConfiguration = settings.cdvrRecordedPlayerConfigSettings?.exoPlayerSettings ?: ExoPlayerConfiguration()
