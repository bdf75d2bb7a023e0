package com.velbelix.exoplayer.thumbnails

/**
 * Data class for mapping Thumbnails to their respective sprite sheet image
 */
data class Thumbnail(val startTimeMs: Long, val spriteIndex: Int)
