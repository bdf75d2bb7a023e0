/*
 * Holds a rental's playback details as Gson reads them: content id, stream address, token and a
 * boolean flag. Only the token can be changed afterwards.
 */
package com.velbelix.data.models.tvod;

import com.google.gson.annotations.SerializedName;

public class TvodRental{
    private String drmContentId;

    /**
     * Maps the JSON key stream_url onto this camel-case field; the other fields use their own
     * names as keys.
     */
    @SerializedName("stream_url")
    private String streamUrl;
    private String jwtToken;
    private boolean dai;

    public String getDrmContentId() {
        return drmContentId;
    }

    public String getJwtToken() {
        return jwtToken;
    }

    public void setJwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public boolean isDai() {
        return dai;
    }
}
