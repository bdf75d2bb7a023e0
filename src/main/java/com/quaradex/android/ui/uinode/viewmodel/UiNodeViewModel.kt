package com.quaradex.android.ui.uinode.viewmodel

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.controllers.PortalConfiguration
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.common.util.subscribeOnMainThread
import com.velbelix.common.util.toUnifiedEventList
import com.velbelix.data.models.uiNode.uiNodes.BannerNode
import com.velbelix.data.models.uiNode.uiNodes.SwimlaneNode
import com.velbelix.data.models.uiNode.uiNodes.UiNode
import com.quaradex.android.ui.model.SwimlaneEvent
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.concurrent.ConcurrentHashMap

/**
 * A portal screen's state: its root node, what each of its nodes' endpoints answered (keyed by the
 * node's hash: a lane's cards, a banner's event) and how far the background image has faded.
 */
class UiNodeViewModel(private val portal: PortalConfiguration) {
    private val mutableRootNode = MutableStateFlow<UiNode?>(null)
    val rootNodeState: StateFlow<UiNode?> = mutableRootNode

    private val mutableScrollPercentage = MutableStateFlow(100f)
    val scrollPercentage: StateFlow<Float> = mutableScrollPercentage

    /**
     * The status bar's height in pixels, which the first lane starts below.
     */
    var statusBarHeight: Float = 0f

    private val responses = ConcurrentHashMap<Int, MutableStateFlow<Any?>>()
    val response: Map<Int, StateFlow<Any?>> get() = responses

    private var portalUpdates: Disposable? = null

    /**
     * Shows the portal's node as it is now and again after each refresh, and asks for a refresh.
     */
    fun load() {
        val data = PresentationFactory.getPortalPresentationData().map[portal.hashCode()] ?: return
        mutableRootNode.value = data.portalNode
        portalUpdates?.dispose()
        portalUpdates = subscribeOnMainThread(data.updatedPublishSubject) { state ->
            if (state == PresentationDataState.COMPLETE) mutableRootNode.value = data.portalNode
        }
        ControllerFactory.portalController.refreshPortal(portal)
    }

    /**
     * The components of a root that is no longer the shown one are left out.
     */
    fun isFiltered(rootNodeHash: Int): Boolean = rootNodeHash != rootNodeState.value?.hashCode()

    /**
     * Fetches what a node shows, once per node.
     */
    fun add(node: UiNode) {
        val key = node.hashCode()
        if (responses.containsKey(key)) return
        val flow = MutableStateFlow<Any?>(null)
        responses[key] = flow
        ControllerFactory.uiFetchController.fetch(node.metaDataApiSource, { response ->
            val events = response.toUnifiedEventList((node as? SwimlaneNode)?.context).orEmpty()
            flow.value = if (node is BannerNode) SwimlaneEvent.Banner(events.firstOrNull())
            else events.map { SwimlaneEvent.Card(it) }
        }, {
            flow.value = if (node is BannerNode) null else emptyList<SwimlaneEvent>()
        })
    }

    fun updateScrollPercentage(percentage: Float) {
        mutableScrollPercentage.value = percentage
    }

    fun clear() {
        portalUpdates?.dispose()
        portalUpdates = null
    }
}
