package com.quaradex.android.ui.utils

import android.content.Context
import android.graphics.Typeface

/**
 * The app's typefaces: the regular and the light weight of the system's sans-serif family.
 */
object TWCTypeFaceHelper {
    fun getDefaultFont(context: Context?): Typeface = Typeface.create("sans-serif", Typeface.NORMAL)

    fun getDefaultLightFont(context: Context?): Typeface = Typeface.create("sans-serif-light", Typeface.NORMAL)
}
