package app.core;

import android.net.NetworkInfo;

import org.json.JSONObject;

/**
 * A NetworkInfo as JSON: type, subtype, state, connectivity and roaming.
 */
public class NetworkInfoSerializer {
    private final JsonSerializer serializer = new JsonSerializer("NetworkInfoToJson");

    @SuppressWarnings("deprecation")
    public JSONObject toJson(NetworkInfo networkInfo) {
        JSONObject json = serializer.objectWithClassName(networkInfo);
        serializer.putIfNotNull(json, "type", networkInfo.getType());
        serializer.putIfNotNull(json, "typeName", networkInfo.getTypeName());
        serializer.putIfNotNull(json, "subtype", networkInfo.getSubtype());
        serializer.putIfNotNull(json, "subtypeName", networkInfo.getSubtypeName());
        serializer.putIfNotNull(json, "state", String.valueOf(networkInfo.getState()));
        serializer.putIfNotNull(json, "detailedState", String.valueOf(networkInfo.getDetailedState()));
        serializer.putIfNotNull(json, "connected", networkInfo.isConnected());
        serializer.putIfNotNull(json, "roaming", networkInfo.isRoaming());
        serializer.putIfNotNull(json, "extraInfo", networkInfo.getExtraInfo());
        return json;
    }
}
