/*
 * Names of entry point sets, each bound through @SerializedName to the JSON string Gson reads and
 * writes, such as "vodPortal" for VOD_PORTAL. A JSON string that matches no constant is read as
 * null by Gson's enum handling.
 */
package com.velbelix.data.models.entryPoint;

import com.google.gson.annotations.SerializedName;

public enum EntryPointName {
    @SerializedName("vodPortal")
    VOD_PORTAL,
    @SerializedName("vodStore")
    VOD_STORE,
    @SerializedName("series")
    SERIES,
    @SerializedName("event")
    EVENT,
    @SerializedName("autoComplete")
    AUTO_COMPLETE,
    @SerializedName("director")
    DIRECTOR,
    @SerializedName("actor")
    ACTOR,
    @SerializedName("writer")
    WRITER,
    @SerializedName("similarTo")
    SIMILAR_TO,
    @SerializedName("watchLater")
    WATCH_LATER,
    @SerializedName("myLibrary")
    MY_LIBRARY,
    @SerializedName("cdvr")
    CDVR,
    @SerializedName("surfer")
    SURFER,
    @SerializedName("personalized")
    PERSONALIZED,
    @SerializedName("category")
    CATEGORY,
}
