package app.core;

import com.dranenor.speedtestengine.reporting.JsonReportBuilder;
import com.dranenor.speedtestengine.reporting.models.JsonFactory;
import com.dranenor.speedtestengine.reporting.models.AddressModelContainer.AddressWrapper.GeocodedAddress;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The location fields of one report section (a path such as start.location): reads its
 * coordinates, reverse-geocodes them and writes the address beside them under "address".
 */
public class FieldSet {
    private final GeocoderProvider geocoderProvider;
    private final List<String> path;
    private double latitude;
    private double longitude;
    private GeocodedAddress address;

    public FieldSet(GeocoderProvider geocoderProvider, List<String> path) {
        this.geocoderProvider = geocoderProvider;
        this.path = path;
    }

    /** True when the report holds both coordinates at the path. */
    public Boolean evaluate(ReportCallback report) {
        JSONObject node = report.toJson();
        for (String key : path) {
            node = node.optJSONObject(key);
            if (node == null) {
                return false;
            }
        }
        if (!node.has("latitude") || !node.has("longitude")) {
            return false;
        }
        latitude = node.optDouble("latitude");
        longitude = node.optDouble("longitude");
        return true;
    }

    /** Blocking lookup; true when it gave an address (or the error it met). */
    public Boolean resolve(Boolean enabled) {
        if (!enabled) {
            return false;
        }
        address = GeocodedAddress.geocode(geocoderProvider, latitude, longitude);
        return address != null;
    }

    public void apply(Boolean enabled, ReportCallback report) {
        if (!enabled || address == null) {
            return;
        }
        List<String> addressPath = new ArrayList<>(path);
        addressPath.add("address");
        JSONObject root = report.toJson();
        JsonReportBuilder.wrap(root).merge(JsonReportBuilder.buildJson(
                JsonFactory.toJsonObject(address), addressPath.toArray(new String[0])));
        report.onReport(root);
    }
}
