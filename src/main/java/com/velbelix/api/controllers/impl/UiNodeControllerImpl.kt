/*
 * Deserializes polymorphic UI node JSON and prunes a portal's child components against display
 * filters. The Gson instance resolves each node's concrete subtype from its "nodeType" field, and
 * the single-node readers also drop results whose isValid is not true. filterChildComponents runs
 * each swimlane or banner through three checks in order: visible node ids, capabilities, then time
 * window. A node is kept only if it passes all three. Each check returns the same node or null,
 * and every drop writes a debug log line naming the reason.
 */
package com.velbelix.api.controllers.impl

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory
import com.velbelix.api.controllers.UiNodeController
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.uiNode.dataModels.Capability
import com.velbelix.data.models.uiNode.dataModels.DisplayFilters
import com.velbelix.data.models.uiNode.uiNodes.BannerNode
import com.velbelix.data.models.uiNode.uiNodes.PortalNode
import com.velbelix.data.models.uiNode.uiNodes.SwimlaneNode
import com.velbelix.data.models.uiNode.uiNodes.UiNode
import com.velbelix.data.models.uiNode.uiNodes.getUiNodeList
import com.velbelix.logging.SystemLog

class UiNodeControllerImpl : UiNodeController {
	/**
	 * Each pair from getUiNodeList is registered with its second element as the subclass and its
	 * first as the label; the true flag keeps "nodeType" on the deserialized object.
	 */
	private val uiNodeTypeAdapterFactory =
		RuntimeTypeAdapterFactory.of(UiNode::class.java, "nodeType", true).apply {
			getUiNodeList().forEach {
				registerSubtype(it.second, it.first)
			}
		}

	override val gson: Gson = GsonBuilder()
		.registerTypeAdapterFactory(uiNodeTypeAdapterFactory)
		.create()

	override fun filterChildComponents(portalNode: PortalNode): PortalNode {
		// Components other than swimlanes and banners are never filtered, and a null component
		// list stays null in the copy.
		val filteredComponents = portalNode.components?.filter { uiNode ->
			when (uiNode) {
				is SwimlaneNode -> {
					applySwimlaneDisplayFilters(uiNode, portalNode) != null
				}
				is BannerNode -> {
					applyBannerDisplayFilters(uiNode, portalNode) != null
				}
				else -> true
			}
		}
		return portalNode.copy(components = filteredComponents)
	}

	private fun applyBannerDisplayFilters(bannerNode: BannerNode, portalNode: PortalNode): BannerNode? {
		// The checks run in order and stop at the first null. Each returns its input unchanged, so
		// the final cast back to BannerNode succeeds whenever all three pass.
		return filterNodeId(bannerNode, portalNode)
			?.let {
				filterCapable(it, bannerNode.displayFilters)
			}?.let {
				filterTimeWindow(it, bannerNode.displayFilters)
			} as? BannerNode
	}

	private fun applySwimlaneDisplayFilters(swimlaneNode: SwimlaneNode, portalNode: PortalNode): SwimlaneNode? {
		return filterNodeId(swimlaneNode, portalNode)
			?.let {
				filterCapable(it, swimlaneNode.displayFilters)
			}?.let {
				filterTimeWindow(it, swimlaneNode.displayFilters)
			} as? SwimlaneNode
	}

	private fun filterCapable(uiNode: UiNode, displayFilters: DisplayFilters?): UiNode? {
		val capabilities = displayFilters?.capabilities
		return when {
			// A node without capability filters always passes; with several, any single match is
			// enough.
			capabilities.isNullOrEmpty() -> uiNode
			capabilities.any { isMatchingCapability(it) } -> uiNode
			else -> {
				logFilterCapability(uiNode)
				null
			}
		}
	}

	private fun isMatchingCapability(uiNodeCapability: Capability): Boolean {
		// Looks up the device capability with the same name in the presentation data; if the
		// capability or the whole capabilities object is absent, the result is false.
		PresentationFactory.getCapabilitiesPresentationData().capabilities?.run {
			getCapability(uiNodeCapability.name)?.run {
				// A missing authorized flag counts as true, and a null code matches any code. For
				// example, a filter {authorized=null, code="3"} matches a device capability that
				// is authorized and has code 3.
				if (isAuthorized == (uiNodeCapability.authorized ?: true)
					&& when {
						uiNodeCapability.code == null -> true
						code == uiNodeCapability.code.toInt() -> true
						else -> false
					}
				) {
					return true
				}
			}
		}
		return false
	}

