package com.torlelor.asset.pipeline.view;

import com.torlelor.asset.pipeline.base.BaseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SortAndFilter extends BaseModel {

    public static final String APPLIED_SORTS_KEY = "appliedSorts";
    public static final String APPLIED_FILTERS_KEY = "appliedFilters";

    private List<String> mAppliedSorts;
    private List<String> mAppliedFilters;

    /**
     * Public constructor. Sets the given inputs.
     *
     * @param appliedSorts   List of sorts
     * @param appliedFilters List of filters
     */
    public SortAndFilter(List<String> appliedSorts, List<String> appliedFilters) {
        // The caller's lists are kept as given, not copied. Later changes to them show up in this
        // object and in getData.
        mAppliedSorts = appliedSorts;
        mAppliedFilters = appliedFilters;
    }

    /**
     * Deep Copy Method
     *
     * @param sortAndFilter SortAndFilter object to be deep copied
     * @return SortAndFilter object
     */
    public static SortAndFilter deepCopy(SortAndFilter sortAndFilter) {
        if (null == sortAndFilter) {
            return null;
        }

        // New ArrayLists detach the copy from the source lists. The String elements are immutable,
        // so sharing them is fine. A null list stays null in the copy.
        SortAndFilter copy = new SortAndFilter();
        if(sortAndFilter.getAppliedSorts() != null) {
            copy.setAppliedSorts(new ArrayList<>(sortAndFilter.getAppliedSorts()));
        }
        if(sortAndFilter.getAppliedFilters() != null) {
            copy.setAppliedFilters(new ArrayList<>(sortAndFilter.getAppliedFilters()));
        }
        return copy;
    }

    @Override
    public HashMap<String, Object> getData() {
        // The map holds the live list references, so changing a list after getData also changes
        // what the map holds.
        if (mAppliedSorts != null) {
            mData.put(APPLIED_SORTS_KEY, mAppliedSorts);
        }
        if (mAppliedFilters != null) {
            mData.put(APPLIED_FILTERS_KEY, mAppliedFilters);
        }
        return mData;
    }

    public SortAndFilter() {
        // Used by deepCopy to avoid passing null parameters to the constructor
    }

    public List<String> getAppliedFilters() {
        return mAppliedFilters;
    }

    public List<String> getAppliedSorts() {
        return mAppliedSorts;
    }

    public void setAppliedFilters(List<String> appliedFilter) {
        mAppliedFilters = appliedFilter;
    }

    public void setAppliedSorts(List<String> appliedSorts) {
        mAppliedSorts = appliedSorts;
    }

}
