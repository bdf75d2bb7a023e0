/*
 * Immutable state for the VOD seek bar overlay: visibility, thumbnail preview with caption, start
 * and end time labels, two progress scalars and optional ad scalars.
 */
package com.quaradex.android.ui.player.overlay

import android.graphics.Bitmap

data class VodSeekBarState(
    val isVisible: Boolean = true,
    val isThumbnailVisible: Boolean = false,
    val thumbnail: Bitmap? = null,
    val thumbnailCaption: String = "00:00",
    val startTimeText: String = "00:00",
    val endTimeText: String = "00:00",
    val primaryScalar: Float = 0f,
    val secondaryScalar: Float = 0f,
    val adScalarList: List<Float>? = null
)
