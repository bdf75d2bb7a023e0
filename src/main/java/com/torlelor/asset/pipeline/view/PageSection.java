package com.torlelor.asset.pipeline.view;

import com.torlelor.asset.pipeline.base.BaseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>The PageSection is a HashMap collection containing data objects related to a Section of a Page</p>
 */
public class PageSection extends BaseModel {

    /**
     * The Constant NAME_KEY.
     */
    public static final String NAME_KEY = "name";
    /**
     * The Constant INDEX_KEY.
     */
    public static final String INDEX_KEY = "index";
    /**
     * The Constant NUMBER_OF_ITEMS_KEY.
     */
    public static final String NUMBER_OF_ITEMS_KEY = "numberOfItems";
    /**
     * The Constant DISPLAY_TYPE_KEY.
     */
    public static final String DISPLAY_TYPE_KEY = "displayType";
    static final String ALL_DISPLAYED_KEY = "allDisplayed";
    private String mName;
    private Integer mIndex;
    private Integer mNumberOfItems;
    private String mDisplayType;
    /**
     * Stored as passed to the constructor or setter; only deepCopy copies the list.
     */
    private List<String> allDisplayed;

    /**
     * Instantiates a new page section.
     */
    public PageSection() {
        super();
    }

    /**
     * Deep copy of the provided PageSection
     *
     * @param pageSection the PageSection to copy
     * @return the deep copied PageSection
     */
    public static PageSection deepCopy(PageSection pageSection) {
        // A null argument yields null, not an empty PageSection.
        if (pageSection == null) {
            return null;
        }

        PageSection deepCopy = new PageSection();
        deepCopy.setName(pageSection.getName());
        deepCopy.setIndex(pageSection.getIndex());
        deepCopy.setNumberOfItems(pageSection.getNumberOfItems());
        deepCopy.setDisplayType(pageSection.getDisplayType());
        // The allDisplayed list is copied into a new list so copy and source do not share it; the
        // other fields are immutable values.
        List<String> sourceAllDisplayed = pageSection.getAllDisplayed();
        deepCopy.setAllDisplayed(sourceAllDisplayed != null ? new ArrayList<>(sourceAllDisplayed) : null);
        return deepCopy;
    }

    /**
     * Get the data as a framework agnostic <code>HashMap</code>
     *
     * @return <code>HashMap</code> with PageSection data
     */
    @Override
    public HashMap<String, Object> getData() {
        // Fields map flat onto their keys, unlike the nested entries Navigation writes. Null
        // fields are left out, and this method only adds keys, so a key written by an earlier call
        // stays in mData.
        if (mName != null) {
            mData.put(NAME_KEY, mName);
        }

        if (mIndex != null) {
            mData.put(INDEX_KEY, mIndex);
        }

        if (mNumberOfItems != null) {
            mData.put(NUMBER_OF_ITEMS_KEY, mNumberOfItems);
        }

        if (mDisplayType != null) {
            mData.put(DISPLAY_TYPE_KEY, mDisplayType);
        }

        // An empty list is treated like null and left out.
        if ((allDisplayed != null) && !allDisplayed.isEmpty()) {
            mData.put(ALL_DISPLAYED_KEY, allDisplayed);
        }

        return mData;
    }

    /**
     * Instantiates a new page section.
     *
     * @param name - The name of the Page Section. Can be used to indicate a specific section such as
     *             Featured Products or Recommended Products, etc
     */
    public PageSection(final String name) {
        super();
        mName = name;
    }

    /**
     * Instantiates a new page section.
     *
     * @param name          The name of the Page Section. Can be used to indicate a specific section such as
     *                      Featured Products or Recommended Products, etc
     * @param index         the index
     * @param numberOfItems the number of items
     * @param displayType   the display type
     */
    public PageSection(final String name, final Integer index, final Integer numberOfItems, final String displayType) {
        super();
        mName = name;
        mIndex = index;
        mNumberOfItems = numberOfItems;
        mDisplayType = displayType;
    }

    /**
     * Instantiates a new page section.
     *
     * @param name          The name of the Page Section. Can be used to indicate a specific section such as
     *                      Featured Products or Recommended Products, etc
     * @param index         the index
     * @param numberOfItems the number of items
     * @param displayType   the display type
     * @param allDisplayed  the all displayed
     */
    public PageSection(final String name, final Integer index, final Integer numberOfItems, final String displayType,
                       final List<String> allDisplayed) {
        super();
        mName = name;
        mIndex = index;
        mNumberOfItems = numberOfItems;
        mDisplayType = displayType;
        this.allDisplayed = allDisplayed;
    }

    /**
     * Gets the all displayed.
     *
     * @return the all displayed
     */
    public List<String> getAllDisplayed() {
        return allDisplayed;
    }

    /**
     * Gets the display type.
     *
     * @return the display type
     */
    public String getDisplayType() {
        return mDisplayType;
    }

    /**
     * Gets the index.
     *
     * @return the index
     */
    public Integer getIndex() {
        return mIndex;
    }

    /**
     * Gets The name of the Page Section. Can be used to indicate a specific section such as
     * Featured Products or Recommended Products, etc.
     *
     * @return the name
     */
    public String getName() {
        return mName;
    }

    /**
     * Gets the number of items.
     *
     * @return the number of items
     */
    public Integer getNumberOfItems() {
        return mNumberOfItems;
    }

    /**
     * Sets the all displayed.
     *
     * @param allDisplayed the new all displayed
     */
    public void setAllDisplayed(List<String> allDisplayed) {
        this.allDisplayed = allDisplayed;
    }

    /**
     * Sets the display type.
     *
     * @param displayType the new display type
     */
    public void setDisplayType(String displayType) {
        mDisplayType = displayType;
    }

    /**
     * Sets the index.
     *
     * @param index the new index
     */
    public void setIndex(Integer index) {
        mIndex = index;
    }

    /**
     * Sets the name.
     *
     * @param name The name of the Page Section. Can be used to indicate a specific section such as
     *             Featured Products or Recommended Products, etc
     */
    public void setName(String name) {
        mName = name;
    }

    /**
     * Sets the number of items.
     *
     * @param numberOfItems the new number of items
     */
    public void setNumberOfItems(Integer numberOfItems) {
        mNumberOfItems = numberOfItems;
    }
}
