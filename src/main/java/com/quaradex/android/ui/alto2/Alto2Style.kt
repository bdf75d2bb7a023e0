/*
 * Holds the colours, padding and text styles for the Alto2 page, and picks a fallback top margin
 * from the current layout breakpoint.
 */
package com.quaradex.android.ui.alto2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.quaradex.android.ui.common.LayoutBreakpoint

/**
 * The internal constructor keeps creation inside this module, and the four text styles default to
 * Alto2Defaults.
 */
@Stable
data class Alto2Style internal constructor(
    val backgroundColor: Color,
    val pageAreaPadding: PaddingValues,
    val titleTextStyle: TextStyle = Alto2Defaults.titleBaseTextStyle,
    val subtitleTextStyle: TextStyle = Alto2Defaults.subtitleTextStyle,
    val bodyTextStyle: TextStyle = Alto2Defaults.bodyBaseTextStyle,
    val legalTextStyle: TextStyle = Alto2Defaults.legalBaseTextStyle
)

/**
 * The when has no else branch, so every new LayoutBreakpoint needs its own case here;
 * TabletLandscape gets the smallest margin.
 */
internal fun resolveFallbackTopMargin(layoutBreakpoint: LayoutBreakpoint): Dp {
    return when (layoutBreakpoint) {
        LayoutBreakpoint.MobileSmall -> 280.dp

        LayoutBreakpoint.MobileMedium -> 330.dp

        LayoutBreakpoint.MobileLarge -> 370.dp

        LayoutBreakpoint.TabletPortrait,
        LayoutBreakpoint.Tablet7In -> 410.dp

        LayoutBreakpoint.TabletLandscape -> 260.dp
    }
}
