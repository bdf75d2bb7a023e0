package com.velbelix.exoplayer

/**
 * The errors of the frame-drop steps ([com.quaradex.camp.common.FrameDropOperation]): the
 * warnings that a step capped the frame rate or forced L3 security, and the error that ends
 * playback when no step is left.
 */
object FrameDropOperations {
    class ExcessiveFrameDropException(message: String) : Exception(message)
    class FrameDropFrameRateCappingWarning(message: String) : Exception(message)
    class FrameDropForceL3Warning(message: String) : Exception(message)
}
