package com.velbelix.data.models.search;

import com.velbelix.data.gson.GsonMappedWithToString;

/**
 * An entry of a search answer; its type says what kind of entry it is.
 */
public class SearchItem extends GsonMappedWithToString {

    public enum SearchItemType {
        RESULTS
    }
}
