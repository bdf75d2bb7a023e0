package com.torlelor.asset.pipeline.message;

import com.torlelor.asset.pipeline.base.BaseModel;

import java.util.HashMap;

/**
 * ACN Asset Pipeline Message Selected Model
 * <p/>
 */
public class Selected extends BaseModel {

    static final String INDEX_KEY = "index";
    static final String VIEW_ELEMENT_NAME_KEY = "viewElementName";
    private Integer mIndex;
    private String mViewElementName = null;

    public Selected() {
    }

    /**
     * An index of 0 is written; only a null index or view element name is left out. Earlier values
     * stay in mData after a field is set to null.
     */
    @Override
    public HashMap<String, Object> getData() {
        if (mIndex != null) {
            mData.put(INDEX_KEY, mIndex);
        }

        if (mViewElementName != null) {
            mData.put(VIEW_ELEMENT_NAME_KEY, mViewElementName);
        }

        return mData;
    }

    /**
     * @param index           Integer position of the item in the array that the user selected.
     * @param viewElementName A String value specifying the element position on the video.
     */
    public Selected(Integer index, String viewElementName) {
        mIndex = index;
        mViewElementName = viewElementName;

    }

    /*****
     * Getters
     */
    public Integer getIndex() {
        return mIndex;
    }

    public String getViewElementName() {

        return mViewElementName;
    }

    /*******
     * Setters
     */
    public void setIndex(Integer index) {
        mIndex = index;
    }

    public void setViewElementName(String viewElementName) {

        mViewElementName = viewElementName;
    }
}
