package com.velbelix.data.models.search

import com.velbelix.data.gson.GsonMappedWithToString

/**
 * A search answer: the items found for a query.
 */
class SearchResults(val name: String? = null, val results: MutableList<SearchItem> = mutableListOf()) : GsonMappedWithToString()
