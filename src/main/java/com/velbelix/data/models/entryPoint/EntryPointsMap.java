/*
 * Top-level container of named entry point sets. entryPointList is null when the JSON leaves it
 * out, and uri is read but has no getter.
 */
package com.velbelix.data.models.entryPoint;

import com.velbelix.data.gson.GsonMappedWithToString;

import java.util.ArrayList;

public class EntryPointsMap extends GsonMappedWithToString {

    private ArrayList<EntryPointSet> entryPointList;
    private String uri;

    public ArrayList<EntryPointSet> getEntryPointList() {
        return entryPointList;
    }
}
