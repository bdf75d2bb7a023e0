/*
 * Decides whether an entitlement is granted, acting as a function from Entitlement to Boolean.
 * Missing or empty ids, a None type and a null type all return the configured default. Network ids
 * and guide ids are checked against channel presentation data, while Vpp ids go to the entitlement
 * controller.
 */
package com.quaradex.android.ui.alto2

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.controllers.EntitlementController
import com.velbelix.api.presentation.ChannelsPresentationData
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.uiNode.dataModels.Entitlement
import com.velbelix.data.models.uiNode.dataModels.EntitlementType

class DefaultEntitlementValidator(
    private val defaultValue: Boolean = true,
    private val entitlementController: EntitlementController = ControllerFactory.entitlementController,
    private val channelsPresentationData: ChannelsPresentationData = PresentationFactory.getChannelsPresentationData()
) : (Entitlement) -> Boolean {

    override fun invoke(entitlement: Entitlement): Boolean {
        val ids = entitlement.ids
        if(ids.isNullOrEmpty()) {
            return defaultValue
        } else {
            return when(entitlement.type) {
                EntitlementType.NcsNetworkId -> {
                    val networks = channelsPresentationData.allChannels.filter { ids.contains(it.entitlementId) }
                    // Ids matching no channel count as entitled; otherwise every matching channel
                    // must be online entitled, so two matches with one unentitled give false.
                    if(networks.isNotEmpty()) networks.all { it.isOnlineEntitled }
                    else true
                }
                EntitlementType.Vpp -> {
                    // The whole id list is passed, and the controller alone decides.
                    entitlementController.isAllVodNetworkEntitled(ids)
                }
                EntitlementType.TmsGuideId -> {
                    val channels = ids.map {
                        channelsPresentationData.channelTmsIdMap[it]
                    }
                    // Every guide id has to resolve to a known channel
                    if(channels.contains(null).not()) {
                        channels
                            .filterNotNull()
                            .all {
                                it.isOnlineEntitled
                            }
                    } else {
                        // Reached when any guide id is missing from the map, so ids a and b with
                        // only a mapped give false.
                        false
                    }
                }
                EntitlementType.None -> {
                    defaultValue
                }
                null -> {
                    defaultValue
                }
            }
        }
    }
}
