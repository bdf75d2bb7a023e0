package com.velbelix.common.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * The drawable tinted with the colour resource.
 */
fun Context.getDrawable(drawableRes: Int, colorRes: Int): Drawable? =
    ContextCompat.getDrawable(this, drawableRes)?.mutate()?.let { drawable ->
        DrawableCompat.wrap(drawable).also { DrawableCompat.setTint(it, ContextCompat.getColor(this, colorRes)) }
    }
