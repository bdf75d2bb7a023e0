/*
 * Static PackageManager queries about installed packages and this app. Most of them turn a failed
 * lookup into a fallback value instead of throwing: an empty array, -1, false, the package name, a
 * fallback icon or a failure result.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.pm.PackageInfoCompat;

public class PackageUtils
{
    public static boolean canHandleIntent(Context context, Intent intent)
    {
        PackageManager pm = context.getPackageManager();

        // True when at least one activity resolves the intent; the query passes flags 0.
        return !pm.queryIntentActivities(intent, 0).isEmpty();
    }

    public static @NonNull String[] getRequestedPermissions(Context context, String packageName)
    {
        PackageManager pm = context.getPackageManager();

        try {
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            // A package that requests no permissions has null requestedPermissions, which is
            // returned here as an empty array.
            return info.requestedPermissions != null ? info.requestedPermissions : new String[] {};
        } catch (Exception e) {
            ErrorReporter.report(e);
            return new String[] {};
        }
    }

    public static long getFirstInstallTime(Context context, String package_)
    {
        // Stays -1 for an unknown package, because NameNotFoundException is swallowed below.
        long installTime = -1;
        PackageManager pm = context.getPackageManager();

        try {
            PackageInfo ai = pm.getPackageInfo(package_, 16384);
            installTime = ai.firstInstallTime;
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        return installTime;
    }

    public static boolean isPackageInstalled(Context context, String packageName)
    {
        PackageManager pm = context.getPackageManager();
        try {
            // The flag only controls which details get filled in. The outcome depends on whether
            // the lookup throws NameNotFoundException for an unknown package.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    public static @NonNull String getAppLabel(Context context, String packageName)
    {
        PackageManager pm = context.getPackageManager();
        // Starts as the package name, so an unknown package still yields a non-null label.
        String label = packageName;

        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            label = (String)pm.getApplicationLabel(info);
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        return label;
    }

    public static @Nullable Drawable getAppIcon(Context context, String packageName, @DrawableRes int fallback)
    {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Reached only for an unknown package. AppCompatResources.getDrawable may still return
        // null here.
        return AppCompatResources.getDrawable(context, fallback);
    }

    @NonNull
    public static SignalResult getVersionCode(Context context) {
        try {
            return SignalResult.success(
                    Long.valueOf(PackageInfoCompat.getLongVersionCode(
                            context
                                    .getPackageManager()
                                    .getPackageInfo(context.getPackageName(), 0)
                    ))
            );
        } catch (PackageManager.NameNotFoundException e) {
            return SignalResult.failure(e);
        }
    }
}
