package com.quaradex.android.ui.liveguide

import com.velbelix.api.presentation.PlayerPresentationData.WidevineSecurity
import com.velbelix.api.presentation.PresentationFactory

/** True when playback has fallen back to Widevine L3 (after dropped frames, a DRM or decoder failure). */
fun l3SecurityLevelEnabled(): Boolean = when (PresentationFactory.getPlayerPresentationData().widevineSecurity) {
    WidevineSecurity.DROPPED_FRAMES_L3, WidevineSecurity.DRM_FAILURE_L3, WidevineSecurity.HARDWARE_DECODER_INIT_FAILURE_L3 -> true
    else -> false
}
