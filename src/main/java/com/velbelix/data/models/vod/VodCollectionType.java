/*
 * Lists the collection types an on-demand category can have, each read from its JSON string
 * through @SerializedName.
 */
package com.velbelix.data.models.vod;

import com.google.gson.annotations.SerializedName;

public enum VodCollectionType {
    @SerializedName("pods_with_assets")
    POD_WITH_ASSETS,
    @SerializedName("media_list")
    MEDIA_LIST,
    @SerializedName("network_list")
    NETWORK_LIST
}
