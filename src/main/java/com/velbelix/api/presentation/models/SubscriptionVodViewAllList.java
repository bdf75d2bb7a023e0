/*
 * Holds a paged VOD category as a growing list. The constructor seeds listAllAssets from the first
 * page, and hasMoreAssetsToDownload compares that list's size with the page's total.
 * listAssetsToShow starts empty and is only read here, so getSize and getVodEvent return nothing
 * until a caller fills it.
 */
package com.velbelix.api.presentation.models;

import com.velbelix.data.models.unified.UnifiedEvent;
import com.velbelix.data.models.vod.VodMinorCategoryList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SubscriptionVodViewAllList {
    public List<UnifiedEvent> listAllAssets = Collections.emptyList();
    public List<UnifiedEvent> listAssetsToShow = Collections.emptyList();
    public VodMinorCategoryList firstPage;

    public SubscriptionVodViewAllList() {

    }

    /**
     * The total only sets the initial capacity; the list holds just the first page's results until
     * more are added.
     */
    public SubscriptionVodViewAllList(VodMinorCategoryList minorCategory) {
        firstPage = minorCategory;
        listAllAssets = new ArrayList<>(minorCategory.getTotalResults());
        listAllAssets.addAll(minorCategory.getResults());
    }

    public int getAllFetchedAssetsSize() { return listAllAssets.size(); }

    public int getSize() {
        return listAssetsToShow.size();
    }

    public String getUri() {
        return firstPage.getUri();
    }

    public UnifiedEvent getVodEvent(int index) {
        return listAssetsToShow.get(index);
    }

    /**
     * With no first page there is nothing to fetch; for example, 20 fetched of 45 total gives
     * true.
     */
    public boolean hasMoreAssetsToDownload() {
        return firstPage == null
                ? false
                : listAllAssets.size() < firstPage.getTotalResults();
    }

    /**
     * A list that never received a first page counts as expired.
     */
    public boolean isExpired() {
        return firstPage == null || firstPage.isExpired();
    }

    public boolean isListEmpty() {
        return listAllAssets.isEmpty();
    }

    public void sortAllAssetsByTitle() {
        Collections.sort(listAllAssets, new Comparator<UnifiedEvent>() {

            @Override
            public int compare(UnifiedEvent first, UnifiedEvent second) {
                return first.getAlphaSortOn().compareTo(second.getAlphaSortOn());
            }
        });
    }
}
