/*
 * Renders a page from a ProcessedAltoNode as two stacked layers: a full-size background and, on
 * top of it, a scrolling content column. The LayoutBreakpoint drives most choices: the top margin
 * taken from the responsive styles, which image variant is requested, how many description lines
 * show, and whether buttons stack vertically or sit in a horizontal lazy row. A button click looks
 * up a UnifiedEvent for the button's media in the shared alto2ViewModel. It then hands that event,
 * the action and the button's index to the Alto2EventHandler.
 */
package com.quaradex.android.ui.alto2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.models.uiNode.dataModels.TextData
import com.velbelix.data.models.uiNode.uiNodes.ButtonNode
import com.velbelix.data.models.uiNode.uiNodes.LogoNode
import com.quaradex.android.ui.common.ExpandingColumn
import com.quaradex.android.ui.common.LayoutBreakpoint
import com.quaradex.android.ui.common.TopMarginColumnScrollerLayout
import com.quaradex.android.ui.uinode.compose.Alto2TextComposable
import com.quaradex.android.ui.uinode.compose.BugLogoNodeRow
import com.quaradex.android.ui.uinode.compose.ButtonNodeComposable
import com.quaradex.android.ui.uinode.compose.GradientComposable
import com.quaradex.android.ui.uinode.utils.getImageryNodeUri
import com.quaradex.android.ui.uinode.utils.getImageryNodeUriAspectLiterals
import com.quaradex.android.ui.viewmodel.ViewModelFactory
import com.quaradex.android.util.toComposeColorOrNull

/**
 * Page entry point; when no style is passed, it picks the tablet or mobile fallback style from
 * layoutBreakpoint.isTablet.
 */
@Composable
fun Alto2PageContent(
    processedAltoNode: ProcessedAltoNode,
    layoutBreakpoint: LayoutBreakpoint,
    eventHandler: Alto2EventHandler,
    modifier: Modifier = Modifier,
    style: Alto2Style = if (layoutBreakpoint.isTablet) Alto2Defaults.fallbackAlto2StyleTablet else Alto2Defaults.fallbackAlto2StyleMobile,
) {
   Box(
       modifier = modifier,
       contentAlignment = Alignment.TopStart
   ) {
       // Box draws children in declaration order, so the background must come first for the
       // content layer to paint over it.
       BackgroundLayer(processedAltoNode, layoutBreakpoint, style)
       ContentLayer(processedAltoNode, layoutBreakpoint, eventHandler, style)
   }
}

/**
 * Fills the whole Box with a colour, then an optional cropped image, then an optional gradient,
 * each drawn over the previous one.
 */
@Composable
private fun BackgroundLayer(
    processedAltoNode: ProcessedAltoNode,
    layoutBreakpoint: LayoutBreakpoint,
    style: Alto2Style,
    modifier: Modifier = Modifier
) {
    val backgroundNode = processedAltoNode.backgroundNode
    // Stays null when there is no background node, no colour, or the colour string does not
    // convert; in those cases style.backgroundColor is used instead.
    val backgroundColorFromBrand = backgroundNode?.backgroundColor?.toComposeColorOrNull()
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(
                backgroundColorFromBrand ?: style.backgroundColor,
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Crop scaling fills the whole area regardless of the image's aspect ratio;
        // getImageryNodeUriAspectLiterals picks the source for the current breakpoint.
        processedAltoNode.backgroundNode?.image?.let { backgroundImagery ->
            SubcomposeAsyncImage(
                model = getImageryNodeUriAspectLiterals(backgroundImagery, layoutBreakpoint),
                contentDescription = backgroundImagery.accessibility?.a11yLabel,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            ) {
                SubcomposeAsyncImageContent()
            }
        }

        // The gradient is drawn last, so it tints the background image instead of being hidden by
        // it.
        processedAltoNode.gradient?.let {
            GradientComposable(it, modifier = Modifier.fillMaxSize())
        }
    }
}

