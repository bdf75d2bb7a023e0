package app.core;

import android.location.Location;

import org.json.JSONObject;

/**
 * A location fix as report JSON: position, accuracy, provider, fix time and its age on the clock.
 * A null fix gives null.
 */
public class LocationToJson {
    protected final Clock clock;
    protected final JsonSerializer serializer;

    public LocationToJson(Clock clock) {
        this(clock, "LocationToJson");
    }

    protected LocationToJson(Clock clock, String tag) {
        this.clock = clock;
        this.serializer = new JsonSerializer(tag);
    }

    public JSONObject toJson(Location location) {
        if (location == null) return null;
        JSONObject json = new JSONObject();
        serializer.putIfNotNull(json, "latitude", location.getLatitude());
        serializer.putIfNotNull(json, "longitude", location.getLongitude());
        serializer.putIfNotNull(json, "provider", location.getProvider());
        serializer.putIfNotNull(json, "time", location.getTime());
        serializer.putIfNotNull(json, "ageMillis",
                clock.getElapsedTimeMs() - location.getElapsedRealtimeNanos() / 1_000_000L);
        if (location.hasAccuracy()) serializer.putIfNotNull(json, "accuracy", location.getAccuracy());
        if (location.hasAltitude()) serializer.putIfNotNull(json, "altitude", location.getAltitude());
        if (location.hasSpeed()) serializer.putIfNotNull(json, "speed", location.getSpeed());
        if (location.hasBearing()) serializer.putIfNotNull(json, "bearing", location.getBearing());
        addAccuracies(json, location);
        return json;
    }

    /** The vertical, speed and bearing accuracies (API 26+). */
    protected void addAccuracies(JSONObject json, Location location) {
        if (location.hasVerticalAccuracy()) {
            serializer.putIfNotNull(json, "verticalAccuracy", location.getVerticalAccuracyMeters());
        }
        if (location.hasSpeedAccuracy()) {
            serializer.putIfNotNull(json, "speedAccuracy", location.getSpeedAccuracyMetersPerSecond());
        }
        if (location.hasBearingAccuracy()) {
            serializer.putIfNotNull(json, "bearingAccuracy", location.getBearingAccuracyDegrees());
        }
    }
}
