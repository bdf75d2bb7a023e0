package com.velbelix.exoplayer

/**
 * Error for a video codec failure.
 */
class VideoCodecError(message: String): Exception(message)
