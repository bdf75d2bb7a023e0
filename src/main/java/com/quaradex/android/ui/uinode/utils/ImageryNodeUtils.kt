package com.quaradex.android.ui.uinode.utils

import android.content.res.Configuration
import com.velbelix.data.models.uiNode.uiNodes.AspectRatio
import com.velbelix.data.models.uiNode.uiNodes.ImageryNode
import com.velbelix.data.models.uiNode.uiNodes.ReplacePattern
import com.quaradex.android.ui.common.LayoutBreakpoint

private const val RESOLUTION = "high"

private fun ImageryNode.fill(formFactor: String, aspectRatio: String): String? =
    uri?.replace(ReplacePattern.FormFactor.value, formFactor)
        ?.replace(ReplacePattern.AspectRatio.value, aspectRatio)
        ?.replace(ReplacePattern.Resolution.value, RESOLUTION)

private fun formFactor(isTablet: Boolean) = if (isTablet) "tablet" else "phone"

/**
 * The image's uri for this screen: its {formFactor}, {aspectRatio} (landscape or portrait) and
 * {resolution} placeholders filled in.
 */
@Suppress("UNUSED_PARAMETER")
fun getImageryNodeUri(node: ImageryNode, isDeviceXLarge: Boolean, isDeviceLarge: Boolean, currentOrientation: Int): String? =
    node.fill(
        formFactor(isDeviceXLarge),
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) AspectRatio.Landscape.value else AspectRatio.Portrait.value
    )

fun getImageryNodeUri(node: ImageryNode, layoutBreakpoint: LayoutBreakpoint): String? =
    node.fill(
        formFactor(layoutBreakpoint.isTablet),
        if (layoutBreakpoint.isLandscape()) AspectRatio.Landscape.value else AspectRatio.Portrait.value
    )

/**
 * As getImageryNodeUri, with the {aspectRatio} as the screen class's ratio literal (16-9, 4-3...).
 */
fun getImageryNodeUriAspectLiterals(node: ImageryNode, layoutBreakpoint: LayoutBreakpoint): String? =
    node.fill(
        formFactor(layoutBreakpoint.isTablet),
        when (layoutBreakpoint) {
            LayoutBreakpoint.TabletLandscape -> AspectRatio.SixteenNine
            LayoutBreakpoint.TabletPortrait -> AspectRatio.ThreeFour
            LayoutBreakpoint.Tablet7In -> AspectRatio.FourThree
            else -> AspectRatio.TwoThree
        }.value
    )
