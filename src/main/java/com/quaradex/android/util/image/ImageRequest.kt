package com.quaradex.android.util.image

import android.content.Context
import android.graphics.drawable.Drawable
import coil.imageLoader
import coil.request.ImageRequest as CoilRequest

/**
 * Loads an image from a url and hands it to a target: the placeholder while it loads, the image,
 * or the error drawable when the load fails (each only when one is given). Coil does the loading.
 */
class ImageRequest private constructor(private val context: Context) {

    private var url: String? = null
    private var placeholder: Drawable? = null
    private var error: Drawable? = null

    abstract class TargetFunction<T> {
        abstract fun apply(drawable: T)
    }

    fun load(url: String?): ImageRequest = apply { this.url = url }

    fun placeholder(drawable: Drawable?): ImageRequest = apply { placeholder = drawable }

    fun error(drawable: Drawable?): ImageRequest = apply { error = drawable }

    fun into(target: TargetFunction<Drawable>) {
        val request = CoilRequest.Builder(context)
            .data(url)
            .placeholder(placeholder)
            .error(error)
            .target(
                onStart = { it?.let(target::apply) },
                onError = { it?.let(target::apply) },
                onSuccess = { target.apply(it) }
            )
            .build()
        context.imageLoader.enqueue(request)
    }

    companion object {
        @JvmStatic
        fun with(context: Context): ImageRequest = ImageRequest(context)
    }
}
