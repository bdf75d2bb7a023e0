/*
 * Draws a portal screen: a background image whose opacity follows the scroll position, covered by
 * gradient overlays, beneath a vertical list of child nodes. PortalNode reads the root node from
 * the view model and passes its components to Components, which lays them out in a LazyColumn.
 * ScrollListener watches that list's first visible item and reports a value from 0 to 100 through
 * updateScrollPercentage. BackgroundImage collects scrollPercentage and turns it into alpha, so
 * the image fades out as the first item scrolls away.
 */
package com.quaradex.android.ui.uinode.compose

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import com.RenbeVik.R
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.uiNode.uiNodes.PortalNode
import com.velbelix.data.models.uiNode.uiNodes.UiNode
import com.quaradex.android.ui.theme.KiteColor
import com.quaradex.android.ui.uinode.controller.UiNodeComposableFactory
import com.quaradex.android.ui.uinode.utils.getImageryNodeUri
import com.quaradex.android.ui.uinode.viewmodel.UiNodeViewModel
import com.quaradex.android.util.recomposeOnChange
import com.quaradex.android.util.toDp
import kotlinx.coroutines.flow.collectLatest
import kotlin.math.abs
import kotlin.math.min

/**
 * Multiplier on the first item's scroll offset. At 1.5 the background is fully faded once two
 * thirds of that item's height has scrolled off.
 */
private const val FADING_RATE = 1.5f
const val HOME_ALL_SWIM_LANES_CONTAINER_TEST_TAG = "HomeSwimlanes"

@Composable
fun PortalNode(viewModel: UiNodeViewModel, modifier: Modifier = Modifier) {
    // Subscribing here recomposes the whole portal after a parental controls update, so the
    // component list is filtered again.
    PresentationFactory.getParentalControlsPresentationData().parentalControlsUpdatedSubject.recomposeOnChange()
    // Nothing is drawn until the view model holds a root node.
    val rootNode = viewModel.rootNodeState.collectAsState().value ?: return

    // The root node's hash is the key passed to isFiltered below.
    val rootNodeHash = rootNode.hashCode()
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        (rootNode as? PortalNode)?.let {
            BackgroundImage(viewModel, it)
        }
        rootNode.components?.let {
            // The predicate checks only the root hash, never the element, so isFiltered decides
            // whether the list is kept whole or emptied.
            val list = it.filter { !viewModel.isFiltered(rootNodeHash) }
            Components(viewModel, list)
        }
    }
}

@Composable
private fun BackgroundImage(viewModel: UiNodeViewModel, rootNode: PortalNode) {
    val backgroundImage = rootNode.backgroundImage ?: return
    // Returns without drawing when the composition is not hosted in an AppCompatActivity.
    val context = LocalContext.current as? AppCompatActivity ?: return
    val scrollPercentageState = viewModel.scrollPercentage.collectAsState()
    // The image URI depends on the device size class and the current orientation.
    val imageUrl = getImageryNodeUri(
        backgroundImage,
        ControllerFactory.viewsController
            .isDeviceXLarge(PresentationFactory.getApplicationPresentationData().appContext),
        ControllerFactory.viewsController
            .isDeviceLarge(PresentationFactory.getApplicationPresentationData().appContext),
        context.resources.configuration.orientation
    )
    val contentDescription =
        rootNode.backgroundImage?.accessibility?.a11yLabel
    // Alpha is the percentage scaled to 0..1. For example, a scrollPercentage of 62.5 gives alpha
    // 0.625.
    Box(
        modifier = Modifier.alpha(scrollPercentageState.value.toFloat() / 100f),
        contentAlignment = Alignment.TopStart
    ) {
        SubcomposeAsyncImage(
            model = imageUrl,
            contentDescription = contentDescription,
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop,
        ) {
            SubcomposeAsyncImageContent()
        }
    }
    // Emitted after the image box, so it is stacked above the image, and it is not faded by the
    // image's alpha.
    Gradient()
}

