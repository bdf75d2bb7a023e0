package com.torlelor.asset.pipeline.state;

import com.torlelor.asset.pipeline.base.BaseModel;

import java.util.HashMap;

/**
 * The impression section of the state: what the impression shown has put into it.
 */
public class Impression extends BaseModel {

    public Impression() {
    }

    public static Impression deepCopy(Impression source) {
        Impression copy = new Impression();
        copy.mData = new HashMap<>(source.mData);
        return copy;
    }

    @Override
    public HashMap<String, Object> getData() {
        return mData;
    }
}
