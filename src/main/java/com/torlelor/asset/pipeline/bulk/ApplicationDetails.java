package com.torlelor.asset.pipeline.bulk;

import com.torlelor.asset.pipeline.base.BaseModel;

import java.util.HashMap;

/**
 * The app the visit runs in.
 */
public class ApplicationDetails extends BaseModel {

    private final String mApplicationName;
    private final String mApplicationType;
    private final String mAppVersion;

    public ApplicationDetails(String applicationName, String applicationType, String appVersion) {
        mApplicationName = applicationName;
        mApplicationType = applicationType;
        mAppVersion = appVersion;
    }

    @Override
    public HashMap<String, Object> getData() {
        if (mApplicationName != null) mData.put("applicationName", mApplicationName);
        if (mApplicationType != null) mData.put("applicationType", mApplicationType);
        if (mAppVersion != null) mData.put("appVersion", mAppVersion);
        return mData;
    }

    public String getApplicationName() {
        return mApplicationName;
    }

    public String getApplicationType() {
        return mApplicationType;
    }

    public String getAppVersion() {
        return mAppVersion;
    }
}
