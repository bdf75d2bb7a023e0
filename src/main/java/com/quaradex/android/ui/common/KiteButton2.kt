/*
 * Draws a Material button whose content is an optional icon and an optional single-line label,
 * with colors, shape, padding and text style taken from a KiteButton2Style, and ends with a
 * preview grid of its variants. KiteButton2 first works out colors, padding and accessibility
 * semantics from its inputs. It then lays out the icon and label in a Row, in the order chosen by
 * style.iconPosition. The local ButtonLabel and ButtonIcon helpers emit nothing when their input
 * is null, so each arrangement branch can call them without checking for null first.
 */
package com.quaradex.android.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.lanrofen.kite.R

/**
 * Label and icon are both nullable and independent. Passing null for both gives an empty button
 * that still keeps the minimum target size. Passing null for contentDescription adds no extra
 * semantics of its own.
 */
@Composable
fun KiteButton2(
    label: String?,
    icon: Painter?,
    onClick: () -> Unit,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    style: KiteButton2Style = KiteButton2Defaults.defaultStyle,
) {
    // The style's background becomes the button's container color and its foreground becomes the
    // content color. The disabled colors are left at the Material defaults.
    val buttonColors = ButtonDefaults.buttonColors(
        backgroundColor = style.backgroundColor,
        contentColor = style.foregroundColor,
    )

    // Padding is chosen only by whether a label exists. With label = null and an icon set,
    // iconOnlyButtonContentPadding is used whichever style is passed, for example
    // rectanglePrimaryStyle. The style's contentPadding applies only when a label is present.
    val contentPadding = if (label == null) {
        KiteButton2Defaults.iconOnlyButtonContentPadding
    } else {
        style.contentPadding
    }

    // A description adds both the text and the Button role. Without one, a plain Modifier is used,
    // so the later then(...) call changes nothing.
    val semanticsModifier = if (contentDescription != null) {
        Modifier
            .semantics {
                // The `this.` qualifier is needed because the parameter has the same name as the
                // semantics property. It makes the assignment go to the property rather than the
                // read-only parameter.
                this.contentDescription = contentDescription
                role = Role.Button
            }
    } else {
        Modifier
    }

    // When the label is null this produces nothing at all, so the Row gets one fewer child.
    // maxLines = 1 keeps long labels on a single line instead of making the button taller. Its
    // parameters shadow the outer ones, but callers pass the same values.
    @Composable
    fun ButtonLabel(label: String?, style: KiteButton2Style) = label?.let {
        Text(
            text = label,
            color = style.foregroundColor,
            maxLines = 1,
            style = style.textStyle,
        )
    }

    // The image has a null contentDescription, so it is treated as decorative. The button's
    // accessible name comes from the label text or from the contentDescription parameter. Tinting
    // with the foreground color makes the icon match the label whatever colors the painter holds.
    @Composable
    fun ButtonIcon(icon: Painter?, style: KiteButton2Style) = icon?.let {
        Image(
            painter = icon,
            contentDescription = null,
            modifier = Modifier.size(style.iconSize),
            colorFilter = ColorFilter.tint(style.foregroundColor),
        )
    }

    // The caller's modifier comes first in the chain, ahead of the fixed height and minimum width.
    // Every button is exactly minTargetSize tall and never narrower than minTargetSize. The
    // semantics modifier is appended last.
    Button(
        modifier = modifier
            .height(KiteButton2Defaults.minTargetSize)
            .sizeIn(minWidth = KiteButton2Defaults.minTargetSize)
            .then(semanticsModifier),
        onClick = onClick,
        shape = style.shape,
        colors = buttonColors,
        contentPadding = contentPadding,
    ) {
        // spacedBy(8.dp) puts space only between children that are actually drawn. An icon-only or
        // label-only button therefore gets no stray gap.
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The order of the children follows the style. A null icon or label in any branch
            // simply drops that child.
            when (style.iconPosition) {
                IconPosition.Left -> {
                    ButtonIcon(
                        icon = icon,
                        style = style,
                    )
                    ButtonLabel(
                        label = label,
                        style = style,
                    )
                }

                // The label is drawn first, then the icon, so the icon sits to the right of the
                // text.
                IconPosition.Right -> {
                    ButtonLabel(
                        label = label,
                        style = style,
                    )
                    ButtonIcon(
                        icon = icon,
                        style = style,
                    )
                }

                // This branch draws only the label, so any icon that is passed is ignored. If the
                // label is also null, the button has no content.
                IconPosition.None -> {
                    ButtonLabel(
                        label = label,
                        style = style,
                    )
                }
            }
        }
    }
}

