/*
 * Connection kinds the network monitor switches between; tag() gives the short string that is
 * recorded and reported.
 */
package com.torlelor.asset.pipeline.network;

public enum NetworkState {

    CONNECTION_TYPE_OFFLINE("offline"),
    CONNECTION_TYPE_WIFI("wifi"),
    CONNECTION_TYPE_CELLULAR("cell"),
    CONNECTION_TYPE_WIRED("wired");

    private String mName;

    NetworkState(final String name) {
        this.mName = name;
    }

    public String tag() {
        return this.mName;
    }
}
