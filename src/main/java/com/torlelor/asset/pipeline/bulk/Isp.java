/*
 * Carries one traffic origin id and exposes it through getData for the pipeline's data model.
 */
package com.torlelor.asset.pipeline.bulk;

import com.torlelor.asset.pipeline.base.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class Isp extends BaseModel {

    @SerializedName(TRAFFIC_ORIGIN_ID_KEY)
    private String trafficOriginId;

    public Isp(String trafficOriginId){
        this.trafficOriginId = trafficOriginId;
    }

    public Isp(){
        super();
    }

    public String getTrafficOriginId() {
        return trafficOriginId;
    }

    public void setTrafficOriginId(String trafficOriginId) {
        this.trafficOriginId = trafficOriginId;
    }

    @Override
    public HashMap<String, Object> getData() {
        // Writes into the inherited mData rather than a fresh map, so every call returns that same
        // map object. A null id adds nothing, and an entry put by an earlier call stays.
        if (trafficOriginId != null) {
            mData.put(TRAFFIC_ORIGIN_ID_KEY, trafficOriginId);
        }
        return mData;
    }

    /**
     * KEYS
     */
    static final String TRAFFIC_ORIGIN_ID_KEY = "trafficOriginId";
}
