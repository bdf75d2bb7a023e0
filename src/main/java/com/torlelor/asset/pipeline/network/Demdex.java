/*
 * Data holder for a Gson-mapped JSON object with dcs_region, tid and uuid fields.
 */
package com.torlelor.asset.pipeline.network;

import com.google.gson.annotations.SerializedName;

public class Demdex {

    /**
     * Gson maps the JSON name dcs_region onto this field; it stays 0 when absent.
     */
    @SerializedName("dcs_region")
    private int dcsRegion;

    private String tid;

    private String uuid;

    public int getDcsRegion() {
        return dcsRegion;
    }

    public String getTid() {
        return tid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setDcsRegion(final int dcsRegion) {
        this.dcsRegion = dcsRegion;
    }

    public void setTid(final String tid) {
        this.tid = tid;
    }

    public void setUuid(final String uuid) {
        this.uuid = uuid;
    }
}
