/*
 * Describes one network entry and a page of its UnifiedEvent results as read from JSON by Gson.
 * After reading, finishedReading rewrites two fields in place, so the getters return the rewritten
 * values. The setters change only the id, name, type, URI, image URI and category count. The
 * paging counters and results are set only by parsing.
 */
package com.velbelix.data.models.vod;

import com.google.gson.annotations.SerializedName;
import com.velbelix.data.gson.GsonMappedWithPostProcessing;
import com.velbelix.data.gson.GsonMappedWithToString;
import com.velbelix.data.models.unified.UnifiedEvent;

import java.io.Serializable;
import java.util.ArrayList;

public class VodNetworkTierMediaList extends GsonMappedWithToString implements Serializable, GsonMappedWithPostProcessing {

    private static final long serialVersionUID = -6395976958822102162L;

    private String      name                    = null;
    private long        id                      = 0;
    private String      type                    = null;
    private String      uri                     = null;
    @SerializedName("image_uri")
    private String      imageUri                = null;
    @SerializedName("num_categories")
    private int         numberOfCategories      = 0;
    private boolean         availableOutOfHome  = false;
    @SerializedName("callsign")
    private String          callSign            = null;
    @SerializedName("max_results")
    private int             maxResults          = 0;
    @SerializedName("num_results")
    private int             numResults          = 0;
    /**
     * Null when the response has no such array, and finishedReading then leaves it null.
     */
    private ArrayList<String> product_providers = null;
    @SerializedName("start_index")
    private int             startIndex          = 0;
    private String          twcTvNetworkDisplayMode = null;
    private ArrayList<UnifiedEvent> results = new ArrayList<>();

    /**
     * Builds a new list of the same size with each element upper-cased in the default locale, e.g.
     * ["abc", "Xyz"] becomes ["ABC", "XYZ"]. The input list is left as it was, and each element
     * must be non-null.
     */
    private ArrayList<String> allStringsInListToUpperCase(ArrayList<String> uppercaseCallSigns) {
        ArrayList<String> ev = new ArrayList<>(uppercaseCallSigns.size());
        for(String event : uppercaseCallSigns) {
            ev.add(event.toUpperCase());
        }
        return ev;
    }

    /**
     * Post-processing hook for after Gson has filled the fields. The null checks let it handle a
     * response that lacks image_uri or the provider list.
     */
    @Override
    public void finishedReading() {
        // fix images urls with space that are not encoded properly
        if(imageUri!=null) {
            // Only spaces are encoded: "a b.png" becomes "a%20b.png", and other characters pass
            // through unchanged. Running it again changes nothing, because %20 contains no space.
            imageUri = imageUri.replace(" ", "%20");
        }
        if(product_providers!=null) {
            product_providers = allStringsInListToUpperCase(product_providers);
        }
    }

    public String getCallSign() {
        return callSign;
    }

    public long getId() {
        return id;
    }

    public String getImageUri() {
        return imageUri;
    }

    public int getMaxResults() {
        return maxResults;
    }

    public String getName() {
        return name;
    }

    public int getNumResults() {
        return numResults;
    }

    public int getNumberOfCategories() {
        return numberOfCategories;
    }

    public ArrayList<String> getProduct_providers() {
        return product_providers;
    }

    public ArrayList<UnifiedEvent> getResults() {
        return results;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public String getTwcTvNetworkDisplayMode() {
        return twcTvNetworkDisplayMode;
    }

    public String getType() {
        return type;
    }

    public String getUri() {
        return uri;
    }

    public boolean isAvailableOutOfHome() {
        return availableOutOfHome;
    }

    /**
     * Takes an int, which is widened into the long id field.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumberOfCategories(int numberOfCategories) {
        this.numberOfCategories = numberOfCategories;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

}
