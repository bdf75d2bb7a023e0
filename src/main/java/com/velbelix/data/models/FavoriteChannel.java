/*
 * Wraps one channel's guide id, fixed at construction, and renders it as JSON through the
 * inherited toString.
 */
package com.velbelix.data.models;

import com.velbelix.data.gson.GsonMappedWithToString;

public class FavoriteChannel extends GsonMappedWithToString {

    private String tmsGuideId;

    public FavoriteChannel(String tmsGuideId) {
        this.tmsGuideId = tmsGuideId;
    }

    public String getTmsGuideId() {
        return tmsGuideId;
    }

}
