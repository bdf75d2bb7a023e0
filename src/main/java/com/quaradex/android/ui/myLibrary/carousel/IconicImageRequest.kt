package com.quaradex.android.ui.myLibrary.carousel

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.velbelix.data.models.unified.UnifiedEvent
import com.quaradex.android.ui.utils.UrlImageView

/** Loads an event's artwork into an image view, with a drawable to show where there is none. */
object IconicImageRequest {
    enum class RequestType { ICONIC }

    @JvmStatic
    fun loadImage(context: Context, url: String?, imageView: ImageView, fallback: Drawable?) {
        Glide.with(context).load(url).placeholder(fallback).error(fallback).into(imageView)
    }

    /** The event's [type] artwork into [imageView], telling [onLoaded] or [onFailed] how it went. */
    @JvmStatic
    fun loadImage(type: RequestType, context: Context, url: String?, event: UnifiedEvent?, imageView: UrlImageView,
                  onLoaded: UrlImageView.OnBitmapLoaded?, onFailed: UrlImageView.OnLoadFailed?) {
        if (onLoaded == null && onFailed == null) imageView.setUrl(url) else imageView.setUrl(url, onLoaded, onFailed)
    }
}
