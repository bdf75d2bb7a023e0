/*
 * Turns Alto2 page events into analytics calls, navigation and closing of the host activity. A
 * node click launches a coroutine in the view model's scope that runs dynamic-link navigation. On
 * success the activity finishes unless the action is MoreInfo.
 */
package com.quaradex.android.ui.alto2

import androidx.appcompat.app.AppCompatActivity
import com.velbelix.data.models.uiNode.dataModels.Action
import com.velbelix.data.models.uiNode.dataModels.ActionType
import com.velbelix.data.models.uiNode.dataModels.Media
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.logging.Tagger
import com.quaradex.android.ui.flowcontroller.ActionNavigationController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DefaultAlto2EventHandler(
    private val activity: AppCompatActivity,
    private val viewModel: Alto2ViewModel,
    private val actionNavigationController: ActionNavigationController,
) : Alto2EventHandler {

    companion object : Tagger("DefaultAlto2EventHandler")

    override fun onActionableNodeClicked(
        action: Action,
        media: Media?,
        index: Int,
        event: UnifiedEvent?,
    ) {
        /**
         * Logged before navigation runs, so the click is recorded even when navigation fails.
         */
        Alto2Analytics.onNavigationSelectActionContent(action, media, index, event)
        viewModel.coroutineScope.launch(Dispatchers.Main) {
            val result = actionNavigationController.handleDynamicLinkingAction(activity, action, media, event)
            // A failure is only logged at debug level, and the page stays open.
            result.exceptionOrNull()?.run {
                log.d(toString())
            }
            result.onSuccess {
                // MoreInfo actions keep the page open
                if (action.type != ActionType.MoreInfo) {
                    activity.finish()
                    // True for every type except Close, because MoreInfo never reaches this line.
                    // A Close action finishes without caching the visit and reports the exit as
                    // false.
                    val isClosure: Boolean = action.type != ActionType.Close
                    if (isClosure) viewModel.cacheVisit()
                    Alto2Analytics.onPageExit(isClosure)
                }
            }
        }
    }

    override fun onCloseButtonClicked() {
        Alto2Analytics.onSelectActionClose()
        activity.finish()
        // Matches a Close action: the exit is reported as false and no visit is cached.
        Alto2Analytics.onPageExit(false)
    }

    override fun onDataError() {
        // Finishes the activity without any analytics call.
        activity.finish()
    }

    override fun onDialogDismissRequest() {
        viewModel.hideDialog()
    }

    override fun onPageView(width: Int, height: Int) {
        log.v("onPageView")
        Alto2Analytics.onPageView(width, height)
    }

}
