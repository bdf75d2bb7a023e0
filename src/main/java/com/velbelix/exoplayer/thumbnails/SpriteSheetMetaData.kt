package com.velbelix.exoplayer.thumbnails

/**
 * Data class wrapping the sprite sheet's metadata
 */
data class SpriteSheetMetaData(val width: Int = 1600,
                               val height: Int = 900,
                               val rows: Int = 5,
                               val columns: Int = 5)