/**
 * Renders predefined styles side by side so they can be compared. Each style column shows label
 * only, icon on the right, icon in the style's own position, and icon only.
 */
@Composable
@Preview
private fun Preview() {
    // One drawable is loaded once and reused by every button in the preview that has an icon.
    val icon = painterResource(R.drawable.ki_play_f)

    Column(
        verticalArrangement = Arrangement.spacedBy(50.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The first row shows the rectangle styles, primary and secondary.
        Row(
            horizontalArrangement = Arrangement.spacedBy(50.dp),
            verticalAlignment = Alignment.Top,
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                KiteButton2(
                    label = "Label",
                    icon = null,
                    onClick = {},
                    contentDescription = null,
                    style = KiteButton2Defaults.rectanglePrimaryStyle,
                )
                // copy changes only iconPosition, so the button keeps every other property of the
                // base style.
                KiteButton2(
                    label = "Label",
                    icon = icon,
                    onClick = {},
                    contentDescription = null,
                    style = KiteButton2Defaults.rectanglePrimaryStyle.copy(
                        iconPosition = IconPosition.Right,
                    ),
                )
                KiteButton2(
                    label = "Label",
                    icon = icon,
                    onClick = {},
                    contentDescription = null,
                    style = KiteButton2Defaults.rectanglePrimaryStyle,
                )
                // With label = null this takes the icon-only padding path.
                KiteButton2(
                    label = null,
                    icon = icon,
                    onClick = {},
                    contentDescription = null,
                    style = KiteButton2Defaults.rectanglePrimaryStyle,
                )
            }

            Column(
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                KiteButton2(
                    label = "Label",
                    icon = null,
                    onClick = {},
                    contentDescription = null,
                    style = KiteButton2Defaults.rectangleSecondaryStyle,
                )
                KiteButton2(
                    label = "Label",
                    icon = icon,
                    onClick = {},
                    contentDescription = null,
                    style = KiteButton2Defaults.rectangleSecondaryStyle.copy(
                        iconPosition = IconPosition.Right,
                    ),
                )
                KiteButton2(
                    label = "Label",
                    icon = icon,
                    onClick = {},
                    contentDescription = null,
                    style = KiteButton2Defaults.rectangleSecondaryStyle,
                )
                KiteButton2(
                    label = null,
                    icon = icon,
                    onClick = {},
                    contentDescription = null,
                    style = KiteButton2Defaults.rectangleSecondaryStyle,
                )
            }
        }

        // The second row shows the round styles plus one subnav column.
        Row(
            horizontalArrangement = Arrangement.spacedBy(50.dp),
            verticalAlignment = Alignment.Top,
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                KiteButton2(
                    label = "Label",
                    icon = null,
                    onClick = {},
                    contentDescription = null,
                    style = KiteButton2Defaults.roundPrimaryStyle,
                )
                KiteButton2(
                    label = "Label",
                    icon = icon,
                    onClick = {},
                    contentDescription = null,
                    style = KiteButton2Defaults.roundPrimaryStyle.copy(
                        iconPosition = IconPosition.Right,
                    ),
                )
                KiteButton2(
                    label = "Label",
                    icon = icon,
                    onClick = {},
                    contentDescription = null,
                    style = KiteButton2Defaults.roundPrimaryStyle,
                )
                KiteButton2(
                    label = null,
                    icon = icon,
                    onClick = {},
                    contentDescription = null,
                    style = KiteButton2Defaults.roundPrimaryStyle,
                )
            }

            Column(
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                KiteButton2(
                    label = "Label",
                    icon = null,
                    onClick = {},
                    contentDescription = null,
                    style = KiteButton2Defaults.roundSecondaryStyle,
                )
                KiteButton2(
                    label = "Label",
                    icon = icon,
                    onClick = {},
                    contentDescription = null,
                    style = KiteButton2Defaults.roundSecondaryStyle.copy(
                        iconPosition = IconPosition.Right,
                    ),
                )
                KiteButton2(
                    label = "Label",
                    icon = icon,
                    onClick = {},
                    contentDescription = null,
                    style = KiteButton2Defaults.roundSecondaryStyle,
                )
                KiteButton2(
                    label = null,
                    icon = icon,
                    onClick = {},
                    contentDescription = null,
                    style = KiteButton2Defaults.roundSecondaryStyle,
                )
            }

            // Only the label-only case is shown for subnavSelectedStyle.
            Column(
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                KiteButton2(
                    label = "Label",
                    icon = null,
                    onClick = {},
                    contentDescription = null,
                    style = KiteButton2Defaults.subnavSelectedStyle,
                )
            }
        }
    }
}
