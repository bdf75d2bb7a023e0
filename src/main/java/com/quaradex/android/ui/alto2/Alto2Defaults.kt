package com.quaradex.android.ui.alto2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quaradex.android.ui.theme.KiteColor
import com.quaradex.android.ui.theme.KiteTextStyle

/**
 * LargePageAreaPadding is 24dp and SmallPageAreaPadding is 36dp. Tablet styles use the 36dp value
 * at the sides.
 */
object Alto2Defaults {

	val LargePageAreaPadding = 24.dp
	val SmallPageAreaPadding = 36.dp
	val PageAreaBottomPadding = 8.dp

	val LightModeBackgroundColor = KiteColor.White
	val DarkModeBackgroundColor = KiteColor.DarkBlue30

	val TitleBaseTextStyle = KiteTextStyle.Title1.copy(lineHeight = 40.sp)
	val SubtitleTextStyle = KiteTextStyle.Title3.copy(color = Color(KiteColor.LightBlue10.value), lineHeight = 28.sp)
	val BodyBaseTextStyle = KiteTextStyle.Body.copy(lineHeight = 28.sp)
	val LegalBaseTextStyle = KiteTextStyle.Caption1.copy(color = Color(KiteColor.LightBlue10.value))

	val TopMargin = 170.dp
	val ButtonSpacing = 12.dp

	/**
	 * Mobile uses 24dp at the top and sides and 8dp at the bottom.
	 */
	val DarkModeWithLargePageAreaStyleMobile = Alto2Style(
		backgroundColor = DarkModeBackgroundColor,
		pagePadding = PaddingValues(
			top = LargePageAreaPadding,
			bottom = PageAreaBottomPadding,
			start = LargePageAreaPadding,
			end = LargePageAreaPadding,
		),
		titleBaseTextStyle = TitleBaseTextStyle,
		subtitleTextStyle = SubtitleTextStyle,
		bodyBaseTextStyle = BodyBaseTextStyle,
	)

	/**
	 * Tablet uses 24dp at the top and bottom and 36dp at the sides.
	 */
	val DarkModeWithLargePageAreaStyleTablet = Alto2Style(
		backgroundColor = DarkModeBackgroundColor,
		pagePadding = PaddingValues(
			top = LargePageAreaPadding,
			bottom = LargePageAreaPadding,
			start = SmallPageAreaPadding,
			end = SmallPageAreaPadding,
		),
		titleBaseTextStyle = TitleBaseTextStyle,
		subtitleTextStyle = SubtitleTextStyle,
		bodyBaseTextStyle = BodyBaseTextStyle
	)

	/**
	 * These point at the same objects as the dark-mode styles, so any edit to those styles also
	 * changes the fallbacks.
	 */
	val FallbackAlto2StyleMobile = DarkModeWithLargePageAreaStyleMobile
	val FallbackAlto2StyleTablet = DarkModeWithLargePageAreaStyleTablet
}
