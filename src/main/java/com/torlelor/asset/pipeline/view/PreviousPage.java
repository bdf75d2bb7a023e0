package com.torlelor.asset.pipeline.view;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.base.BaseModel;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>The PreviousPage is a HashMap containing information on the previous page</p> <br>
 * <p>The PreviousPage is a HashMap collection containing data objects related to the previous page of the site/app the user physically
 * visited</p>
 */
public class PreviousPage extends BaseModel {

    /**
     * The Constant APP_SECTION_KEY.
     */
    public static final String APP_SECTION_KEY = "appSection";
    /**
     * The Constant PAGE_ID_KEY.
     */
    public static final String PAGE_ID_KEY = "pageId";
    /**
     * The Constant PAGE_DISPLAY_TYPE_KEY.
     */
    public static final String PAGE_DISPLAY_TYPE_KEY = "pageDisplayType";
    /**
     * The Constant PAGE_SEQUENCE_NUMBER_KEY.
     */
    public static final String PAGE_SEQUENCE_NUMBER_KEY = "pageSequenceNumber";
    /**
     * The Constant PAGE_NAME_KEY.
     */
    public static final String PAGE_NAME_KEY = "pageName";
    /**
     * The Constant PAGE_SECTION_KEY.
     */
    public static final String PAGE_SECTION_KEY = "pageSection";
    /**
     * The Constant PAGE_SUB_SECTION_KEY.
     */
    public static final String PAGE_SUB_SECTION_KEY = "pageSubSection";
    /**
     * The Constant PAGE_VIEWED_TIME_MS_KEY.
     */
    public static final String PAGE_VIEWED_TIME_MS_KEY = "pageViewedTimeMs";
    /**
     * The Constant SETTINGS_KEY.
     */
    public static final String SETTINGS_KEY = "settings";
    /**
     * The Constant SORT_AND_FILTER_KEY.
     */
    public static final String SORT_AND_FILTER_KEY = "sortAndFilter";
    /**
     * Every field is optional; getData skips the null ones.
     */
    private String mAppSection;
    private String mPageId;
    private String mPageDisplayType;
    private Integer mPageSequenceNumber;
    private String mPageName;
    private PageSection mPageSection;
    private PageSubSection mPageSubSection;
    private Long mPageViewedTimeMs;
    /**
     * The settings.
     */
    private Map<String, String> mSettings;
    private SortAndFilter mSortAndFilter;

    /**
     * Instantiates a new previous page.
     */
    public PreviousPage() {
        super();
    }

    /**
     * Deep copy of the provided PreviousPage
     *
     * @param previousPage the PreviousPage to copy
     * @return the deep copied PreviousPage
     */
    public static PreviousPage deepCopy(PreviousPage previousPage) {
        // A null argument yields null, not an empty PreviousPage.
        if (previousPage == null) {
            return null;
        }

        PreviousPage deepCopy = new PreviousPage();
        deepCopy.setPageName(previousPage.getPageName());
        deepCopy.setAppSection(previousPage.getAppSection());
        deepCopy.setPageId(previousPage.getPageId());
        deepCopy.setPageDisplayType(previousPage.getPageDisplayType());
        deepCopy.setPageSequenceNumber(previousPage.getPageSequenceNumber());
        // The settings map is copied into a new HashMap; its String keys and values are immutable,
        // so the copy stays independent of later changes to the source map. A null map stays null.
        if (previousPage.getSettings() != null) {
            deepCopy.setSettings(new HashMap<>(previousPage.getSettings()));
        }
        // Each nested model's deepCopy passes null through, so no null check is needed here.
        // allDisplayed lists inside the sections stay shared with the source.
        deepCopy.setSortAndFilter(SortAndFilter.deepCopy(previousPage.getSortAndFilter()));
        deepCopy.setPageSection(PageSection.deepCopy(previousPage.getPageSection()));
        deepCopy.setPageSubSection(PageSubSection.deepCopy(previousPage.getPageSubSection()));
        deepCopy.setPageViewedTimeMs(previousPage.getPageViewedTimeMs());

        return deepCopy;
    }