@Composable
private fun Components(viewModel: UiNodeViewModel, nodes: List<UiNode>) {
    val rowState = rememberLazyListState()
    ScrollListener(viewModel, rowState)

    // The top padding includes the status bar height, so the first item starts below the status
    // bar.
    LazyColumn(
        modifier = Modifier.testTag(HOME_ALL_SWIM_LANES_CONTAINER_TEST_TAG),
        state = rowState,
        contentPadding = PaddingValues(
            top = dimensionResource(R.dimen.swimlane_padding_top) +
                    toDp(viewModel.statusBarHeight),
            bottom = dimensionResource(R.dimen.uinode_swimlane_padding_bottom)
        )
    ) {
        // Each node is registered with the view model whenever its item composes, before it is
        // rendered by the factory.
        itemsIndexed(nodes) { index, node ->
            viewModel.add(node)
            UiNodeComposableFactory.Composable(viewModel, node, index)
        }
    }
}

@Composable
private fun Gradient() {
    val lozengeBackgroundColor = KiteColor.darkBlue30
    // The color stays clear over the top 7% of the height, then darkens until it is opaque from
    // 90% downward.
    Box(
        Modifier
            .fillMaxSize()
            .background(
                brush = Brush.verticalGradient(
                    0.0f to lozengeBackgroundColor.copy(alpha = 0.0f),
                    0.07f to lozengeBackgroundColor.copy(alpha = 0.0f),
                    0.45f to lozengeBackgroundColor.copy(alpha = 0.6f),
                    0.58f to lozengeBackgroundColor.copy(alpha = 0.75f),
                    0.75f to lozengeBackgroundColor.copy(alpha = 0.9f),
                    0.9f to lozengeBackgroundColor.copy(alpha = 1.0f),
                    1.0f to lozengeBackgroundColor.copy(alpha = 1.0f)
                )
            )
    )

    // The color is opaque at the left edge and fades to clear at the right.
    Box(
        Modifier
            .fillMaxSize()
            .background(
                brush = Brush.horizontalGradient(
                    0.0f to lozengeBackgroundColor.copy(alpha = 1.0f),
                    1.0f to lozengeBackgroundColor.copy(alpha = 0.0f),
                )
            )
    )
}

@Preview
@Composable
private fun GradientPreview() {
    Box(Modifier.fillMaxSize().background(KiteColor.white))
    Gradient()
}

@Composable
private fun ScrollListener(viewModel: UiNodeViewModel, rowState: LazyListState) {
    // Holds the last reported value, so the view model is only told about changes.
    val lastBackgroundTransparency = remember { mutableFloatStateOf(0f) }
    LaunchedEffect(rowState) {
        // snapshotFlow re-reads the first visible item whenever the layout changes, and
        // collectLatest drops work for stale layouts.
        snapshotFlow {
            rowState.layoutInfo.visibleItemsInfo.firstOrNull()
                ?.let {
                    UILazyListItemInfo(it.index, it.offset, it.size)
                }
        }.collectLatest { info ->
            val backgroundTransparency: Float =
                if (info == null || info.index <= 0) {

                    // Worked example: size 400 and offset -100 give 1.5 × 100 = 150 hidden, so
                    // (400 − 150) / 400 × 100 = 62.5. Any offset at or beyond -267 makes the
                    // hidden part reach 400 and the value 0.
                    if (info != null) {
                        // lozenge is at least partially scrolled off screen,
                        // so calculate how much of it is still shown
                        abs(
                            info.size -
                                    min(
                                        abs(FADING_RATE.times(info.offset).toInt()),
                                        info.size
                                    )
                        )
                            .toFloat()
                            .div(info.size)
                            .times(100f)
                            .coerceAtMost(100f)
                    } else {
                        // no composable with no items, so hero fully visible
                        if (rowState.layoutInfo.visibleItemsInfo.isEmpty()) 100f
                        else 0f
                    }

                } else {
                    // scrolling, first item not lozenge,
                    // so it's scrolled off screen, make transparent
                    0f
                }

            // Skipping unchanged values avoids redundant view model updates on every layout pass.
            if (lastBackgroundTransparency.floatValue != backgroundTransparency) {
                viewModel.updateScrollPercentage(backgroundTransparency)
            }
            lastBackgroundTransparency.floatValue = backgroundTransparency
        }
    }
}
