package com.velbelix.data.models.uiNode.dataModels

/**
 * Layout values per screen class.
 */
data class ResponsiveStyles(
    val mobileSmall: Style?,
    val mobileMedium: Style?,
    val mobileLarge: Style?,
    val android7: Style?,
    val androidTabletLandscape: Style?
) {
    /** topMarginInt is in dp. */
    data class Style(val topMarginInt: Int?)
}
