package com.quaradex.android.ui.common

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.quaradex.android.ui.theme.KiteColor
import com.quaradex.android.ui.theme.KiteTextStyle

/** Where a KiteButton2 draws its icon beside its label. */
enum class IconPosition { Left, Right, None }

/** The look of a KiteButton2. */
@Immutable
data class KiteButton2Style(
    val backgroundColor: Color,
    val foregroundColor: Color,
    val shape: Shape,
    val contentPadding: PaddingValues = KiteButton2Defaults.labelButtonContentPadding,
    val textStyle: TextStyle = KiteTextStyle.button,
    val iconSize: Dp = 20.dp,
    val iconPosition: IconPosition = IconPosition.Left,
)

/** The Kite button styles: primary (blue) and secondary (dark) in rectangle and round shapes. */
object KiteButton2Defaults {
    val minTargetSize = 44.dp
    val labelButtonContentPadding = PaddingValues(horizontal = 20.dp, vertical = 10.dp)
    val iconOnlyButtonContentPadding = PaddingValues(10.dp)

    private val rectangle = RoundedCornerShape(4.dp)
    private val round = RoundedCornerShape(percent = 50)

    val rectanglePrimaryStyle = KiteButton2Style(KiteColor.blue20, KiteColor.white, rectangle)
    val rectangleSecondaryStyle = KiteButton2Style(KiteColor.darkBlue28, KiteColor.white, rectangle)
    val roundPrimaryStyle = KiteButton2Style(KiteColor.blue20, KiteColor.white, round)
    val roundSecondaryStyle = KiteButton2Style(KiteColor.darkBlue28, KiteColor.white, round)
    val subnavSelectedStyle = KiteButton2Style(KiteColor.white, KiteColor.darkBlue30, round, iconPosition = IconPosition.None)
    val defaultStyle = rectanglePrimaryStyle
}
