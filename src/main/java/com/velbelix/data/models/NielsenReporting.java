package com.velbelix.data.models;

import com.velbelix.data.gson.GsonMappedWithToString;

public class NielsenReporting extends GsonMappedWithToString {
    /** Whether Nielsen measures the stream (its products) and may use the device's location. */
    private Boolean metrics;
    private Boolean locations;

    public Boolean getMetrics() { return metrics; }
    public Boolean getLocations() { return locations; }
}
