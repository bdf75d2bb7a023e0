package com.torlelor.asset.pipeline.state;

import com.torlelor.asset.pipeline.base.BaseModel;

import java.util.HashMap;

/**
 * The ad section of the state: what the ad being played has put into it.
 */
public class Ad extends BaseModel {

    public Ad() {
    }

    public static Ad deepCopy(Ad source) {
        Ad copy = new Ad();
        copy.mData = new HashMap<>(source.mData);
        return copy;
    }

    @Override
    public HashMap<String, Object> getData() {
        return mData;
    }
}
