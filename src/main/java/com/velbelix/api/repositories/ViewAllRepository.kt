package com.velbelix.api.repositories

import com.velbelix.data.models.vod.VodCategoryList
import com.velbelix.data.models.vod.VodMinorCategoryList
import kotlinx.coroutines.flow.Flow

/**
 * "View all" lists of the on-demand catalogue, as flows.
 */
interface ViewAllRepository {
    fun getViewAllCategoryList(uri: String): Flow<VodCategoryList>
    fun getPagedViewAllList(uri: String, index: Int, maxResult: Int): Flow<VodMinorCategoryList>
}
