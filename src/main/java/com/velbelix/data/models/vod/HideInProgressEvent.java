/*
 * Carries the provider asset ids of in-progress entries to hide. One id is wrapped in a
 * one-element array; a given array is stored as it is.
 */
package com.velbelix.data.models.vod;

import com.velbelix.data.gson.GsonMappedWithToString;

public class HideInProgressEvent extends GsonMappedWithToString {
    private String[] providerAssetIds;

    public HideInProgressEvent(String providerAssetId) {
        this.providerAssetIds = new String[]{providerAssetId};
    }

    public HideInProgressEvent(String[] providerAssetIds) {
        this.providerAssetIds = providerAssetIds;
    }
}
