/*
 * Holds one page of UnifiedEvent results read from JSON with Gson, along with its paging counters,
 * an optional letter index and a URI. Every field except the results list is set only by parsing.
 */
package com.velbelix.data.models.vod;

import com.google.gson.annotations.SerializedName;
import com.velbelix.data.gson.deprecated.GsonMappedWithMaxAgeCacheControl;
import com.velbelix.data.models.unified.UnifiedEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VodMinorCategoryList extends GsonMappedWithMaxAgeCacheControl implements Serializable
{
	private static final long serialVersionUID = 1L;

    private String uri           = null;
    /**
     * Starts as an empty list, so a response without a results array still gives a non-null list.
     * getResults returns this same list, not a copy, so edits through it change this object.
     */
    private List<UnifiedEvent> results = new ArrayList<>();

    @SerializedName("total_results")
    private int totalResults   = 0;

    @SerializedName("start_index")
    private int startIndex      = 0;

    @SerializedName("num_results")
    private int numResults     = 0;

    @SerializedName("letter_index")
    private VodLetterIndex letterIndex = null;

    public VodMinorCategoryList()
    {
        // Passes a fixed value to the superclass constructor; every instance gets the same value.
        super(600000);
    }

	public VodLetterIndex getLetterIndex() {
		return letterIndex;
	}

	public int getNumResults() {
		return numResults;
	}

	public List<UnifiedEvent> getResults() {
		return results;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public int getTotalResults() {
		return totalResults;
	}

	public String getUri() {
		return uri;
	}

    public void setResults(List<UnifiedEvent> results) {
        this.results = results;
    }
}
