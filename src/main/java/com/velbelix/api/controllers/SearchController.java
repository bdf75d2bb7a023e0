/*
 * Declares searches by query text or by SearchItem, each capped by a result limit, plus
 * recommendations and mapping search results to full model objects.
 */
package com.velbelix.api.controllers;

import com.velbelix.api.presentation.SearchPresentationData;
import com.velbelix.data.models.search.SearchItem;

import java.util.List;

public interface SearchController {

  void searchOnQuery(String query, int limit);

  void searchOnQuery(String query, int limit, boolean forceNetworkSearch);

  void searchOnItem(SearchItem searchItem, int limit, SearchPresentationData.SearchPlatform platform);

  void searchRecommendations(SearchItem searchItem, int limit);

  void mapFullModelObjectsToSearchResults(List<SearchItem> searchResults);

}