    /**
     * Get the data as a framework agnostic <code>HashMap</code>
     *
     * @return <code>HashMap</code> with PreviousPage data
     */
    @Override
    public HashMap<String, Object> getData() {
        // Nested models are written as their getData maps, not as objects. Settings are left out
        // when empty as well as when null. This method only adds keys, so a key written by an
        // earlier call stays in mData.
        if (mPageName != null) {
            mData.put(PAGE_NAME_KEY, mPageName);
        }

        if (mAppSection != null) {
            mData.put(APP_SECTION_KEY, mAppSection);
        }

        if (mPageId != null) {
            mData.put(PAGE_ID_KEY, mPageId);
        }

        if (mPageDisplayType != null) {
            mData.put(PAGE_DISPLAY_TYPE_KEY, mPageDisplayType);
        }

        if (mPageSequenceNumber != null) {
            mData.put(PAGE_SEQUENCE_NUMBER_KEY, mPageSequenceNumber);
        }

        if ((mSettings != null) && !mSettings.isEmpty()) {
            // The settings map itself is put into the output, not a copy.
            mData.put(SETTINGS_KEY, mSettings);
        }

        if (mSortAndFilter != null) {
            mData.put(SORT_AND_FILTER_KEY, mSortAndFilter.getData());
        }

        if (mPageSection != null) {
            mData.put(PAGE_SECTION_KEY, mPageSection.getData());
        }

        if (mPageSubSection != null) {
            mData.put(PAGE_SUB_SECTION_KEY, mPageSubSection.getData());
        }

        if (mPageViewedTimeMs != null) {
            mData.put(PAGE_VIEWED_TIME_MS_KEY, mPageViewedTimeMs);
        }

        return mData;
    }

    /**
     * Persist the App Section to the Persisted State Previous Page.
     *
     * @param appSection the App Section for the last visited page before navigating to the current page.
     */
    public void persistAppSection(final String appSection) {
        // The local field is set even when no persisted state exists; the persisted previous page
        // is updated only when getPersisted returns one.
        mAppSection = appSection;

        if ((Analytics.getInstance().getPersisted() != null)) {
            Analytics
                    .getInstance()
                    .getPersisted()
                    .getState()
                    .getView()
                    .getPreviousPage()
                    .setAppSection(appSection);
        }
    }

    /**
     * Persist the page name value to the Persisted State Previous Page.
     * <p>The pageName value is the name of the page that the user previously visited before navigating to the page.</p>
     *
     * @param pageName the name of the previous page
     */
    public void persistName(final String pageName) {
        // Same rule as persistAppSection: local field always, persisted state only when present.
        mPageName = pageName;

        if ((Analytics.getInstance().getPersisted() != null)) {
            Analytics
                    .getInstance()
                    .getPersisted()
                    .getState()
                    .getView()
                    .getPreviousPage()
                    .setPageName(pageName);
        }
    }

    /**
     * Persist the page id value to the Persisted State PreviousPage.
     *
     * @param pageId the id of the previous page
     */
    public void persistPageId(final String pageId) {
        // Same rule as persistAppSection: local field always, persisted state only when present.
        mPageId = pageId;

        if ((Analytics.getInstance().getPersisted() != null)) {
            Analytics
                    .getInstance()
                    .getPersisted()
                    .getState()
                    .getView()
                    .getPreviousPage()
                    .setPageId(pageId);
        }
    }

    /**
     * Persist Page Sub Section to the Persisted State Previous Page.
     * <p>This is a collection of data related to the subsection that the user interacted with on the previous page.
     * This can be a tab, category or other content area that has a subset of information on the page being displayed.</p>
     *
     * @param pageSubSection the sub section of the previous page
     */
    public void persistSubSection(final PageSubSection pageSubSection) {
        // Same rule as persistAppSection: local field always, persisted state only when present.
        mPageSubSection = pageSubSection;

        if ((Analytics.getInstance().getPersisted() != null)) {
            Analytics
                    .getInstance()
                    .getPersisted()
                    .getState()
                    .getView()
                    .getPreviousPage()
                    .setPageSubSection(pageSubSection);
        }

    }

