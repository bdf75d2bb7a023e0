package com.torlelor.asset.pipeline.message;

import com.torlelor.asset.pipeline.base.BaseModel;
import com.torlelor.asset.pipeline.state.Api;

import java.util.HashMap;

/**
 * The application section of a message: the error it reports and the API call it came from.
 */
public class Application extends BaseModel {

    private static final String ERROR_KEY = "error";
    private static final String API_KEY = "api";

    private Error mError;
    private Api mApi;

    public Application(Error error) {
        mError = error;
    }

    public Application(Error error, Api api) {
        mError = error;
        mApi = api;
    }

    @Override
    public HashMap<String, Object> getData() {
        if (mError != null && !mError.getData().isEmpty()) mData.put(ERROR_KEY, mError.getData());
        if (mApi != null && !mApi.getData().isEmpty()) mData.put(API_KEY, mApi.getData());
        return mData;
    }

    public Error getError() {
        return mError;
    }

    public Api getApi() {
        return mApi;
    }
}
