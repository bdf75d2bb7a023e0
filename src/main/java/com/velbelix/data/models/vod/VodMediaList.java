/*
 * Models one shelf of on-demand items as read by Gson, with a name, type, URIs, providers and a
 * display mode. Its items sit in either a media list or a results list. getMedia prefers media,
 * falls back to results, and returns an empty list when neither has items. finishedReading encodes
 * spaces in the image URI as %20. The entitled, out-of-home and unentitled lists are transient and
 * are filled only through their setters.
 */
package com.velbelix.data.models.vod;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.velbelix.data.gson.GsonMappedWithPostProcessing;
import com.velbelix.data.gson.GsonMappedWithToString;
import com.velbelix.data.models.unified.UnifiedEvent;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class VodMediaList extends GsonMappedWithToString implements Serializable, GsonMappedWithPostProcessing {
    public static final String CURATION_TYPE_DEFAULT = "curated";
    /**
     * The display-mode and type constants are only declared here; this class stores the mode
     * string without comparing it to them.
     */
    public static final String NETWORK_DISPLAY_MODE_2_TIER = "2_tier";
    public static final String NETWORK_DISPLAY_MODE_3_TIER = "3_tier";
    public static final String NETWORK_DISPLAY_MODE_DEFAULT = "default";
    public static final String TYPE_PODS_WITH_ASSETS = "pods_with_assets";
    private static final long serialVersionUID = -6395976958822102162L;
    @SerializedName("total_results")
    private int totalResults;
    private boolean skeletonShelf = false;
    private String name = "";
    private String callsign;
    private String context;
    private String curationType;
    private List<String> dynamicUris;
    /**
     * Transient fields are skipped by Java serialization and, by default, by Gson. These three
     * lists are therefore null after reading until their setters are called.
     */
    private transient List<UnifiedEvent> listEntitled;
    private transient List<UnifiedEvent> listOOH;
    private transient List<UnifiedEvent> listUnEntitled;
    /**
     * Collections.emptyList() cannot be changed, so adding to this list fails until setMedia or
     * the JSON replaces it. The same holds for results.
     */
    private List<UnifiedEvent> media = Collections.emptyList();
    private int num_categories;
    @SerializedName("image_uri")
    private String imageUri = null;
    private List<UnifiedEvent> results = Collections.emptyList();
    /**
     * Has no setter, so it keeps 0 unless the JSON supplies a value.
     */
    private int totalCdvrRecordings = 0;

    @SerializedName("product_providers")
    private List<String> productProvidersList;
    private String twcTvNetworkDisplayMode;
    private String type;
    private boolean availableOutOfHome = false;
    private String uri;
    private int viewAllSize;

    /**
     * Copies most display fields, but the media and results lists are shared with the source, so a
     * change to one list shows in both. totalResults, skeletonShelf, dynamicUris,
     * availableOutOfHome, totalCdvrRecordings and the transient lists are not copied and keep
     * their defaults.
     */
    public VodMediaList(VodMediaList other) {
        this.name = other.name;
        this.curationType = other.curationType;
        this.callsign = other.callsign;
        this.type = other.type;
        this.uri = other.uri;
        this.imageUri = other.imageUri;
        this.media = other.media;
        this.results = other.results;
        this.num_categories = other.num_categories;
        this.context = other.context;
        this.productProvidersList = other.productProvidersList;
        this.twcTvNetworkDisplayMode = other.twcTvNetworkDisplayMode;
        this.viewAllSize = other.viewAllSize;
    }

    @Override
    public void finishedReading() {
        String uri = this.imageUri;
        if (uri != null) {
            this.imageUri = uri.replace(" ", "%20");
        }
    }

    public List<UnifiedEvent> getMedia() {
        List<UnifiedEvent> mediaList = this.media;
        // For example, an empty media list with two results returns the results list. When both
        // are null or empty, a fresh empty list is returned rather than null.
        if (mediaList == null || mediaList.isEmpty()) {
            List<UnifiedEvent> resultList = this.results;
            return (resultList == null || resultList.isEmpty()) ? Collections.emptyList() : this.results;
        }
        return this.media;
    }

    /**
     * Every other field keeps its default, so media and results start as empty immutable lists.
     */
    public VodMediaList(String name) {
        this.name = name;
    }

    /**
     * A null argument is accepted; getMedia then falls back to results.
     */
    public VodMediaList(List<UnifiedEvent> media) {
        this.media = media;
    }

    public String getCallsign() {
        return this.callsign;
    }

    public String getContext() {
        return this.context;
    }

    public String getCurationType() {
        return this.curationType;
    }

    public List<String> getDynamicUris() {
        return this.dynamicUris;
    }

    public String getImageUri() {
        return this.imageUri;
    }

    public List<UnifiedEvent> getListEntitled() {
        return this.listEntitled;
    }

    public List<UnifiedEvent> getListOOH() {
        return this.listOOH;
    }

    public List<UnifiedEvent> getListUnEntitled() {
        return this.listUnEntitled;
    }

    public String getName() {
        return this.name;
    }

    public int getNumCategories() {
        return this.num_categories;
    }

    public List<String> getProductProvidersList() {
        return this.productProvidersList;
    }

    public int getTotalCdvrRecordings() {
        return this.totalCdvrRecordings;
    }

    public int getTotalResults() {
        return this.totalResults;
    }

    public String getTwcTvNetworkDisplayMode() {
        return this.twcTvNetworkDisplayMode;
    }

    public String getType() {
        return this.type;
    }

    public String getUri() {
        return this.uri;
    }

    public int getViewAllSize() {
        return this.viewAllSize;
    }

    /**
     * A view-all size of 0 or less means the shelf offers no view-all entry.
     */
    public boolean hasViewAll() {
        return this.viewAllSize > 0;
    }

    public boolean isAvailableOutOfHome() {
        return this.availableOutOfHome;
    }

    public boolean isSkeletonShelf() {
        return this.skeletonShelf;
    }

    public void setAvailableOutOfHome(boolean availableOutOfHome) {
        this.availableOutOfHome = availableOutOfHome;
    }

    public void setCallsign(String callsign) {
        this.callsign = callsign;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setCurationType(String curationType) {
        this.curationType = curationType;
    }

    public void setDynamicUris(List<String> dynamicUris) {
        this.dynamicUris = dynamicUris;
    }

    public void setListEntitled(@NonNull List<UnifiedEvent> listEntitled) {
        this.listEntitled = listEntitled;
    }

    public void setListOOH(@NonNull List<UnifiedEvent> listOOH) {
        this.listOOH = listOOH;
    }

    public void setListUnEntitled(@NonNull List<UnifiedEvent> listUnEntitled) {
        this.listUnEntitled = listUnEntitled;
    }

    public void setMedia(List<UnifiedEvent> media) {
        this.media = media;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum_categories(int num_categories) {
        this.num_categories = num_categories;
    }

    public void setResults(List<UnifiedEvent> results) {
        this.results = results;
    }

    public void setSkeletonShelf(boolean skeletonShelf) {
        this.skeletonShelf = skeletonShelf;
    }

    public void setTotalResults(int totalResults) {
        this.totalResults = totalResults;
    }

    public void setTwcTvNetworkDisplayMode(String twcTvNetworkDisplayMode) {
        this.twcTvNetworkDisplayMode = twcTvNetworkDisplayMode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
