package com.velbelix.data.models.unified;

import com.google.gson.annotations.SerializedName;
import com.velbelix.data.gson.GsonMappedWithToString;

import java.io.Serializable;

/**
 * One way to watch an event (a linear airing, on demand, a recording ...) with its properties.
 */
public class UnifiedStream extends GsonMappedWithToString implements Serializable {

    public enum UnifiedStreamType {
        UNDEFINED,
        @SerializedName("LINEAR") LINEAR,
        @SerializedName("LINEAR_QAM") LINEAR_QAM,
        @SerializedName("ONDEMAND") ONDEMAND,
        @SerializedName("ONLINE_ONDEMAND") ONLINE_ONDEMAND,
        @SerializedName("DVR") DVR,
        @SerializedName("CDVR") CDVR
    }

    private UnifiedStreamType type = UnifiedStreamType.UNDEFINED;
    private UnifiedStreamProperties streamProperties = new UnifiedStreamProperties();
    private UnifiedNetwork network;

    public UnifiedStreamType getType() {
        return type;
    }

    public UnifiedStreamProperties getStreamProperties() {
        return streamProperties;
    }

    public UnifiedNetwork getNetwork() {
        return network;
    }
}
