package com.torlelor.asset.pipeline.state;

import com.torlelor.asset.pipeline.base.BaseModel;

import java.util.HashMap;

/**
 * The view section of the state: what the current page has put into it.
 */
public class View extends BaseModel {

    public View() {
    }

    public static View deepCopy(View source) {
        View copy = new View();
        copy.mData = new HashMap<>(source.mData);
        return copy;
    }

    @Override
    public HashMap<String, Object> getData() {
        return mData;
    }
}
