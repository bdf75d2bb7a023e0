@file:JvmName("ActivityDecoratorExtensionsKt")

package com.quaradex.android.extensions

import android.app.Activity
import android.view.View
import android.view.WindowManager

/** Full-screen playback: the status and navigation bars hide until the user swipes them back. */
@Suppress("DEPRECATION")
fun Activity.hideSystemUI() {
    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
}

/** The system bars show again, over the content laid out beneath them. */
@Suppress("DEPRECATION")
fun Activity.showSystemUI() {
    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
}

/** The system bars are drawn translucent over the activity's content. */
@Suppress("DEPRECATION")
fun Activity.translucentSystemDecor() {
    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
}

/** The system bars are drawn opaque again, beside the activity's content. */
@Suppress("DEPRECATION")
fun Activity.opaqueSystemDecor() {
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
}
