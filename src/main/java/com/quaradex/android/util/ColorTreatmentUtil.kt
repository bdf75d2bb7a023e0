package com.quaradex.android.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.annotation.DimenRes

/** Dims or restores views (or drawables) to the opacity of a dimension resource (a float such as 0.4). */
object ColorTreatmentUtil {
    @JvmStatic
    fun setAlphaForViews(context: Context, @DimenRes opacityResId: Int, vararg views: View?) {
        val value = TypedValue()
        context.resources.getValue(opacityResId, value, true)
        val alpha = value.float
        views.forEach { it?.alpha = alpha }
    }

    /** The same for drawables (alpha 0-255). */
    @JvmStatic
    fun setAlphaForDrawables(context: Context, @DimenRes opacityResId: Int, vararg drawables: Drawable?) {
        val value = TypedValue()
        context.resources.getValue(opacityResId, value, true)
        drawables.forEach { it?.alpha = (value.float * 255).toInt() }
    }
}
