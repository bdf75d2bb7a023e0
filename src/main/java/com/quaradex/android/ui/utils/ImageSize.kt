package com.quaradex.android.ui.utils

import android.content.Context
import android.net.Uri
import android.view.View

/**
 * An image size in pixels for the image server. Sizes are rounded up to a few buckets, so that
 * nearby sizes share one cached image.
 */
class ImageSize(val width: Int, val height: Int) {

    companion object {
        private val BUCKETS = intArrayOf(60, 120, 240, 360, 480, 720, 960, 1280, 1920, 2560)

        private fun bucket(px: Int): Int = BUCKETS.firstOrNull { it >= px } ?: BUCKETS.last()

        /**
         * The width goes up to its bucket and the height keeps the aspect ratio; an unknown width
         * (0 or less) leaves only the height, bucketed.
         */
        @JvmStatic
        fun getImageSizePxBucket(widthPx: Int, heightPx: Int): ImageSize = when {
            widthPx > 0 -> bucket(widthPx).let { w -> ImageSize(w, if (heightPx > 0) heightPx * w / widthPx else 0) }
            heightPx > 0 -> ImageSize(0, bucket(heightPx))
            else -> ImageSize(0, 0)
        }

        @JvmStatic
        fun getImageSizePxBucket(view: View?): ImageSize {
            val params = view?.layoutParams
            return getImageSizePxBucket(
                if (view != null && view.width > 0) view.width else params?.width ?: 0,
                if (view != null && view.height > 0) view.height else params?.height ?: 0
            )
        }

        @JvmStatic
        fun getImageSizePxScreenHeightBucket(context: Context): ImageSize =
            getImageSizePxBucket(0, context.resources.displayMetrics.heightPixels)

        @JvmStatic
        fun updateUrlWithImageSizePx(url: String?, widthPx: Int): String =
            updateUrlWithImageSizePx(url, getImageSizePxBucket(widthPx, 0))

        /**
         * Adds the size to the url as width and height query parameters (each only when known).
         */
        @JvmStatic
        fun updateUrlWithImageSizePx(url: String?, size: ImageSize): String {
            if (url.isNullOrEmpty()) return ""
            val builder = Uri.parse(url).buildUpon()
            if (size.width > 0) builder.appendQueryParameter("width", size.width.toString())
            if (size.height > 0) builder.appendQueryParameter("height", size.height.toString())
            return builder.build().toString()
        }
    }
}
