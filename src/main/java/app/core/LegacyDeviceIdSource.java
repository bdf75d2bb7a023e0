package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random device id made on first use and kept in the SDK's preferences from then on.
 */
public class LegacyDeviceIdSource implements DeviceIdProvider {
    private static final String KEY = "legacyDeviceId:String";
    private final SharedPreferences prefs;

    public LegacyDeviceIdSource(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("SpeedtestSDKDeviceId", Context.MODE_PRIVATE);
    }

    @Override
    public synchronized String getDeviceId() {
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
