package com.velbelix.api.repositories

import com.velbelix.data.models.vod.VodCategoryList
import com.velbelix.data.models.vod.VodCategoryRoot
import com.velbelix.data.models.vod.VodMediaList
import kotlinx.coroutines.flow.Flow

/**
 * The on-demand catalogue, as flows.
 */
interface OnDemandRepository {
    fun getCategoryRoot(): Flow<VodCategoryRoot>
    fun getCategoryList(categoryListUri: String): Flow<VodCategoryList>
    fun getDynamicSwimlane(dynamicUri: String): Flow<VodMediaList>
}
