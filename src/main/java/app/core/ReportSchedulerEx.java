package app.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The permissions the SDK's reports depend on, and whether the app holds each.
 */
public class ReportSchedulerEx {
    private final LocationPermissionProvider permissions;
    private final Context context;

    public ReportSchedulerEx(LocationPermissionProvider permissions, Context context) {
        this.permissions = permissions;
        this.context = context;
    }

    public ReportableLog getPermissions() {
        JSONObject json = new JSONObject();
        try {
            json.put("location", permissions.hasLocationPermission());
            json.put(Manifest.permission.READ_PHONE_STATE, isGranted(Manifest.permission.READ_PHONE_STATE));
            json.put(Manifest.permission.ACCESS_COARSE_LOCATION, isGranted(Manifest.permission.ACCESS_COARSE_LOCATION));
            json.put(Manifest.permission.ACCESS_FINE_LOCATION, isGranted(Manifest.permission.ACCESS_FINE_LOCATION));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                json.put(Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                        isGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION));
            }
        } catch (JSONException e) {
            ErrorReporter.logException(e);
        }
        String text = json.toString();
        return () -> text;
    }

    private boolean isGranted(String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
