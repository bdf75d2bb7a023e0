package com.quaradex.android.ui.alto2

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.quaradex.android.ui.common.LayoutBreakpoint

/**
 * The when is exhaustive, so adding a LayoutBreakpoint requires a margin here before this
 * compiles.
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
