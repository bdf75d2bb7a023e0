/*
 * Holds one external app entry for Gson (vendor, name and status under JSON keys), and getData
 * returns only the fields that are non-null.
 */
package com.torlelor.asset.pipeline.bulk;

import com.torlelor.asset.pipeline.base.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class ExternalApps extends BaseModel {

    /**
     * These keys are shared by the Gson annotations and getData, so both forms use the same names.
     */
    static final String APP_VENDOR_KEY = "appVendor";
    static final String APP_NAME_KEY = "appName";
    static final String APP_STATUS_KEY = "appStatus";

    @SerializedName(APP_VENDOR_KEY)
    private String appVendor;

    @SerializedName(APP_NAME_KEY)
    private String appName;

    @SerializedName(APP_STATUS_KEY)
    private String appStatus;

    /**
     * Each call makes a new map; an object made with the no-argument constructor and no setter
     * calls yields an empty one.
     */
    @Override
    public HashMap<String, Object> getData() {
        HashMap<String, Object> returnData = new HashMap<>();
        if(appVendor!=null)returnData.put(APP_VENDOR_KEY,appVendor);
        if(appName!=null)returnData.put(APP_NAME_KEY,appName);
        if(appStatus!=null)returnData.put(APP_STATUS_KEY,appStatus);
        return returnData;
    }

    public ExternalApps(){}

    /**
     * Leaves status null, so getData for this object carries only vendor and name, each only if it
     * is non-null.
     */
    public ExternalApps(String externalVendor, String externalApp){
        this.appVendor = externalVendor;
        this.appName = externalApp;
    }

    public ExternalApps(String externalVendor, String externalApp, String status){
        this.appVendor = externalVendor;
        this.appName = externalApp;
        this.appStatus = status;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppStatus() {
        return appStatus;
    }

    public String getAppVendor() {
        return appVendor;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppStatus(String appStatus) {
        this.appStatus = appStatus;
    }

    public void setAppVendor(String appVendor) {
        this.appVendor = appVendor;
    }
}
