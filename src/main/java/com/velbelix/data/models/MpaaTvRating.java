package com.velbelix.data.models;

import com.google.gson.annotations.SerializedName;
import com.velbelix.api.extensions.EnumExtensionsKt;

/**
 * TV and movie content ratings as the services name them; UNDEFINED when a program has none.
 */
public enum MpaaTvRating {
    UNDEFINED,
    @SerializedName("TV-Y") TV_Y,
    @SerializedName("TV-Y7") TV_Y7,
    @SerializedName("TV-G") TV_G,
    @SerializedName("TV-PG") TV_PG,
    @SerializedName("TV-14") TV_14,
    @SerializedName("TV-MA") TV_MA,
    @SerializedName("G") G,
    @SerializedName("PG") PG,
    @SerializedName("PG-13") PG_13,
    @SerializedName("R") R,
    @SerializedName("NC-17") NC_17;

    /** The rating as the services name it and the screens show it, e.g. "TV-PG". */
    @Override
    public String toString() {
        return EnumExtensionsKt.getSerializedName(this);
    }
}
