package com.quaradex.android.ui.uinode.controller

import androidx.compose.runtime.Composable
import com.velbelix.data.models.uiNode.uiNodes.BannerNode
import com.velbelix.data.models.uiNode.uiNodes.SwimlaneNode
import com.velbelix.data.models.uiNode.uiNodes.UiNode
import com.quaradex.android.ui.uinode.compose.BannerNodeRenderer
import com.quaradex.android.ui.uinode.compose.SwimlaneNodeRenderer
import com.quaradex.android.ui.uinode.viewmodel.UiNodeViewModel

/**
 * Draws a node of a portal by its type: a lane of cards or a banner; other nodes draw nothing.
 */
object UiNodeComposableFactory {
    @Composable
    fun Composable(viewModel: UiNodeViewModel, node: UiNode, index: Int) {
        when (node) {
            is SwimlaneNode -> SwimlaneNodeRenderer(viewModel, node, index)
            is BannerNode -> BannerNodeRenderer(viewModel, node, index)
            else -> {}
        }
    }
}
