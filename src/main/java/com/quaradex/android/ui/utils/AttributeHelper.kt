package com.quaradex.android.ui.utils

import android.content.Context
import android.util.TypedValue

/**
 * Values of the theme's attributes: a colour, a text size (in pixels).
 */
object AttributeHelper {

    @JvmStatic
    fun getColor(context: Context, attr: Int): Int = context.obtainStyledAttributes(intArrayOf(attr)).run {
        try { getColor(0, 0) } finally { recycle() }
    }

    /** An attribute naming a text appearance gives that appearance's text size. */
    @JvmStatic
    fun getTextSize(context: Context, attr: Int): Float {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return 0f
        if (value.type == TypedValue.TYPE_DIMENSION) return value.getDimension(context.resources.displayMetrics)
        return context.obtainStyledAttributes(value.resourceId, intArrayOf(android.R.attr.textSize)).run {
            try { getDimension(0, 0f) } finally { recycle() }
        }
    }
}
