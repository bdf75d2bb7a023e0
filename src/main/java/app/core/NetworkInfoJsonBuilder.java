/*
 * Serializes the active network to JSON and adds a metered flag. It returns null when no network
 * is active. Otherwise it takes the object built by NetworkInfoSerializer and adds "metered"
 * through a JsonSerializer whose error messages are tagged ActiveNetworkInfoToJson.
 */
package app.core;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.net.ConnectivityManagerCompat;

import org.json.JSONObject;

public final class NetworkInfoJsonBuilder {
    private final NetworkInfoSerializer networkInfoSerializer;
    private final JsonSerializer serializer;

    public NetworkInfoJsonBuilder(NetworkInfoSerializer networkInfoSerializer) {
        this.networkInfoSerializer = networkInfoSerializer;
        this.serializer = new JsonSerializer("ActiveNetworkInfoToJson");
    }

    public final JSONObject toJson(ConnectivityManager connectivityManager) {
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return null;
        }
        JSONObject json = this.networkInfoSerializer.toJson(activeNetworkInfo);
        // Boolean is among JsonSerializer's allowed types, so this value passes the type check and
        // is put directly.
        this.serializer.putIfAllowed(json, "metered", Boolean.valueOf(ConnectivityManagerCompat.isActiveNetworkMetered(connectivityManager)));
        return json;
    }
}
