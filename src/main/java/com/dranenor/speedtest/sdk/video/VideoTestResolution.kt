package com.dranenor.speedtest.sdk.video

/** The size of a rendition in pixels. */
data class VideoTestResolution(val width: Int, val height: Int)
