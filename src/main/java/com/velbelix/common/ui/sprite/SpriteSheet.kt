package com.velbelix.common.ui.sprite

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import java.net.URL
import kotlin.concurrent.thread

/**
 * The seek thumbnails of a stream: sheets of [columns] x [rows] sprites, each sheet [width] x
 * [height], fetched from [urls] into one bitmap (the sheets one under the other). A sprite's index
 * counts on from one sheet to the next.
 */
class SpriteSheet(
    private val context: Context,
    private val urls: List<String>,
    private val width: Int,
    private val height: Int,
    private val columns: Int,
    private val rows: Int
) {
    private val bitmap: Bitmap = Bitmap.createBitmap(width, height * urls.size.coerceAtLeast(1), Bitmap.Config.ARGB_8888)

    /** The bitmap the sheets are drawn into as they arrive. */
    fun getBitmapFactory(): Bitmap = bitmap

    /** Fetches the sheets in the background; a sheet that fails goes to [onError]. */
    fun fetch(onError: (Throwable) -> Unit) {
        thread(name = "SpriteSheet") {
            urls.forEachIndexed { index, url ->
                try {
                    val sheet = URL(url).openStream().use { BitmapFactory.decodeStream(it) }
                        ?: throw IllegalStateException("Not an image: $url")
                    synchronized(bitmap) {
                        Canvas(bitmap).drawBitmap(sheet, null, Rect(0, index * height, width, (index + 1) * height), null)
                    }
                } catch (e: Exception) {
                    onError(e)
                }
            }
        }
    }

    /** The sprite [index] cut from [sheets] (the bitmap of [getBitmapFactory]). */
    fun getSprite(index: Int, sheets: Bitmap): Bitmap {
        val perSheet = columns * rows
        val spriteWidth = width / columns
        val spriteHeight = height / rows
        val inSheet = index % perSheet
        val top = (index / perSheet) * height + (inSheet / columns) * spriteHeight
        synchronized(bitmap) {
            return Bitmap.createBitmap(sheets, (inSheet % columns) * spriteWidth, top, spriteWidth, spriteHeight)
        }
    }
}
