/*
 * Describes one UI element for analytics: its display and standardized names, type, item count,
 * entitled and parentally blocked items, an index, and free int and string values. getData writes
 * each non-null field into the inherited mData map under the key constants, which also serve as
 * Gson JSON names through @SerializedName. deepCopy makes a field-by-field copy, and putAll lays
 * another instance's non-null fields over this one, so partial updates can be stacked without
 * wiping values already set.
 */
package com.torlelor.asset.pipeline.state;

import com.torlelor.asset.pipeline.base.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class Elements extends BaseModel {

    static final String STANDARDIZED_NAME_KEY = "standardizedName";
    static final String UI_NAME_KEY = "uiName";
    static final String NUMBER_OF_ITEMS_KEY = "numberOfItems";
    static final String PARENTALLY_BLOCKED_ITEMS_KEY = "parentallyBlockedItems";
    static final String ELEMENT_TYPE_KEY = "elementType";
    static final String ENTITLED_ITEMS_KEY = "entitledItems";

    /**
     * These three keys carry a position and free-form values; no constructor sets their fields, so
     * they are filled only through setters or putAll.
     */
    static final String ELEMENT_INDEX_KEY = "elementIndex";
    static final String ELEMENT_INT_VALUE_KEY = "elementIntValue";
    static final String ELEMENT_STRING_VALUE_KEY = "elementStringValue";

    @SerializedName(UI_NAME_KEY)
    private String mUiName;

    @SerializedName(STANDARDIZED_NAME_KEY)
    private String mStandardizedName;

    @SerializedName(NUMBER_OF_ITEMS_KEY)
    private Integer mNumberOfItems;

    @SerializedName(ELEMENT_TYPE_KEY)
    private String mElementType;

    /**
     * Parentally blocked and entitled items are held as strings, not counts, and are passed
     * through unchanged.
     */
    @SerializedName(PARENTALLY_BLOCKED_ITEMS_KEY)
    private String mParentallyBlockedItems;

    @SerializedName(ENTITLED_ITEMS_KEY)
    private String mEntitledItems;

    @SerializedName(ELEMENT_INDEX_KEY)
    private Integer mElementIndex;

    @SerializedName(ELEMENT_INT_VALUE_KEY)
    private Integer elementIntValue;

    @SerializedName(ELEMENT_STRING_VALUE_KEY)
    private String elementStringValue;

    public Elements() {
    }

    public Elements(String standardizedName) {
        mStandardizedName = standardizedName;
    }

    public Elements(String standardizedName, String elementType) {
        mStandardizedName = standardizedName;
        mElementType = elementType;
    }

    /**
     * This overload and the (String, String) one differ only in the type of the second parameter,
     * so a call with a literal null as the second argument does not compile without a cast.
     */
    public Elements(String uiName, Integer numberOfItems) {
        mUiName = uiName;
        mNumberOfItems = numberOfItems;
    }

    public Integer getElementIndex() {
        return mElementIndex;
    }

    public Integer getElementIntValue() {
        return elementIntValue;
    }

    public String getElementStringValue() {
        return elementStringValue;
    }

    public String getElementType() {
        return mElementType;
    }

    public String getEntitledItems() {
        return mEntitledItems;
    }

    public Integer getNumberOfItems() {
        return mNumberOfItems;
    }

    public String getParentallyBlockedItems() {
        return mParentallyBlockedItems;
    }

    public String getStandardizedName() {
        return mStandardizedName;
    }

    public String getUiName() {
        return mUiName;
    }

    @Override
    public HashMap<String, Object> getData() {

        // The order of these checks sets no output order, because mData is a HashMap; this method
        // only puts keys, so it never removes a key written by an earlier call.
        if (mStandardizedName != null) {
            mData.put(STANDARDIZED_NAME_KEY, mStandardizedName);
        }

        if (mUiName != null) {
            mData.put(UI_NAME_KEY, mUiName);
        }

        if (mNumberOfItems != null) {
            mData.put(NUMBER_OF_ITEMS_KEY, mNumberOfItems);
        }

        if (mElementType != null) {
            mData.put(ELEMENT_TYPE_KEY, mElementType);
        }

        if (mParentallyBlockedItems != null) {
            mData.put(PARENTALLY_BLOCKED_ITEMS_KEY, mParentallyBlockedItems);
        }

        if (mEntitledItems != null) {
            mData.put(ENTITLED_ITEMS_KEY, mEntitledItems);
        }

        if (mElementIndex != null) {
            mData.put(ELEMENT_INDEX_KEY, mElementIndex);
        }

        if (elementIntValue != null) {
            mData.put(ELEMENT_INT_VALUE_KEY, elementIntValue);
        }

        if (elementStringValue != null) {
            mData.put(ELEMENT_STRING_VALUE_KEY, elementStringValue);
        }

        return mData;
    }

    public void setElementIndex(Integer elementIndex) {
        mElementIndex = elementIndex;
    }

    public void setElementIntValue(Integer elementIntValue) {
        this.elementIntValue = elementIntValue;
    }

    public void setElementStringValue(String elementStringValue) {
        this.elementStringValue = elementStringValue;
    }

    public void setElementType(String elementType) {
        mElementType = elementType;
    }

    public void setEntitledItems(String entitledItems) {
        mEntitledItems = entitledItems;
    }

    public void setNumberOfItems(Integer numberOfItems) {
        mNumberOfItems = numberOfItems;
    }

    public void setParentallyBlockedItems(String parentallyBlockedItems) {
        mParentallyBlockedItems = parentallyBlockedItems;
    }

    public void setStandardizedName(String standardizedName) {
        mStandardizedName = standardizedName;
    }

    public void setUiName(String uiName) {
        mUiName = uiName;
    }

    /**
     * All nine fields are immutable String or Integer values, so copying the references gives a
     * clone that shares no mutable state with the source.
     */
    public static Elements deepCopy(Elements elements) {
        if (elements == null) {
            return null;
        }

        Elements clonedElement = new Elements();

        clonedElement.setStandardizedName(elements.getStandardizedName());

        clonedElement.setUiName(elements.getUiName());

        clonedElement.setNumberOfItems(elements.getNumberOfItems());

        clonedElement.setElementType(elements.getElementType());

        clonedElement.setParentallyBlockedItems(elements.getParentallyBlockedItems());

        clonedElement.setEntitledItems(elements.getEntitledItems());

        clonedElement.setElementIndex(elements.getElementIndex());

        clonedElement.setElementIntValue(elements.getElementIntValue());

        clonedElement.setElementStringValue(elements.getElementStringValue());

        return clonedElement;
    }

    /**
     * Fields that are null in data leave this object's values alone: with this {uiName "Home",
     * numberOfItems 5} and data {numberOfItems 7}, the result is uiName "Home", numberOfItems 7. A
     * null data is ignored, and this method cannot clear a field. mData is not touched here; it
     * picks up the changes on the next getData call.
     */
    public void putAll(Elements data) {

        if (data != null) {

            if (data.getStandardizedName() != null) {

                this.mStandardizedName = data.getStandardizedName();
            }

            if (data.getUiName() != null) {

                this.mUiName = data.getUiName();
            }

            if (data.getNumberOfItems() != null) {

                this.mNumberOfItems = data.getNumberOfItems();
            }

            if (data.getElementType() != null) {

                this.mElementType = data.getElementType();
            }

            if (data.getParentallyBlockedItems() != null) {

                this.mParentallyBlockedItems = data.getParentallyBlockedItems();
            }

            if (data.getEntitledItems() != null) {

                this.mEntitledItems = data.getEntitledItems();
            }

            if (data.getElementIndex() != null) {

                this.mElementIndex = data.getElementIndex();
            }

            if (data.getElementIntValue() != null) {

                this.elementIntValue = data.getElementIntValue();
            }

            if (data.getElementStringValue() != null) {

                this.elementStringValue = data.getElementStringValue();
            }
        }
    }

}
