package com.velbelix.data.models.unified;

import com.velbelix.data.gson.GsonMappedWithToString;

public class UnifiedNetwork extends GsonMappedWithToString {
    private String imageUri;
    private String callsign;
    private String name;
    private String logoUriLightBg;
    private String logoUriDarkBg;

    public String getCallsign() {
        return callsign;
    }

    public String getImageUri() {
        return imageUri;
    }

    public String getName() { return name; }
    public String getLogoUriLightBg() { return logoUriLightBg; }
    public String getLogoUriDarkBg() { return logoUriDarkBg; }
}
