/*
 * Pairs a placeholder kind with its replacement string. Gson builds these from list entries, and
 * EntryPoint builds one when it turns its single pair into a list entry.
 */
package com.velbelix.data.models.entryPoint;

import com.velbelix.data.gson.GsonMappedWithToString;

public class EntryPointReplaceString extends GsonMappedWithToString {

    private EntryPointReplaceType   replaceType;
    private String                  replaceString;

    public EntryPointReplaceString(EntryPointReplaceType replaceType, String replaceString) {
        this.replaceType    = replaceType;
        this.replaceString  = replaceString;
    }

    public String getReplaceString() {
        return replaceString;
    }

    public EntryPointReplaceType getReplaceType() {
        return replaceType;
    }

}
