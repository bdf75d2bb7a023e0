package com.torlelor.asset.pipeline.state;

import com.torlelor.asset.pipeline.base.BaseModel;

import java.util.HashMap;

/**
 * The referrer section of the state: what the referring app has put into it.
 */
public class Referrer extends BaseModel {

    public Referrer() {
    }

    public static Referrer deepCopy(Referrer source) {
        Referrer copy = new Referrer();
        copy.mData = new HashMap<>(source.mData);
        return copy;
    }

    @Override
    public HashMap<String, Object> getData() {
        return mData;
    }
}
