/*
 * Kinds of placeholder an entry point URI can accept, bound to their JSON names through
 * @SerializedName; unknown names read as null.
 */
package com.velbelix.data.models.entryPoint;

import com.google.gson.annotations.SerializedName;

public enum EntryPointReplaceType {
    @SerializedName("tmsSeriesID")
    TMS_SERIES_ID,
    @SerializedName("tmsProviderProgramID")
    TMS_PROVIDER_PROGRAM_ID,
    @SerializedName("thePlatformMediaID")
    THE_PLATFORM_MEDIA_ID,
    @SerializedName("searchString")
    SEARCH_STRING,
    @SerializedName("tmsPersonID")
    TMS_PERSON_ID,
}
