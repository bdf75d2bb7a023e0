package com.quaradex.camp.common

/**
 * The settings a CampPlayer is created with (the app builds one per kind of playback from its
 * player settings): whether audio sets carrying Nielsen ID3 streams are moved to the front of
 * each DASH period, so that they are the audio selected; and the frame-drop steps, taken one
 * after another each time [frameDropOccurrenceLimit] dropped-frame reports have come in (none
 * configured: frame drops are only reported).
 */
data class ExoPlayerConfiguration(
    val nielsenId3WorkaroundEnabled: Boolean = false,
    val frameDropOperations: List<FrameDropOperation> = emptyList(),
    val frameDropOccurrenceLimit: Int = 0
)