@Composable
private fun ContentLayer(
    processedAltoNode: ProcessedAltoNode,
    layoutBreakpoint: LayoutBreakpoint,
    eventHandler: Alto2EventHandler,
    style: Alto2Style
) {
    // filterIsInstance drops any non-button components; a missing row yields null, and then no
    // button container is emitted at all.
    val buttonNodes = processedAltoNode.buttonRow?.components?.filterIsInstance<ButtonNode>()
    val networkLogoNodes = processedAltoNode.networkLogosRow?.components?.filterIsInstance<LogoNode>()
    val responsiveStyles = processedAltoNode.responsiveStyles
    // Picks the top margin from the responsive style entry that matches the breakpoint;
    // TabletPortrait has no entry and goes straight to the fallback.
    val topMargin: Dp? = when (layoutBreakpoint) {
        LayoutBreakpoint.MobileSmall -> responsiveStyles?.mobileSmall?.topMarginInt?.dp
        LayoutBreakpoint.MobileMedium -> responsiveStyles?.mobileMedium?.topMarginInt?.dp
        LayoutBreakpoint.MobileLarge -> responsiveStyles?.mobileLarge?.topMarginInt?.dp
        LayoutBreakpoint.Tablet7In -> responsiveStyles?.android7?.topMarginInt?.dp
        LayoutBreakpoint.TabletLandscape -> responsiveStyles?.androidTabletLandscape?.topMarginInt?.dp
        LayoutBreakpoint.TabletPortrait -> resolveFallbackTopMargin(layoutBreakpoint)
    }
    // Covers any breakpoint whose responsive style or topMarginInt is missing, e.g. MobileLarge
    // with a null mobileLarge entry.
    val resolvedTopMargin = topMargin ?: resolveFallbackTopMargin(layoutBreakpoint)

    TopMarginColumnScrollerLayout(
        modifier = Modifier.padding(style.pageAreaPadding),
        topMarginDp = resolvedTopMargin,
    ) {
        networkLogoNodes?.let {
            BugLogoNodeRow(
                logoNodes = it,
            )
        }
        processedAltoNode.assetLogo?.let {
            SubcomposeAsyncImage(
                model = getImageryNodeUri(it, layoutBreakpoint),
                contentDescription = it.accessibility?.a11yLabel,
            ) {
                SubcomposeAsyncImageContent()
            }
        }
        // Titles are capped at two lines; subtitles below are not given a line cap.
        processedAltoNode.title?.let {
            Alto2TextComposable(
                textData = it,
                baseTextStyle = style.titleTextStyle,
                maxLines = 2,
                layoutBreakpoint = layoutBreakpoint,
            )
        }
        processedAltoNode.subtitle?.let {
            Alto2TextComposable(
                textData = it,
                baseTextStyle = style.subtitleTextStyle,
                layoutBreakpoint = layoutBreakpoint,
            )
        }
        processedAltoNode.description?.let {
            DescriptionText(it, layoutBreakpoint, style)
        }

        // Does nothing when the button has no action. unifiedEvent stays null when there is no
        // media, or when the view model has no resource for that media. index is the position in
        // the filtered button list, not in the row's original components.
        val onButtonNodeClicked = { index: Int, buttonNode: ButtonNode ->
            buttonNode.action?.let { action ->
                val unifiedEvent: UnifiedEvent? = buttonNode.media?.let {
                    ViewModelFactory.alto2ViewModel.productEventResources.value?.get(it)?.data
                }
                eventHandler.onActionableNodeClicked(action, buttonNode.media, index, unifiedEvent)
            }
        }
        // Phones and 7-inch tablets stack full-width buttons vertically. Portrait and landscape
        // tablets place natural-width buttons in a horizontal lazy row.
        when (layoutBreakpoint) {
            LayoutBreakpoint.MobileSmall,
            LayoutBreakpoint.MobileMedium,
            LayoutBreakpoint.MobileLarge,
            LayoutBreakpoint.Tablet7In,
                -> {
                Column(
                    verticalArrangement = Arrangement.spacedBy(Alto2Defaults.buttonSpacing),
                    horizontalAlignment = Alignment.Start,
                ) {
                    buttonNodes?.forEachIndexed { index, buttonNode ->
                        ButtonNodeComposable(
                            buttonNode = buttonNode,
                            onClicked = {
                                onButtonNodeClicked(index, buttonNode)
                            },
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                }
            }

            LayoutBreakpoint.TabletPortrait,
            LayoutBreakpoint.TabletLandscape,
                -> {
                // The let guard keeps an empty LazyRow from being emitted when there are no
                // buttons.
                buttonNodes?.let { nodes ->
                    LazyRow(
                        horizontalArrangement = Arrangement.spacedBy(Alto2Defaults.buttonSpacing),
                    ) {
                        itemsIndexed(nodes) { index, node ->
                            ButtonNodeComposable(
                                buttonNode = node,
                                onClicked = {
                                    onButtonNodeClicked(index, node)
                                },
                            )
                        }
                    }
                }
            }
        }
        processedAltoNode.copyright?.let {
            Alto2TextComposable(
                textData = it,
                modifier = Modifier.fillMaxWidth(),
                baseTextStyle = style.legalTextStyle,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Shows the description clipped to a breakpoint-dependent line count. Once the clipped text is
 * found to overflow, it swaps to an expandable view.
 */
@Composable
private fun DescriptionText(
    description: TextData,
    breakpoint: LayoutBreakpoint,
    style: Alto2Style
) {
    val isLandscape = breakpoint.isLandscape()
    // In landscape the text is limited to 75% of the available width.
    val modifier = if (isLandscape) Modifier.fillMaxWidth(0.75f)
    else Modifier
    // Example: MobileMedium shows two lines and then an ellipsis. Tablets get no limit, so their
    // text cannot overflow by line count.
    val maxLines = when (breakpoint) {
        LayoutBreakpoint.MobileSmall -> 1
        LayoutBreakpoint.MobileMedium -> 2
        LayoutBreakpoint.MobileLarge -> 3
        LayoutBreakpoint.Tablet7In,
        LayoutBreakpoint.TabletPortrait,
        LayoutBreakpoint.TabletLandscape,
            -> Int.MAX_VALUE
    }
    // Set from the collapsed text's layout result rather than by a tap. It records that the text
    // overflowed, and that switches the branch below.
    var expanded by remember { mutableStateOf(false) }

    @Composable
    fun CollapsedContent(
        onTextLayout: ((TextLayoutResult) -> Unit)? = null
    ) {
        Alto2TextComposable(
            modifier = modifier,
            textData = description,
            baseTextStyle = style.bodyTextStyle,
            maxLines = maxLines,
            overflow = TextOverflow.Ellipsis,
            onTextLayout = onTextLayout
        )
    }

    @Composable
    fun ExpandedContent() {
        Alto2TextComposable(modifier = modifier, textData = description, baseTextStyle = style.bodyTextStyle)
    }

    // Only offer expansion once the collapsed text has overflowed its line limit
    if (expanded) {
        // The collapsed content here gets no onTextLayout, so the flag is not recomputed after the
        // switch. ExpandingColumn alternates between the full and clipped versions.
        ExpandingColumn(
            expandable = { ExpandedContent() },
            collapsable = {
                CollapsedContent()
            }
        )
    } else {
        // Example: on MobileSmall, a description that needs two lines reports hasVisualOverflow =
        // true. That recomposes into the ExpandingColumn branch.
        CollapsedContent(
            onTextLayout = { expanded = it.hasVisualOverflow },
        )
    }
}
