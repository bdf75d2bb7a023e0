package com.quaradex.android.ui.uinode.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.velbelix.data.models.uiNode.dataModels.Gradient
import com.velbelix.data.models.uiNode.dataModels.TextData
import com.velbelix.data.models.uiNode.uiNodes.ButtonNode
import com.velbelix.data.models.uiNode.uiNodes.LogoNode
import com.quaradex.android.ui.common.KiteButton2
import com.quaradex.android.ui.common.LayoutBreakpoint
import com.quaradex.android.ui.uinode.utils.getImageryNodeUri
import com.quaradex.android.util.toComposeColorOrNull

/**
 * A text of a node, in its own colour when it has one, else in [baseTextStyle]'s.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun Alto2TextComposable(
    textData: TextData,
    baseTextStyle: TextStyle,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    textAlign: TextAlign? = null,
    layoutBreakpoint: LayoutBreakpoint? = null,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
) {
    val color = textData.color?.toComposeColorOrNull()
    Text(
        text = textData.text ?: "",
        modifier = modifier,
        style = if (color != null) baseTextStyle.copy(color = color) else baseTextStyle,
        maxLines = maxLines,
        overflow = overflow,
        textAlign = textAlign,
        onTextLayout = { onTextLayout?.invoke(it) }
    )
}

/**
 * The networks' logos side by side.
 */
@Composable
fun BugLogoNodeRow(logoNodes: List<LogoNode>, modifier: Modifier = Modifier) {
    val configuration = LocalConfiguration.current
    val breakpoint = LayoutBreakpoint(configuration.screenWidthDp, configuration.screenHeightDp)
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        logoNodes.forEach { logo ->
            logo.image?.let { image ->
                AsyncImage(
                    model = getImageryNodeUri(image, breakpoint),
                    contentDescription = image.accessibility?.a11yLabel,
                    modifier = Modifier.height(24.dp)
                )
            }
        }
    }
}

/**
 * A node's button: its text on its background colour.
 */
@Composable
fun ButtonNodeComposable(buttonNode: ButtonNode, onClicked: () -> Unit, modifier: Modifier = Modifier) {
    val background = buttonNode.backgroundColor?.toComposeColorOrNull()
    KiteButton2(
        label = buttonNode.textData?.text,
        icon = null,
        onClick = onClicked,
        contentDescription = null,
        modifier = if (background != null) modifier.background(background) else modifier,
    )
}

/**
 * A node's gradient, top to bottom through its colour stops.
 */
@Composable
fun GradientComposable(gradient: Gradient, modifier: Modifier = Modifier) {
    val colorStops = gradient.styles?.colorStops.orEmpty()
    // Offsets may come in percent (0-100) or as fractions (0-1).
    val scale = if (colorStops.any { it.offset > 1f }) 100f else 1f
    val stops = colorStops
        .mapNotNull { stop -> stop.color.toComposeColorOrNull()?.let { stop.offset / scale to it } }
        .sortedBy { it.first }
    if (stops.size < 2) return
    Box(modifier = modifier.background(Brush.verticalGradient(*stops.toTypedArray())))
}
