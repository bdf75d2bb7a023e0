package com.velbelix.data.models.unified;

import com.velbelix.data.gson.GsonMappedWithToString;

public class UnifiedNetwork extends GsonMappedWithToString {
    private String imageUri;
    private String callsign;

    public String getCallsign() {
        return callsign;
    }

    public String getImageUri() {
        return imageUri;
    }
}
