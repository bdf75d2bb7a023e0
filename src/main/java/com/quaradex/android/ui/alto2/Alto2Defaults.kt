/*
 * Holds the spacing, colors and text styles for alto2 screens and builds two Alto2Style presets
 * from them, one for mobile and one for tablet. Both presets share the dark background and the
 * same title, subtitle and body styles. They differ only in page-area padding. The fallback values
 * point at these presets rather than defining their own.
 */
package com.quaradex.android.ui.alto2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quaradex.android.ui.theme.KiteColor
import com.quaradex.android.ui.theme.KiteTextStyle

object Alto2Defaults {

	val LargePageAreaPadding = 24.dp
	val SmallPageAreaPadding = 36.dp
	val PageAreaBottomPadding = 8.dp

	val LightModeBackgroundColor = KiteColor.white
	val DarkModeBackgroundColor = KiteColor.darkBlue30

	@OptIn(ExperimentalTextApi::class)
	val titleBaseTextStyle = KiteTextStyle.title1.copy(lineHeight = 40.sp)
	val subtitleTextStyle = KiteTextStyle.title3.copy(color = Color(KiteColor.lightBlue10.value), lineHeight = 28.sp)
	val bodyBaseTextStyle = KiteTextStyle.body.copy(lineHeight = 28.sp)
	val legalBaseTextStyle = KiteTextStyle.caption1.copy(color = Color(KiteColor.lightBlue10.value))

	val TopMargin = 170.dp
	val buttonSpacing = 12.dp

	/**
	 * Mobile padding: 24dp on top, start and end, but only PageAreaBottomPadding (8dp) at the
	 * bottom.
	 */
	val DarkModeWithLargePageAreaStyleMobile = Alto2Style(
		backgroundColor = DarkModeBackgroundColor,
		pageAreaPadding = PaddingValues(
			top = LargePageAreaPadding,
			bottom = PageAreaBottomPadding,
			start = LargePageAreaPadding,
			end = LargePageAreaPadding,
		),
		titleTextStyle = titleBaseTextStyle,
		subtitleTextStyle = subtitleTextStyle,
		bodyTextStyle = bodyBaseTextStyle,
	)

	/**
	 * Tablet padding: 24dp on top and bottom, and 36dp on start and end.
	 */
	val DarkModeWithLargePageAreaStyleTablet = Alto2Style(
		backgroundColor = DarkModeBackgroundColor,
		pageAreaPadding = PaddingValues(
			top = LargePageAreaPadding,
			bottom = LargePageAreaPadding,
			start = SmallPageAreaPadding,
			end = SmallPageAreaPadding,
		),
		titleTextStyle = titleBaseTextStyle,
		subtitleTextStyle = subtitleTextStyle,
		bodyTextStyle = bodyBaseTextStyle
	)

	/**
	 * These fallbacks refer to the same preset objects, not copies.
	 */
	val fallbackAlto2StyleMobile = DarkModeWithLargePageAreaStyleMobile
	val fallbackAlto2StyleTablet = DarkModeWithLargePageAreaStyleTablet
}
