/*
 * Groups the entry points listed under one name and picks one of them by the placeholder kinds the
 * caller can supply.
 */
package com.velbelix.data.models.entryPoint;

import com.velbelix.data.gson.GsonMappedWithToString;

import java.util.ArrayList;
import java.util.List;

public class EntryPointSet extends GsonMappedWithToString {

    private List<EntryPoint>    entryPoints = new ArrayList<>();
    private EntryPointName      name;

    /**
     * Returns the first entry point in list order that has every requested type, so JSON order
     * settles ties. An entry point with extra types still matches, an empty request returns the
     * first entry, and an empty list returns null.
     */
    public EntryPoint getEntryPointWithReplaceTypes(List<EntryPointReplaceType> entryPointReplaceTypes) {
        for (EntryPoint entryPoint : this.entryPoints) {
            if (entryPoint.hasAllReplaceTypes(entryPointReplaceTypes)) {
                return entryPoint;
            }
        }
        return null;
    }

    public List<EntryPoint> getEntryPoints() {
        return entryPoints;
    }

    public EntryPointName getName() {
        return name;
    }
}
