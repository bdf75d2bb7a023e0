/*
 * Declares paging over view-all lists: retrieval by list URI with an optional page size, updates
 * over a fromIndex and count range, and building the assets to show.
 */
package com.velbelix.api.controllers

import com.velbelix.api.presentation.models.SubscriptionVodViewAllList

interface SubscriptionVodViewAllController {
    fun retrievePagedViewAllList(listUri: String): String
    fun retrievePagedViewAllList(listUri: String, pageSize: Int): String
    fun updatePagedViewAllList(list: SubscriptionVodViewAllList, fromIndex: Int, count: Int)
    fun createListAssetsToShow(subList: SubscriptionVodViewAllList)
}
