package com.quaradex.camp.common

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The frame the player's video view is placed in. It sizes itself to the video's aspect ratio
 * within the space it is given: FIT shows the whole picture, FILL covers the space and crops,
 * SIXTEEN_NINE fits a 16:9 frame whatever the video reports.
 */
class VideoFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    enum class ScalingMode { FIT, FILL, SIXTEEN_NINE }

    private var aspectRatio = 0f
    private var scalingMode = ScalingMode.FIT

    fun setAspectRatio(aspectRatio: Float) {
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio
            requestLayout()
        }
    }

    fun setScalingMode(scalingMode: ScalingMode) {
        if (this.scalingMode != scalingMode) {
            this.scalingMode = scalingMode
            requestLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val ratio = if (scalingMode == ScalingMode.SIXTEEN_NINE) 16f / 9f else aspectRatio
        val width = measuredWidth
        val height = measuredHeight
        // Without a ratio or a size there is nothing to fit.
        if (ratio <= 0f || width == 0 || height == 0) return
        val wider = ratio > width.toFloat() / height
        // FIT keeps the whole frame inside the space; FILL covers the space and overflows it.
        val (w, h) = if (wider != (scalingMode == ScalingMode.FILL)) {
            width to (width / ratio).toInt()
        } else {
            (height * ratio).toInt() to height
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY))
    }
}
