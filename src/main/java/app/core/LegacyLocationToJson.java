package app.core;

import android.location.Location;

import org.json.JSONObject;

/**
 * LocationToJson for API levels below 26, which have no vertical, speed or bearing accuracy.
 */
public class LegacyLocationToJson extends LocationToJson {
    public LegacyLocationToJson(Clock clock, String tag) {
        super(clock, tag);
    }

    @Override
    protected void addAccuracies(JSONObject json, Location location) {
    }
}
