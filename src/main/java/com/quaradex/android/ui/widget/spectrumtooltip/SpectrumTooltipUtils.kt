package com.quaradex.android.ui.widget.spectrumtooltip

import android.graphics.RectF
import android.view.View

object SpectrumTooltipUtils {

    /** The view's bounds in its window's coordinates. */
    fun calculateRectInWindow(view: View): RectF {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        return RectF(
            location[0].toFloat(), location[1].toFloat(),
            (location[0] + view.width).toFloat(), (location[1] + view.height).toFloat()
        )
    }
}
