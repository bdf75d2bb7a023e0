package com.torlelor.asset.pipeline.message;

import com.torlelor.asset.pipeline.base.BaseModel;

import java.util.HashMap;

/**
 * The billing section of an operation.
 */
public class Billing extends BaseModel {

    public Billing() {
    }

    public static Billing deepCopy(Billing source) {
        Billing copy = new Billing();
        copy.mData = new HashMap<>(source.mData);
        return copy;
    }

    @Override
    public HashMap<String, Object> getData() {
        return mData;
    }
}
