/*
 * Holds the app's fixed color palette as Compose Color values, grouped by hue with a number
 * suffix. It also defines a default text color, which every style in KiteTextStyle reads.
 */
package com.quaradex.android.ui.theme

import androidx.compose.ui.graphics.Color

object KiteColor {

    // MARK: - Base
    val white = Color(0xFFFFFFFF)
    val black = Color(0xFF000000)
    /**
     * Each literal is ARGB with alpha in the top byte. The 0x00 alpha here makes this color fully
     * transparent, while the 0xFF alpha in every other entry makes those opaque.
     */
    val transparent = Color(0x00FFFFFF)

    // MARK: - Red
    val red10 = Color(0xFFFF4D4A)

    // MARK: - Yellow
    val yellow10 = Color(0xFFFFD400)
    val yellow20 = Color(0xFFFAA41A)

    // MARK: - Green
    val green10 = Color(0xFF00BF1F)
    val green20 = Color(0xFF008516)

    // MARK: - Blue
    val blue10 = Color(0xFF31A2FF)
    val blue20 = Color(0xFF0073D1)
    val blue30 = Color(0xFF0062B2)
    val blue40 = Color(0xFF00315A)

    // MARK: - Light Blue
    val lightBlue10 = Color(0xFFB7CEE5)
    val lightBlue20 = Color(0xFF5DB8FC)

    // MARK: - Dark Blue
    val darkBlue10 = Color(0xFF003561)
    val darkBlue20 = Color(0xFF002747)
    val darkBlue24 = Color(0xFF253542)
    val darkBlue25 = Color(0xFF001E38)
    val darkBlue26 = Color(0xFF1B2D3A)
    val darkBlue28 = Color(0xFF122432)
    val darkBlue30 = Color(0xFF001221)

    // MARK: - Gray
    val gray10 = Color(0xFFF8F8F8)
    val gray20 = Color(0xFFD8DDE6)
    val gray25 = Color(0xFF9BA9BD)
    val gray30 = Color(0xFF63738A)

    // MARK: - Red
    val red20 = Color(0xFFD6312B)

    // MARK: - Default Text Color
    val defaultTextColor: Color = this.white
}
