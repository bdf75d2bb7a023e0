/*
 * One URI and the placeholder kinds it accepts, read from JSON in either of two shapes: a
 * replaceStrings list, or a single replaceString/replaceType pair. After reading, finishedReading
 * turns the single pair into a list entry and fills replaceTypes from the list, so both shapes
 * look the same afterward. hasAllReplaceTypes checks the list through getReplaceString rather than
 * the set.
 */
package com.velbelix.data.models.entryPoint;

import com.velbelix.data.gson.GsonMappedWithPostProcessing;
import com.velbelix.data.gson.GsonMappedWithToString;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EntryPoint extends GsonMappedWithToString implements GsonMappedWithPostProcessing {

    private List<EntryPointReplaceString>   replaceStrings = new ArrayList<>();
    private Set<EntryPointReplaceType>      replaceTypes   = new HashSet<>();
    private String                          uri;

    // single replace string, used when no replaceStrings list is given
    private String                          replaceString;
    private EntryPointReplaceType           replaceType;

    /**
     * Linear scan that returns the first entry whose type is the requested enum constant, or null
     * if none matches.
     */
    private EntryPointReplaceString getReplaceString(EntryPointReplaceType replaceType) {
        for (EntryPointReplaceString entryPointReplaceString : this.replaceStrings) {
            EntryPointReplaceType entryPointReplaceType = entryPointReplaceString.getReplaceType();
            if (replaceType == entryPointReplaceType) {
                return entryPointReplaceString;
            }
        }
        return null;
    }

    private boolean hasReplaceType(EntryPointReplaceType replaceType) {
        return getReplaceString(replaceType) != null;
    }

    @Override
    public void finishedReading() {
        // The single pair is used only when the list is empty, and its type may be null if the
        // JSON gave only the string.
        if (this.replaceStrings.isEmpty() && this.replaceString != null) {
            this.replaceStrings.add(new EntryPointReplaceString(this.replaceType, this.replaceString));
        }
        // Adds to the set without clearing it first; the set drops repeated types.
        for (EntryPointReplaceString entryPointReplaceString : this.replaceStrings) {
            this.replaceTypes.add(entryPointReplaceString.getReplaceType());
        }
    }

    /**
     * True only when every requested type has a matching entry, and an empty request gives true.
     * Example: entries {SEARCH_STRING} with request [SEARCH_STRING] gives true, while
     * [SEARCH_STRING, TMS_PERSON_ID] fails on the second type and gives false.
     */
    public boolean hasAllReplaceTypes(List<EntryPointReplaceType> entryPointReplaceTypes) {
        for (EntryPointReplaceType entryPointReplaceType : entryPointReplaceTypes) {
            if (!hasReplaceType(entryPointReplaceType)) {
                return false;
            }
        }
        return true;
    }

    public List<EntryPointReplaceString> getReplaceStrings() {
        return replaceStrings;
    }

    public Set<EntryPointReplaceType> getReplaceTypes() {
        return replaceTypes;
    }

    public String getUri() {
        return uri;
    }
}
