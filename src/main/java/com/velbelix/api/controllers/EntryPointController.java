/*
 * Declares loading entry points, either asynchronously or synchronously with a map keyed by
 * EntryPointName as the result, and lookups that turn loaded entry points into URL strings. Some
 * lookups fill the URL from an event, an id or a search item under a replacement type.
 */
package com.velbelix.api.controllers;

import com.velbelix.data.models.entryPoint.EntryPointName;
import com.velbelix.data.models.entryPoint.EntryPointReplaceType;
import com.velbelix.data.models.entryPoint.EntryPointSet;
import com.velbelix.data.models.search.SearchItem;
import com.velbelix.data.models.unified.UnifiedEvent;

import java.util.Map;

public interface EntryPointController {

    void fetchEntryPointsAsync();

    Map<EntryPointName, EntryPointSet> fetchEntryPointsSync();

    String getCategoryUrl();

    String getCdvrRecordingsUrl();

    String getEventUrl(UnifiedEvent event, EntryPointReplaceType replaceType);

    String getEventUrlById(String id, EntryPointReplaceType replaceType);

    String getMyLibraryUrl();

    String getPersonalizedUrl();

    String getSearchUrl(SearchItem searchItem);

    String getSurferUrl();

    String getVodAssetUrl(UnifiedEvent event);

    String getVodPortalUrl();

    String getVodStoreUrl();
}
