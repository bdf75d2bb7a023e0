package com.quaradex.android.ui.common

/**
 * The screen classes the responsive layouts are drawn for.
 */
enum class LayoutBreakpoint {
    MobileSmall,
    MobileMedium,
    MobileLarge,
    Tablet7In,
    TabletPortrait,
    TabletLandscape;

    val isTablet: Boolean
        get() = this == Tablet7In || this == TabletPortrait || this == TabletLandscape

    fun isLandscape(): Boolean = this == TabletLandscape
}

/**
 * The class of a screen of the given size in dp: a tablet from a smallest width of 600 dp (720 dp
 * for the full-size ones), a phone by its width otherwise.
 */
fun LayoutBreakpoint(widthDp: Int, heightDp: Int): LayoutBreakpoint {
    val smallestWidthDp = minOf(widthDp, heightDp)
    return when {
        smallestWidthDp >= 720 -> if (widthDp > heightDp) LayoutBreakpoint.TabletLandscape else LayoutBreakpoint.TabletPortrait
        smallestWidthDp >= 600 -> LayoutBreakpoint.Tablet7In
        widthDp < 360 -> LayoutBreakpoint.MobileSmall
        widthDp < 400 -> LayoutBreakpoint.MobileMedium
        else -> LayoutBreakpoint.MobileLarge
    }
}
