/*
 * Declares how an Action turns into navigation, either from suspending code that gets a Result
 * back or from inside a Compose tree. The Compose entry point is also given click and finish
 * callbacks, along with the event, swimlane details and index.
 */
package com.quaradex.android.ui.flowcontroller

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import com.lanrofen.analytics.definitions.select.AnalyticsSwimlaneDetails
import com.velbelix.data.models.uiNode.dataModels.Action
import com.velbelix.data.models.uiNode.dataModels.Media
import com.velbelix.data.models.uiNode.uiNodes.ActionableNode
import com.velbelix.data.models.unified.UnifiedEvent

interface ActionNavigationController {
    suspend fun handleDynamicLinkingAction(activity: AppCompatActivity, action: Action, media: Media? = null, unifiedEvent: UnifiedEvent? = null): Result<Unit>

    @Composable
    fun HandleAction(action: Action, activity: AppCompatActivity, unifiedEvent: UnifiedEvent, swimlaneDetails: AnalyticsSwimlaneDetails, index: Int, onClick: ((unifiedEvent: UnifiedEvent, swimLaneDetails: AnalyticsSwimlaneDetails, index: Int, actionableNode: ActionableNode?) -> Unit)?, actionableNode: ActionableNode?, onFinish: () -> Unit)
}
