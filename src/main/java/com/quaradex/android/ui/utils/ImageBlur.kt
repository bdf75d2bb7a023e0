package com.quaradex.android.ui.utils

import android.content.Context
import android.graphics.Bitmap

/** A soft copy of an image for a background: scaled down and back up, which blurs it. */
object ImageBlur {
    private const val SCALE = 16

    @JvmStatic
    fun blur(context: Context, bitmap: Bitmap): Bitmap {
        val small = Bitmap.createScaledBitmap(bitmap, (bitmap.width / SCALE).coerceAtLeast(1), (bitmap.height / SCALE).coerceAtLeast(1), true)
        return Bitmap.createScaledBitmap(small, bitmap.width, bitmap.height, true)
    }
}
