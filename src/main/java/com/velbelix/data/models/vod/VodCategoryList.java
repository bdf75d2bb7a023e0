/*
 * Models an on-demand category as read by Gson: a name, an image URI, a collection type and a list
 * of media lists. After reading, finishedReading encodes spaces in the image URI as %20.
 * getResults falls back to the categories list when results is null, so either JSON field can
 * supply the lists. The copy constructor copies only the name and the results, passing each media
 * list through VodMediaList's copy constructor; the image URI and type stay null.
 */
package com.velbelix.data.models.vod;

import com.google.gson.annotations.SerializedName;
import com.velbelix.data.gson.GsonMappedWithPostProcessing;
import com.velbelix.data.gson.deprecated.GsonMappedWithMaxAgeCacheControl;

import java.util.ArrayList;
import java.util.List;

public class VodCategoryList extends GsonMappedWithMaxAgeCacheControl implements GsonMappedWithPostProcessing {
    /**
     * Both constructors start this and indexUnentitled at -1. The class only stores and returns
     * them, and changes them only through the setters.
     */
    private int indexOoh;
    private int indexUnentitled;
    private String name;
    @SerializedName("image_uri")
    private String imageUri = null;
    private VodCollectionType type = null;
    private List<VodMediaList> results = new ArrayList();
    private List<VodMediaList> categories = new ArrayList();

    public VodCategoryList() {
        super(600000);
        this.indexOoh = -1;
        this.indexUnentitled = -1;
    }

    @Override
    public void finishedReading() {
        String uri = this.imageUri;
        // Only spaces are replaced, so " a b" becomes "%20a%20b"; other characters are left as
        // they are.
        if (uri != null) {
            this.imageUri = uri.replace(" ", "%20");
        }
    }

    public VodCategoryList(VodCategoryList other) {
        super(600000);
        this.indexOoh = -1;
        this.indexUnentitled = -1;
        this.name = other.name;
        ArrayList copiedResults = new ArrayList();
        // Goes through getResults, so the copy is taken from categories when the source's results
        // list is null.
        for (VodMediaList mediaList : other.getResults()) {
            copiedResults.add(new VodMediaList(mediaList));
        }
        this.results = copiedResults;
    }

    public int getIndexOoh() {
        return this.indexOoh;
    }

    public int getIndexUnentitled() {
        return this.indexUnentitled;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Only null triggers the fallback; an empty results list is returned as it is, even when
     * categories has entries.
     */
    public List<VodMediaList> getResults() {
        List<VodMediaList> list = this.results;
        return list == null ? this.categories : list;
    }

    public VodCollectionType getType() {
        return this.type;
    }

    public void setIndexOoh(int indexOoh) {
        this.indexOoh = indexOoh;
    }

    public void setIndexUnentitled(int indexUnentitled) {
        this.indexUnentitled = indexUnentitled;
    }

    public void setResults(List<VodMediaList> results) {
        this.results = results;
    }
}
