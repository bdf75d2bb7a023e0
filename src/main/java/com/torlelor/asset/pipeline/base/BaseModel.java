package com.torlelor.asset.pipeline.base;

import java.util.HashMap;

/**
 * Base of the pipeline payload models: each writes its set fields into mData and returns it from
 * getData().
 */
public abstract class BaseModel {

    protected HashMap<String, Object> mData = new HashMap<>();

    public abstract HashMap<String, Object> getData();
}
