package com.torlelor.asset.pipeline.state.search;

/**
 * One result of a search; the app's search results implement it.
 */
public interface AnalyticSearchResult {
}
