package com.torlelor.asset.pipeline.view;

import com.torlelor.asset.pipeline.base.BaseModel;
import com.torlelor.asset.pipeline.state.Elements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The page being viewed: its name, how it rendered and what it shows. Only set parts go into
 * the data.
 */
public class CurrentPage extends BaseModel {

    private final String mPageName;
    private RenderDetails mRenderDetails;
    private Elements mElements;
    private Map<String, String> mSettings;
    private SortAndFilter mSortAndFilter;
    private List<Component> mComponents;
    private PageSection mPageSection;
    private PageSubSection mPageSubSection;

    public CurrentPage(String pageName) {
        mPageName = pageName;
    }

    @Override
    public HashMap<String, Object> getData() {
        mData.put("pageName", mPageName);
        if (mRenderDetails != null) mData.put("renderDetails", mRenderDetails.getData());
        else mData.remove("renderDetails");
        if (mElements != null) mData.put("elements", mElements.getData());
        else mData.remove("elements");
        if (mSettings != null) mData.put("settings", mSettings);
        else mData.remove("settings");
        if (mSortAndFilter != null) mData.put("sortAndFilter", mSortAndFilter.getData());
        else mData.remove("sortAndFilter");
        if (mComponents != null) {
            List<HashMap<String, Object>> components = new ArrayList<>();
            for (Component component : mComponents) components.add(component.getData());
            mData.put("components", components);
        } else {
            mData.remove("components");
        }
        if (mPageSection != null) mData.put("pageSection", mPageSection.getData());
        else mData.remove("pageSection");
        if (mPageSubSection != null) mData.put("pageSubSection", mPageSubSection.getData());
        else mData.remove("pageSubSection");
        return mData;
    }

    public String getPageName() {
        return mPageName;
    }

    public RenderDetails getRenderDetails() {
        return mRenderDetails;
    }

    public void setRenderDetails(RenderDetails renderDetails) {
        mRenderDetails = renderDetails;
    }

    public Elements getElements() {
        return mElements;
    }

    public void setElements(Elements elements) {
        mElements = elements;
    }

    public Map<String, String> getSettings() {
        return mSettings;
    }

    public void setSettings(Map<String, String> settings) {
        mSettings = settings;
    }

    public SortAndFilter getSortAndFilter() {
        return mSortAndFilter;
    }

    public void setSortAndFilter(SortAndFilter sortAndFilter) {
        mSortAndFilter = sortAndFilter;
    }

    public List<Component> getComponents() {
        return mComponents;
    }

    public void setComponents(List<Component> components) {
        mComponents = components;
    }

    public PageSection getPageSection() {
        return mPageSection;
    }

    public void setPageSection(PageSection pageSection) {
        mPageSection = pageSection;
    }

    public PageSubSection getPageSubSection() {
        return mPageSubSection;
    }

    public void setPageSubSection(PageSubSection pageSubSection) {
        mPageSubSection = pageSubSection;
    }
}
