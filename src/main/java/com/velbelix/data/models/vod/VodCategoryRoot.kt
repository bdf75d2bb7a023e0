package com.velbelix.data.models.vod

/**
 * The on-demand portal's top level: its categories (tabs).
 */
data class VodCategoryRoot(val categories: List<VodCategoryRootElement>?)

/**
 * A top-level category: its name, the uri of its category list and its dynamic swimlane uris.
 */
data class VodCategoryRootElement(val name: String?, val uri: String?, val dynamicUris: List<String>?)
