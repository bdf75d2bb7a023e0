/*
 * Declares VOD catalog loading for the category root, category lists and network tiers, plus
 * in-progress event updates and ad tracking. All of these return nothing, so results do not come
 * back through return values.
 */
package com.velbelix.api.controllers

import com.velbelix.data.models.vod.VodInProgressEvent

interface VodController {
    fun getCategoriesRoot()
    fun getCategoryList(categoryListUri: String, showEntitledContentOnly: Boolean = false)
    fun getCategoryListWithDynamicMedia(categoryListUri: String, dynamicUri: String, showEntitledContentOnly: Boolean = false)

    fun getVodNetworkTierPodsWithAssets(tierPodsWithAssetsUri: String)
    fun getNetworkTierMediaList(tierMediaListUri: String)

    fun updateInsertInProgressEvents(inProgressEvent: VodInProgressEvent)
    fun trackVodAdvertisement(vodAdUrl:String)
}
