/*
 * Search result with an id, optional id type and facet.
 */
package com.lanrofen.analytics.model.search

import com.torlelor.asset.pipeline.state.search.AnalyticSearchResult

class AnalyticsSearchResult(
    val id: String,
    val idType: String?,
    val facet: String?) : AnalyticSearchResult {
}
