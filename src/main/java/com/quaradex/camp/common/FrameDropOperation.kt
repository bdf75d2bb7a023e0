package com.quaradex.camp.common

/**
 * A step the player may take against repeated frame drops: lower the video quality, cap the frame
 * rate, or fall back to L3 (software) DRM security.
 */
enum class FrameDropOperation { DOWNSHIFT, FRAME_RATE_CAPPING, FORCE_L3 }
