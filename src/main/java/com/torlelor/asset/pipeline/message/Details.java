package com.torlelor.asset.pipeline.message;

import com.torlelor.asset.pipeline.base.BaseModel;

import java.util.HashMap;

/**
 * The details section of a content.
 */
public class Details extends BaseModel {

    public Details() {
    }

    public static Details deepCopy(Details source) {
        Details copy = new Details();
        copy.mData = new HashMap<>(source.mData);
        return copy;
    }

    @Override
    public HashMap<String, Object> getData() {
        return mData;
    }
}
