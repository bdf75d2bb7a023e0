package com.torlelor.asset.pipeline.bulk;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.base.BaseModel;

import java.util.HashMap;

/**
 * The visit's network connection: its type (wifi, cell, wired or offline) and, where known, the
 * carrier, the network name and the signal. Only set values go into the data.
 */
public class Connection extends BaseModel {

    private String mType;
    private final String mCarrier;
    private final String mNetworkName;
    private final String mBssid;
    private final String mSignalStrength;

    public Connection(String type, String carrier, String networkName, String bssid, String signalStrength) {
        mType = type;
        mCarrier = carrier;
        mNetworkName = networkName;
        mBssid = bssid;
        mSignalStrength = signalStrength;
    }

    @Override
    public HashMap<String, Object> getData() {
        putIfSet("type", mType);
        putIfSet("carrier", mCarrier);
        putIfSet("networkName", mNetworkName);
        putIfSet("bssid", mBssid);
        putIfSet("signalStrength", mSignalStrength);
        return mData;
    }

    private void putIfSet(String key, String value) {
        if (value != null) mData.put(key, value);
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    /**
     * Sets the type here and on the persisted visit's connection.
     */
    public void persistConnectionType(String type) {
        mType = type;
        Visit persisted = Analytics.getInstance().getPersisted().getVisit();
        if (persisted.getConnection() != this) persisted.getConnection().setType(type);
    }
}
