/*
 * Converts a category root element to a tab: a null name becomes "Unknown", a null uri becomes
 * empty, and only the first dynamic URI is kept.
 */
@file:JvmName("OnDemandTabKt")

package com.velbelix.api.presentation.models

import com.velbelix.data.models.vod.VodCategoryRootElement

fun VodCategoryRootElement.toOnDemandTab(): OnDemandTab {
    return OnDemandTab(name ?: "Unknown", uri ?: "", dynamicUris?.firstOrNull())
}