    /**
     * Gets the app section.
     *
     * @return the app section
     */
    public String getAppSection() {
        return mAppSection;
    }

    /**
     * Gets the page display type.
     *
     * @return the page display type
     */
    public String getPageDisplayType() {
        return mPageDisplayType;
    }

    /**
     * Gets the page id.
     *
     * @return the page id
     */
    public String getPageId() {
        return mPageId;
    }

    /**
     * Gets the pageName.
     *
     * @return The name of the previous page the user viewed
     */
    public String getPageName() {
        return mPageName;
    }

    /**
     * Gets the page section.
     *
     * @return the page section
     */
    public PageSection getPageSection() {
        return mPageSection;
    }

    /**
     * Gets the page sequence number.
     *
     * @return the page sequence number
     */
    public Integer getPageSequenceNumber() {
        return mPageSequenceNumber;
    }

    /**
     * Gets the page sub section.
     *
     * @return the page sub section
     */
    public PageSubSection getPageSubSection() {
        return mPageSubSection;
    }

    /**
     * Gets the page viewed time ms.
     *
     * @return the page viewed time ms
     */
    public Long getPageViewedTimeMs() {
        return mPageViewedTimeMs;
    }

    /**
     * Gets the settings.
     *
     * @return the settings
     */
    public Map<String, String> getSettings() {
        return mSettings;
    }

    /**
     * Gets the sort and filter.
     *
     * @return the sort and filter
     */
    public SortAndFilter getSortAndFilter() {
        return mSortAndFilter;
    }

    /**
     * Sets the app section.
     *
     * @param appSection the new app section
     */
    public void setAppSection(String appSection) {
        mAppSection = appSection;
    }

    /**
     * Sets the page display type.
     *
     * @param pageDisplayType the new page display type
     */
    public void setPageDisplayType(String pageDisplayType) {
        mPageDisplayType = pageDisplayType;
    }

    /**
     * Sets the value of pageId.
     *
     * @param pageId New value of pageId
     */
    public void setPageId(String pageId) {
        mPageId = pageId;
    }

    /**
     * Sets the pageName.
     *
     * @param pageName The name of the previous page the user viewed
     */
    public void setPageName(String pageName) {
        mPageName = pageName;
    }

    /**
     * Sets the page section.
     *
     * @param pageSection the new page section
     */
    public void setPageSection(PageSection pageSection) {
        mPageSection = pageSection;
    }

    /**
     * Sets the page sequence number.
     *
     * @param pageSequenceNumber the new page sequence number
     */
    public void setPageSequenceNumber(Integer pageSequenceNumber) {
        mPageSequenceNumber = pageSequenceNumber;
    }

    /**
     * Sets the value of pageSubSection.
     *
     * @param pageSubSection New value of pageSubSection
     */
    public void setPageSubSection(PageSubSection pageSubSection) {
        mPageSubSection = pageSubSection;
    }

    /**
     * Sets the page viewed time ms.
     *
     * @param pageViewedTimeMs the new page viewed time ms
     */
    public void setPageViewedTimeMs(Long pageViewedTimeMs) {
        mPageViewedTimeMs = pageViewedTimeMs;
    }

    /**
     * Sets the settings.
     *
     * @param settings the settings
     */
    public void setSettings(Map<String, String> settings) {
        mSettings = settings;
    }

    /**
     * Sets the sort and filter.
     *
     * @param sortAndFilter the new sort and filter
     */
    public void setSortAndFilter(SortAndFilter sortAndFilter) {
        mSortAndFilter = sortAndFilter;
    }
}
