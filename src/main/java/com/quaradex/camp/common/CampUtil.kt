package com.quaradex.camp.common

import android.media.MediaDrm
import com.google.android.exoplayer2.C

object CampUtil {
    private const val KEYNAME_HDCP_LEVEL = "hdcpLevel"

    /**
     * True when the Widevine DRM reports a connected HDCP level ("HDCP-1.x", "HDCP-2.x"). A null
     * [mediaDrm] opens a Widevine MediaDrm for the query; a device without Widevine gives false.
     */
    fun isHdcpSupported(mediaDrm: MediaDrm?): Boolean {
        var opened: MediaDrm? = null
        return try {
            val drm = mediaDrm ?: MediaDrm(C.WIDEVINE_UUID).also { opened = it }
            val level = drm.getPropertyString(KEYNAME_HDCP_LEVEL)
            level.startsWith("HDCP-") && level != "HDCP-NoDigitalOutput"
        } catch (e: Exception) {
            false
        } finally {
            opened?.close()
        }
    }
}