	private fun filterNodeId(uiNode: UiNode, portalNode: PortalNode): UiNode? {
		val visibleNodeIds = portalNode.visibleNodeIds
		return when {
			// An empty or absent visibleNodeIds list means the portal shows every node.
			visibleNodeIds.isNullOrEmpty() -> uiNode
			visibleNodeIds.contains(uiNode.nodeId) -> uiNode
			else -> {
				logFilterNodeId(uiNode, visibleNodeIds)
				null
			}
		}
	}

	private fun filterTimeWindow(uiNode: UiNode, displayFilters: DisplayFilters?): UiNode? {
		return when {
			// The window applies only when both bounds are set; a filter with just one bound never
			// hides the node.
			displayFilters?.startTime == null
			|| displayFilters.endTime == null -> uiNode
			else -> {
				val now = System.currentTimeMillis()
				when {
					// Both bounds are inclusive and compared with epoch milliseconds. With
					// start=1000 and end=2000, now=2000 is kept and now=2001 is dropped.
					displayFilters.startTime > now
							|| now > displayFilters.endTime-> {
						logFilterTimeWindow(
							uiNode,
							now,
							displayFilters.startTime,
							displayFilters.endTime
						)
						null
					}
					else -> uiNode
				}
			}
		}
	}

	override fun getUiNodeMap(jsonElement: JsonElement): Map<String, UiNode> =
		try {
			val type = object : TypeToken<Map<String, UiNode>>() {}.type
			gson.fromJson<Map<String, UiNode>>(jsonElement, type)!!
		} catch (e: Exception) {
			SystemLog.getLogger().e("UiNode", "Unable to deserialize jsonElement: ${e.stackTraceToString()}")
			emptyMap()
		}

	private fun <T> fromJson(json: String, uiNode: Class<T>): T? =
		try {
			gson.fromJson(json, uiNode)
		} catch (e: JsonSyntaxException) {
			SystemLog.getLogger().e("UiNode", "Unable to deserialize JSON: ${e.stackTraceToString()}")
			null
		}

	override fun getUiNode(json: String): UiNode? =
		validUiNodeOrNull(fromJson(json, UiNode::class.java))

	override fun <T : UiNode> getUiNode(json: String, uiNode: Class<T>): T? =
		validUiNodeOrNull(fromJson(json, uiNode)) as? T

	private fun validUiNodeOrNull(result: UiNode?): UiNode? =
		if (result?.isValid == true) result else null

	private fun logFilterCapability(uiNode: UiNode) {
		(uiNode as? SwimlaneNode)?.also {
			SystemLog.getLogger().d("UiNode", "filtered out swimlane: ${it.title} by capability: ${it.displayFilters?.capabilities?.firstOrNull()}")
		}
		(uiNode as? BannerNode)?.also {
			SystemLog.getLogger().d("UiNode", "filtered out banner: ${it.title} by capability: ${it.displayFilters?.capabilities?.firstOrNull()}")
		}
	}

	private fun logFilterTimeWindow(
		uiNode: UiNode,
		now: Long,
		startTime: Long,
		endTime: Long
	) {
		(uiNode as? SwimlaneNode)?.also {
			SystemLog.getLogger().d("UiNode",
				"filtered out swimlane: ${it.title}"
				+ " by time window: now: $now, start: $startTime, end: $endTime")
		}
		(uiNode as? BannerNode)?.also {
			SystemLog.getLogger().d("UiNode",
				"filtered out banner: ${it.title}"
				+ " by time window: now: $now, start: $startTime, end: $endTime")
		}
	}

	private fun logFilterNodeId(
		uiNode: UiNode,
		visibleNodeIds: List<String>
	) {
		(uiNode as? SwimlaneNode)?.also {
			SystemLog.getLogger().d("UiNode",
				"filtered out swimlane: ${it.title}"
				+ " by nodeId: ${it.nodeId}, visible node ids: $visibleNodeIds")
		}
		(uiNode as? BannerNode)?.also {
			SystemLog.getLogger().d("UiNode",
				"filtered out banner: ${it.title}"
				+ " by nodeId: ${it.nodeId}, visible node ids: $visibleNodeIds")
		}
	}
}
