/*
 * Builds a JSON object whose lastKnownLocations array holds the last known fix of each enabled
 * provider except passive. Fixes are serialized with LocationToJson on O and later, or
 * LegacyLocationToJson before that. When the provider list is null or location permission is
 * missing, the array stays empty but is still written.
 */
package app.core;

import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LocationJsonConverter {
    private final Clock context;
    private final PermissionSource settings;
    private final JsonSerializer serializer;

    public LocationJsonConverter(Clock context, PermissionSource settings) {
        this.context = context;
        this.settings = settings;
        serializer = new JsonSerializer("LocationManagerToJson");
    }

    public final JSONObject toJson(LocationManager manager) {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();

        List<String> providers = manager.getProviders(true);
        // settings is cast to PermissionChecker, so the PermissionSource passed in must be one.
        if (providers != null && ((PermissionChecker) settings).hasLocationPermission()) {
            for (String locationProvider : providers) {
                if ("passive".equals(locationProvider)) {
                    continue;
                }

                // getLastKnownLocation may return null, and that null is passed on to the
                // converter's toJson.
                Location location = manager.getLastKnownLocation(locationProvider);

                Clock clock = context;

                array.put((SdkVersion.getSdkInt() < Build.VERSION_CODES.O
                        ? new LegacyLocationToJson(clock, "LocationToJsonV17")
                        : new LocationToJson(clock)).toJson(location));
            }
        }

        serializer.putIfNotNull(object, "lastKnownLocations", array);

        return object;
    }
}
