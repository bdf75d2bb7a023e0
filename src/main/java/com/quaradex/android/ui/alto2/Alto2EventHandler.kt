/*
 * Callbacks an alto2 screen reports to: closing, dialog dismissal, page views with size,
 * actionable-node taps with index and optional event, and data errors.
 */
package com.quaradex.android.ui.alto2

import com.velbelix.data.models.uiNode.dataModels.Action
import com.velbelix.data.models.uiNode.dataModels.Media
import com.velbelix.data.models.unified.UnifiedEvent

interface Alto2EventHandler {
	fun onCloseButtonClicked()
	fun onPageView(width: Int, height: Int)
	fun onActionableNodeClicked(action: Action, media: Media?, index: Int, event: UnifiedEvent? = null)
	fun onDataError()
	fun onDialogDismissRequest()
}
