/*
 * Defines the app's named text styles, and each getter builds a new TextStyle on every read
 * instead of storing one. All styles share KiteColor's default text color and FontWeight.Normal,
 * so they differ only in size, font family, letter spacing and hyphenation. Getters marked
 * @Composable can be read only inside composable code, and the others can be read anywhere.
 */
package com.quaradex.android.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.unit.sp

object KiteTextStyle {
    val body: TextStyle
        get() = TextStyle(
            color = KiteColor.defaultTextColor,
            fontSize = 16.sp,
            fontFamily = KiteFont,
            fontWeight = FontWeight.Normal
        )

    /**
     * Matches body in size and color, and differs only in using KiteFontMedium instead of
     * KiteFont.
     */
    val button: TextStyle
        get() = TextStyle(
            color = KiteColor.defaultTextColor,
            fontSize = 16.sp,
            fontFamily = KiteFontMedium,
            fontWeight = FontWeight.Normal
        )

    val caption1: TextStyle
        get() = TextStyle(
            color = KiteColor.defaultTextColor,
            fontSize = 13.sp,
            fontFamily = KiteFont,
            fontWeight = FontWeight.Normal
        )

    val caption2: TextStyle
        @Composable get() = TextStyle(
            color = KiteColor.defaultTextColor,
            fontSize = 10.sp,
            fontFamily = KiteFontMedium,
            fontWeight = FontWeight.Normal
        )

    /**
     * Hyphens.Auto lets text layout break long words with a hyphen at line ends. Because this
     * belongs to the experimental text API, any caller reading display must opt in to
     * ExperimentalTextApi.
     */
    @ExperimentalTextApi
    val display: TextStyle
        @Composable get() = TextStyle(
            color = KiteColor.defaultTextColor,
            fontSize = 48.sp,
            fontFamily = KiteFontExtraBold,
            hyphens = Hyphens.Auto,
            fontWeight = FontWeight.Normal
        )

    val eyebrow1: TextStyle
        /**
         * letterSpacing is in sp, so it scales with the user's font size setting just as fontSize
         * does. eyebrow2 uses half this spacing.
         */
        @Composable get() = TextStyle(
            color = KiteColor.defaultTextColor,
            fontSize = 13.sp,
            fontFamily = KiteFontBold,
            letterSpacing = 2.sp,
            fontWeight = FontWeight.Normal
        )

    val eyebrow2: TextStyle
        @Composable get() = TextStyle(
            color = KiteColor.defaultTextColor,
            fontSize = 10.sp,
            fontFamily = KiteFontMedium,
            letterSpacing = 1.sp,
            fontWeight = FontWeight.Normal
        )

    /**
     * The heading that an image tile shows in place of a missing image.
     */
    val h1: TextStyle
        get() = TextStyle(
            color = KiteColor.defaultTextColor,
            fontSize = 20.sp,
            fontFamily = KiteFontBold,
            fontWeight = FontWeight.Normal
        )

    /**
     * Has the same hyphenation and opt-in requirement as display, at 32sp instead of 48sp.
     */
    @ExperimentalTextApi
    val title1: TextStyle
        get() = TextStyle(
            color = KiteColor.defaultTextColor,
            fontSize = 32.sp,
            fontFamily = KiteFontExtraBold,
            hyphens = Hyphens.Auto,
            fontWeight = FontWeight.Normal
        )

    val title2: TextStyle
        @Composable get() = TextStyle(
            color = KiteColor.defaultTextColor,
            fontSize = 24.sp,
            fontFamily = KiteFontBold,
            fontWeight = FontWeight.Normal
        )

    /**
     * Has the same size, color and font as h1 but is a separate getter, so editing one leaves the
     * other unchanged.
     */
    val title3: TextStyle
        get() = TextStyle(
            color = KiteColor.defaultTextColor,
            fontSize = 20.sp,
            fontFamily = KiteFontBold,
            fontWeight = FontWeight.Normal
        )

    val title4: TextStyle
        @Composable get() = TextStyle(
            color = KiteColor.defaultTextColor,
            fontSize = 18.sp,
            fontFamily = KiteFontMedium,
            fontWeight = FontWeight.Normal
        )

    /**
     * Uses the same 16sp size as body and button, set in KiteFontBold.
     */
    val title5: TextStyle
        @Composable get() = TextStyle(
            color = KiteColor.defaultTextColor,
            fontSize = 16.sp,
            fontFamily = KiteFontBold,
            fontWeight = FontWeight.Normal
        )
}
