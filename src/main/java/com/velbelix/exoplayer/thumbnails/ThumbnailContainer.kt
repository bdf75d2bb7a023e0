package com.velbelix.exoplayer.thumbnails

/**
 * Wrapper for sprite sheets, metadata and thumbnails
 */
data class ThumbnailContainer(val spriteSheetUrls: List<String>,
                              val thumbnails: List<Thumbnail>,
                              val spriteSheetMetaData: SpriteSheetMetaData = SpriteSheetMetaData())
