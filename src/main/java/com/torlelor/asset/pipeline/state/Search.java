/*
 * Gathers what is known about one search (query text, type, ids, timing, result count, the chosen
 * result and two result lists) and exposes it as a map through getData. putAll merges another
 * Search into this one and overwrites only where the other has a non-null value, so partial
 * updates can build up on one instance. deepCopy produces a separate instance whose lists are new
 * ArrayLists holding the same elements. Both list fields start as empty lists, and getData leaves
 * them out while they are empty.
 */
package com.torlelor.asset.pipeline.state;

import com.torlelor.asset.pipeline.base.BaseModel;
import com.torlelor.asset.pipeline.state.search.AnalyticSearchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unused")
public class Search extends BaseModel {

    static final String NUMBER_OF_SEARCH_RESULTS_KEY = "numberOfSearchResults";
    static final String QUERY_ID_KEY = "queryId";
    static final String RESULTS_KEY = "results";
    static final String RESULTS_MS_KEY = "resultsMs";
    static final String SEARCH_ID_KEY = "searchId";
    static final String SEARCH_RESULTS_KEY = "searchResults";
    static final String SEARCH_TYPE_KEY = "searchType";
    static final String SELECTED_RESULT_FACET_KEY = "selectedResultFacet";
    static final String SELECTED_RESULT_NAME_KEY = "selectedResultName";
    static final String TEXT_KEY = "text";

    private Integer mNumberOfSearchResults;
    private String mQueryId;
    /**
     * Starts empty rather than null. setResults or putAll can still replace it with null or with a
     * list shared with another object.
     */
    private List<String> mResults = new ArrayList<>();
    private Integer mResultsMs;
    private String mSearchId;
    /**
     * Holds AnalyticSearchResult objects. deepCopy copies this list but not the objects in it, so
     * a copy and its source share them.
     */
    private List<AnalyticSearchResult> searchResults = new ArrayList<>();
    private String mSearchType;
    private String mSelectedResultFacet;
    private String mSelectedResultName;
    private String mText;

    /**
     * The list fields get fresh ArrayLists, so adding to or removing from the copy's lists leaves
     * the source unchanged, but the list elements themselves are shared. When a source list is
     * null, the copy keeps its own initial empty list instead of null.
     */
    public static Search deepCopy(Search search) {
        if (search == null) return null;

        Search copy = new Search();
        copy.setNumberOfSearchResults(search.getNumberOfSearchResults());
        copy.setSelectedResultName(search.getSelectedResultName());
        copy.setSelectedResultFacet(search.getSelectedResultFacet());
        copy.setText(search.getText());
        copy.setSearchType(search.getSearchType());
        if(search.getResults() != null){
            copy.setResults(new ArrayList<>(search.getResults()));
        }
        copy.setResultsMs(search.getResultsMs());
        copy.setQueryId(search.getQueryId());
        copy.setSearchId(search.getSearchId());
        if(search.getSearchResults() != null){
            copy.setSearchResults(new ArrayList<>(search.getSearchResults()));
        }
        return copy;
    }

    /**
     * Each non-null scalar field goes in under its key. The two lists are added only when they are
     * non-null and non-empty. The list objects themselves go into the inherited mData map, so
     * later changes to them show through. Returns that map.
     */
    @Override
    public HashMap<String, Object> getData() {

        if (mNumberOfSearchResults != null) {
            mData.put(NUMBER_OF_SEARCH_RESULTS_KEY, mNumberOfSearchResults);
        }
        if (mSelectedResultName != null) {
            mData.put(SELECTED_RESULT_NAME_KEY, mSelectedResultName);
        }
        if (mText != null) {
            mData.put(TEXT_KEY, mText);
        }
        if (mSearchType != null) {
            mData.put(SEARCH_TYPE_KEY, mSearchType);
        }
        if (mResults != null && !mResults.isEmpty()) {
            mData.put(RESULTS_KEY, mResults);
        }
        if (mQueryId != null) {
            mData.put(QUERY_ID_KEY, mQueryId);
        }
        if (mSelectedResultFacet != null) {
            mData.put(SELECTED_RESULT_FACET_KEY, mSelectedResultFacet);
        }
        if (mResultsMs != null) {
            mData.put(RESULTS_MS_KEY, mResultsMs);
        }
        if (mSearchId != null) {
            mData.put(SEARCH_ID_KEY, mSearchId);
        }
        if (searchResults != null && !searchResults.isEmpty()) {
            mData.put(SEARCH_RESULTS_KEY,searchResults);
        }

        return mData;
    }

    /**
     * Merges field by field: a non-null value in the other search replaces the current one, and a
     * null leaves it alone. For example, merging text "cat" with resultsMs null into text "dog"
     * with resultsMs 120 gives text "cat" and resultsMs 120. Lists are assigned by reference, so
     * both searches then hold the same list object. An empty list is still non-null and replaces
     * the current one. A null argument does nothing.
     */
    public void putAll(Search search) {

        if (search == null) return;

        if (search.getNumberOfSearchResults() != null) {
            mNumberOfSearchResults = search.getNumberOfSearchResults();
        }

        if (search.getSelectedResultName() != null) {
            mSelectedResultName = search.getSelectedResultName();
        }

        if (search.getText() != null) {
            mText = search.getText();
        }

        if (search.getSearchType() != null) {
            mSearchType = search.getSearchType();
        }

        if (search.getResults() != null) {
            mResults = search.getResults();
        }

        if (search.getQueryId() != null) {
            mQueryId = search.getQueryId();
        }

        if (search.getSelectedResultFacet() != null) {
            mSelectedResultFacet = search.getSelectedResultFacet();
        }

        if (search.getSearchId() != null) {
            mSearchId = search.getSearchId();
        }

        if (search.getResultsMs() != null) {
            mResultsMs = search.getResultsMs();
        }

        if (search.getSearchResults() != null) {
            searchResults = search.getSearchResults();
        }
    }

    public Integer getNumberOfSearchResults() {
        return mNumberOfSearchResults;
    }

    public String getQueryId() {
        return mQueryId;
    }

    public List<String> getResults() {
        return mResults;
    }

    public Integer getResultsMs() {
        return mResultsMs;
    }

    public String getSearchId() {
        return mSearchId;
    }

    public List<AnalyticSearchResult> getSearchResults(){
        return searchResults;
    }

    public String getSearchType() {
        return mSearchType;
    }

    public String getSelectedResultFacet() {
        return mSelectedResultFacet;
    }

    public String getSelectedResultName() {
        return mSelectedResultName;
    }

    public String getText() {
        return mText;
    }

    public void setNumberOfSearchResults(Integer numberOfSearchResults) {
        mNumberOfSearchResults = numberOfSearchResults;
    }

    public void setQueryId(String queryId) {
        mQueryId = queryId;
    }

    public void setResults(List<String> results) {
        mResults = results;
    }

    public void setResultsMs(Integer resultsMs) {
        mResultsMs = resultsMs;
    }

    public void setSearchId(String searchId) {
        mSearchId = searchId;
    }

    public void setSearchResults(List<AnalyticSearchResult> searchResults) {
        this.searchResults = searchResults;
    }

    public void setSearchType(String searchType) {
        mSearchType = searchType;
    }

    public void setSelectedResultFacet(String selectedResultFacet) {
        mSelectedResultFacet = selectedResultFacet;
    }

    public void setSelectedResultName(String selectedResultName) {
        mSelectedResultName = selectedResultName;
    }

    public void setText(String text) {
        mText = text;
    }
}
