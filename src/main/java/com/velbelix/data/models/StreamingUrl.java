/*
 * Holds the reply to a stream request as read by Gson: the playback URL, DRM data, codecs, token
 * timing, location checks and error details. The no-argument constructor marks a result as
 * successful, while the ErrorCodeKey constructor and the session-limit factory build local results
 * that have no URL. The aegis value can arrive either as a plain string or as a JSON object, and
 * getAegis and getAegisToken each return null unless it has the shape they expect. creationTime is
 * stamped when the object is built and is never written to JSON.
 */
package com.velbelix.data.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;
import com.velbelix.data.gson.GsonMappedWithToString;
import com.velbelix.data.models.errors.ErrorCodeKey;
import com.velbelix.persistence.entities.AegisV5;

/**
 * URL to access video content
 **/
public class StreamingUrl extends GsonMappedWithToString {

    /**
     * Location facts that came with the stream reply. Only the boolean flags have getters, so the
     * zip and state strings are not readable through this class.
     */
    public static class InitLocation {
        private boolean behindOwnModem;
        private String geoZip;
        private boolean inMarket;
        private boolean inUS;
        private boolean inUsOrTerritory;
        private String serviceZip;
        private String stateAbbr;
        private boolean usingDefaultLocation;

        public boolean isBehindOwnModem() {
            return this.behindOwnModem;
        }

        public boolean isInMarket() {
            return this.inMarket;
        }

        public boolean isInUS() {
            return this.inUS;
        }

        public boolean isInUsOrTerritory() {
            return this.inUsOrTerritory;
        }

        public boolean isUsingDefaultLocation() {
            return this.usingDefaultLocation;
        }
    }

    /**
     * Declared as Object so Gson keeps whichever JSON shape arrives: a JSON string stays a String
     * and a JSON object becomes a LinkedTreeMap.
     */
    @SerializedName("aegis")
    private Object                  aegis;
    @SerializedName("aegisCount")
    private int                     aegisCount;
    private String                  altContent;
    private String                  audioCodec;
    private String                  audioFormat;
    private boolean                 dai;
    private String                  drmContentId;
    @SerializedName("drm")
    private String                  drmString;
    private ErrorCodeKey            errorCodeKey;
    private InitLocation            initLocation;
    private String                  jwtToken;
    private String                  outputFeedId;
    /**
     * Reading accepts either key spelling, and writing uses "stream_url".
     */
    @SerializedName(value = "stream_url", alternate = "streamUrl")
    private String                  streamUrl;
    private StreamingUrlError       streamingUrlError;
    @SerializedName("token_refresh_seconds")
    private int                     tokenRefreshSeconds;
    private boolean                 tooManySessions;
    private String                  videoCodec;
    private String                  videoFormat;
    private boolean                 success;
    /**
     * Set when the object is built, which includes Gson building it through the no-argument
     * constructor. Being transient keeps it out of JSON in both directions.
     */
    private final transient long    creationTime = System.currentTimeMillis();

    /**
     * Defaults to true, so a parsed reply counts as successful unless its JSON carries a "success"
     * value that overrides this.
     */
    public StreamingUrl() {
        this.success = true;
    }

    /**
     * Local result for the session-limit case. success stays true and streamUrl stays null, so in
     * this case only tooManySessions tells it apart from a real URL.
     */
    public static StreamingUrl newInstanceWithTooManySessions() {
        StreamingUrl url = new StreamingUrl();
        url.tooManySessions = true;
        return url;
    }

    public String getAegis() {
        if (this.aegis instanceof String) {
            return (String) aegis;
        }
        return null;
    }

    /**
     * Rebuilds a typed AegisV5 by writing the map back to JSON and parsing that JSON again with a
     * fresh default Gson, so each call returns a new object. A string or null aegis gives null.
     */
    public AegisV5 getAegisToken() {
        if (this.aegis instanceof LinkedTreeMap) {
            Gson gson = new Gson();
            return gson.fromJson(gson.toJson(this.aegis), AegisV5.class);
        } else {
            return null;
        }
    }

    /**
     * Failure result: success is false and only the error key is set, so every stream field stays
     * at its default.
     */
    public StreamingUrl(ErrorCodeKey errorCodeKey) {
        this.errorCodeKey = errorCodeKey;
        this.success = false;
    }

    public int getAegisCount() {
        return aegisCount;
    }

    public String getAltContent() {
        return altContent;
    }

    public String getAudioCodec() {
        return audioCodec;
    }

    public String getAudioFormat() {
        return audioFormat;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public String getDrmContentId() {
        return drmContentId;
    }

    public String getDrmString() {
        return drmString;
    }

    public ErrorCodeKey getErrorCodeKey() {
        return errorCodeKey;
    }

    public InitLocation getInitLocation() {
        return initLocation;
    }

    public String getJwtToken() {
        return jwtToken;
    }

    public String getOutputFeedId() {
        return outputFeedId;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public StreamingUrlError getStreamingUrlError() {
        return streamingUrlError;
    }

    public int getTokenRefreshSeconds() {
        return tokenRefreshSeconds;
    }

    public String getVideoCodec() {
        return videoCodec;
    }

    public String getVideoFormat() {
        return videoFormat;
    }

    public boolean isDAI() {
        return dai;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isTooManySessions() {
        return tooManySessions;
    }

    public void setAegisCount(int aegisCount) {
        this.aegisCount = aegisCount;
    }

    public void setErrorCodeKey(ErrorCodeKey errorCodeKey) {
        this.errorCodeKey = errorCodeKey;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public void setStreamingUrlError(StreamingUrlError streamingUrlError) {
        this.streamingUrlError = streamingUrlError;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
