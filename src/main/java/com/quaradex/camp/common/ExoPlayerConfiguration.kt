package com.quaradex.camp.common

/**
 * ExoPlayer settings of one kind of playback (live, VOD, cDVR, trailer, TVOD), read from the app's
 * player settings: whether sprite-sheet thumbnails are shown (and on DAI streams too); whether
 * audio sets carrying Nielsen ID3 streams are moved to the front of each DASH period, so that
 * they are the audio selected; and the frame-drop steps, taken one after another each time
 * [frameDropOccurrenceLimit] dropped-frame reports have come in (none configured: frame drops are
 * only reported).
 */
data class ExoPlayerConfiguration(
    val spriteEnabled: Boolean = false,
    val spriteDaiEnabled: Boolean = false,
    val nielsenId3WorkaroundEnabled: Boolean = false,
    val frameDropOperations: List<FrameDropOperation> = emptyList(),
    val frameDropOccurrenceLimit: Int = 0
)
