/*
 * Shows a full-screen page built from three view-model flows: the page data resource, an optional
 * dialog state, and a map of product event resources. An error result triggers a data-error
 * callback and shows at most a debug line. In every other state, a loading screen appears while
 * the page or any product event resource is still loading. The content fades in once nothing is
 * loading. A successful result reports a page view, draws the content (blurred while a dialog is
 * open), and layers an offer-details modal over it. The close button stays pinned top-end whether
 * or not the content is visible.
 */
package com.quaradex.android.ui.alto2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.velbelix.data.models.uiNode.dataModels.Action
import com.velbelix.data.models.uiNode.dataModels.ActionType
import com.velbelix.data.models.uiNode.dataModels.TextData
import com.velbelix.data.models.uiNode.uiNodes.AltoDetailsNode
import com.velbelix.data.models.uiNode.uiNodes.AltoNode
import com.velbelix.data.models.uiNode.uiNodes.ButtonNode
import com.velbelix.data.models.uiNode.uiNodes.RowNode
import com.velbelix.util.Resource
import com.velbelix.util.areAnyLoadingOrNull
import com.velbelix.util.isLoadingOrNull
import com.quaradex.android.ui.common.LayoutBreakpoint
import com.quaradex.android.ui.loading.LoadingScreen
import com.quaradex.android.ui.theme.SpectrumKiteTheme

@Composable
fun Alto2Page(
    viewModel: Alto2ViewModel,
    eventHandler: Alto2EventHandler,
) {
    SpectrumKiteTheme {
        // collectAsState subscribes to each flow, so any new emission recomposes this function
        // with the latest value read through .value.
        val uiState = viewModel.uiState.collectAsState()
        val dialogState = viewModel.dialogState.collectAsState()
        val productEventResources = viewModel.productEventResources.collectAsState()

        val config = LocalConfiguration.current
        // The breakpoint is rebuilt from the current screen size in dp on every recomposition, so
        // rotation or resizing reaches both the modal and the content.
        val breakpoint = LayoutBreakpoint(config.screenWidthDp, config.screenHeightDp)
        // The error branch replaces the whole page, including the close button, so all navigation
        // out of it is left to onDataError.
        if (uiState.value is Resource.Error) {
            // The Unit key runs the callback once each time the error branch enters composition,
            // not on every recomposition. Leaving the error state and returning to it fires the
            // callback again.
            LaunchedEffect(Unit) {
                eventHandler.onDataError()
            }
            if (viewModel.enableDevFeatures) {
                Text("Debug: ViewModel propagated error state.")
            }
        } else {
            // The page resource and every product event resource feed this one flag. A null map is
            // passed through as null rather than as an empty collection.
            val showLoadingIndicator =
                isLoadingOrNull(uiState.value) || areAnyLoadingOrNull(productEventResources.value?.values)
            if (showLoadingIndicator) {
                // The message comes only from a Loading page resource. When just the product
                // events are pending, or the page value is not Loading, the screen gets null.
                LoadingScreen((uiState.value as? Resource.Loading)?.loadingMessage)
            }
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                // Content fades in when loading finishes. With ExitTransition.None, it vanishes at
                // once if loading restarts, so it never overlaps the loading screen.
                AnimatedVisibility(visible = !showLoadingIndicator, enter = fadeIn(), exit = ExitTransition.None) {
                    (uiState.value as? Resource.Success)?.data?.let { data ->
                        dialogState.value?.let { state ->
                            Alto2OfferDetailsModal(
                                onDismissRequest = { eventHandler.onDialogDismissRequest() },
                                dialogState = state,
                                breakpoint = breakpoint,
                                modalModifier = Modifier
                                    .padding(horizontal = 12.dp, vertical = 80.dp),
                            )
                        }

                        // Keyed on Unit, the page view is sent once per entry of the success
                        // content into composition. It uses the screen width and height as they
                        // were at that moment.
                        LaunchedEffect(Unit) {
                            eventHandler.onPageView(config.screenWidthDp, config.screenHeightDp)
                        }
                        // While dialogState is non-null, an 8 dp blur is applied to the content
                        // behind the modal. Dismissing the dialog clears the state and restores
                        // the plain modifier.
                        Alto2PageContent(
                            processedAltoNode = data,
                            layoutBreakpoint = breakpoint,
                            eventHandler = eventHandler,
                            modifier = if (dialogState.value != null)
                                Modifier.blur(8.dp)
                            else
                                Modifier
                        )
                    }
                }
                // The close button sits outside AnimatedVisibility, so it stays tappable while the
                // loading screen is showing.
                CloseButton(
                    onClick = { eventHandler.onCloseButtonClicked() },
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(24.dp),
                )
            }
        }
    }
}

val PreviewAltoNode =
    AltoNode(
        nodeId = "",
        nodeType = AltoNode.NODE_TYPE,
        componentName = "preview-alto-node",
        version = null, analytics = null, gradient = null, responsiveStyles = null, background = null,
        backgroundImage = null, qrCode = null, copyRight = null, networkLogos = null, metaDataApiSource = null,
        visibleNodeIds = null,
        components = listOf(
            AltoDetailsNode(
                nodeId = "preview-alto-details",
                componentName = "altoDetails-preview",
                nodeType = AltoDetailsNode.NODE_TYPE,
                subTitle = TextData(
                    text = "Sports View"
                ),
                title = TextData(
                    text = "The Most Local MLB® Games",
                    color = "#FFB7CEE5",
                ),
                description = TextData(
                    text = "Lorem ipsum dolor sit amet consectetur. Tempor vulputate bibendum purus lobortis" +
                            "vitae non nisi. Cursus vivamus vestibulum sit pharetra egestas quam bibendum phasellus." +
                            " Ornare gravida nibh amet morbi quis at etiam amet platea ut tristique condimentu"),
                copyRight = TextData(
                    text = "© 2024 MLB and its related entities. Must be 18+ to subscribe."
                ),
                instructional = null, phonenumber = null, link = null, components = null, metaDataApiSource = null,
            ),
            RowNode(
                nodeId = "buttonRow-preview",
                componentName = "buttonRow-preview",
                nodeType = RowNode.NODE_TYPE,
                metaDataApiSource = null,
                components = listOf(
                    ButtonNode(
                        nodeId = "primary-button-preview",
                        nodeType = ButtonNode.NODE_TYPE,
                        componentName = "primary-button-preview",
                        textData = TextData(
                            text = "Upgrade"
                        ),
                        action = Action(
                            type = ActionType.Tune
                        ),
                        backgroundColor = "#FF0073D1"
                    ),
                    ButtonNode(
                        nodeId = "secondary-button-preview",
                        nodeType = ButtonNode.NODE_TYPE,
                        componentName = "secondary-button-preview",
                        textData = TextData(
                            text = "Offer Details"
                        ),
                        action = Action(
                            type = ActionType.Tune
                        ),
                        backgroundColor = "#FF122432"
                    ),
                )
            )
        ),
    )
