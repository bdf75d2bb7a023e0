package com.quaradex.android.ui.theme

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontFamily

/*
 * The Kite font weights, each from the device's sans-serif family: KiteTextStyle takes the weight
 * from the family and keeps fontWeight Normal.
 */
val KiteFont: FontFamily = FontFamily(Typeface.create("sans-serif", Typeface.NORMAL))
val KiteFontMedium: FontFamily = FontFamily(Typeface.create("sans-serif-medium", Typeface.NORMAL))
val KiteFontBold: FontFamily = FontFamily(Typeface.create("sans-serif", Typeface.BOLD))
val KiteFontExtraBold: FontFamily = FontFamily(Typeface.create("sans-serif-black", Typeface.NORMAL))
