/*
 * Answers capability questions for analytics code. Static methods check runtime permissions, the
 * usage-stats app op, carrier privileges and Play Services availability from any Context.
 * Instances keep a Context and LocationManager to serve the BridgePermissionHelper calls and the
 * device-wide location-setting checks. A static test override replaces the usage-stats answer for
 * every caller until it is reset to null.
 */
package com.velbelix.cm.analytics.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Process;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.velbelix.cm.analytics.bridge.BridgePermissionHelper;

public class PermissionHelper implements BridgePermissionHelper
{
   public static final String READ_PRIVILEGED_PHONE_STATE = "android.permission.READ_PRIVILEGED_PHONE_STATE";
   @Nullable private static Boolean usageStatsPermissionOverride;
   private final Context context;
   private final LocationManager locationManager;

   public PermissionHelper(@NonNull Context context)
   {
      this.context = context;
      this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
   }

   /**
    * Below API 29 this returns false without any permission check, because the permission only
    * exists from that level on.
    */
   public static boolean hasBackgroundLocationPermission(Context context)
   {
      return !(Build.VERSION.SDK_INT < 29) && hasPermission(context, "android.permission.ACCESS_BACKGROUND_LOCATION");
   }

   public static boolean hasCarrierPrivileges(@NonNull TelephonyManager manager)
   {
      return manager.hasCarrierPrivileges();
   }

   /**
    * Checks run in a fixed order: API level, then the test override, then the app op. Modes such
    * as ignored or errored give false.
    */
   public static boolean hasPackageUsageStatsPermission(Context context)
   {
      if (Build.VERSION.SDK_INT < 23)
      {
         return false;
      }

      if (usageStatsPermissionOverride != null) // Allows us to test the behavior with and without this permission
      {                                        // on a device where we always have the permission
         return usageStatsPermissionOverride;
      }

      AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
      int mode = appOps.checkOpNoThrow("android:get_usage_stats", Process.myUid(), context.getPackageName());

      if (mode == AppOpsManager.MODE_DEFAULT)
      {
         // MODE_DEFAULT leaves the decision to the granted state of the manifest permission.
         return (context.checkCallingOrSelfPermission("android.permission.PACKAGE_USAGE_STATS") == PackageManager.PERMISSION_GRANTED);
      }

      return mode == AppOpsManager.MODE_ALLOWED;
   }

   public static boolean hasPermission(Context context, String permission)
   {
      return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
   }

   /**
    * The privileged phone-state permission satisfies this check even when READ_PHONE_NUMBERS is
    * denied.
    */
   public static boolean hasReadPhoneNumbersPermission(Context context)
   {
      return hasPermission(context, "android.permission.READ_PHONE_NUMBERS") || hasReadPrivilegedPhoneStatePermission(context);
   }

   public static boolean hasReadPhoneStatePermission(Context context)
   {
      return hasPermission(context, "android.permission.READ_PHONE_STATE") || hasReadPrivilegedPhoneStatePermission(context);
   }

   public static boolean hasReadPrivilegedPhoneStatePermission(Context context)
   {
      return hasPermission(context, READ_PRIVILEGED_PHONE_STATE);
   }

   /**
    * For example, on API 30 without carrier privileges, READ_PHONE_STATE alone gives false, and
    * the privileged permission is also needed.
    */
   public static boolean hasSubscriberIdPermissions(@NonNull Context context, @NonNull TelephonyManager manager)
   {
      // Note: If the device has carrier privileges, then this will always be true.
      return hasCarrierPrivileges(manager) || (hasReadPhoneStatePermission(context) && (Build.VERSION.SDK_INT < 29 || hasReadPrivilegedPhoneStatePermission(context)));
   }

   public static boolean isGooglePlayServicesAvailable(Context context)
   {
      return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
   }

   /**
    * The override is static, so it affects every caller and instance until it is set back to null.
    */
   @VisibleForTesting
   public static void setUsageStatsPermissionOverride(@Nullable Boolean override)
   {
      usageStatsPermissionOverride = override;
   }

   public boolean hasAccessCourseLocationPermission()
   {
      return hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION");
   }

   public boolean hasAccessFineLocationPermission()
   {
      return hasAccessFineLocationPermission(context);
   }

   /**
    * Coarse permission alone is not enough: both the device setting and fine permission must hold.
    */
   public boolean hasLocationAccess()
   {
      return isGlobalLocationEnabled() && hasAccessFineLocationPermission();
   }

   /**
    * Before API 28 location counts as enabled when either the GPS or the network provider is on.
    */
   public boolean isGlobalLocationEnabled()
   {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
      {
         return locationManager.isLocationEnabled();
      }

      return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
   }

   public static boolean hasAccessFineLocationPermission(Context context)
   {
      return hasPermission(context, "android.permission.ACCESS_FINE_LOCATION");
   }

   public boolean hasReadPrivilegedPhoneStatePermission()
   {
      return hasReadPrivilegedPhoneStatePermission(context);
   }

   @Override
   public boolean hasReadPhoneStatePermission()
   {
      return hasReadPhoneStatePermission(context);
   }
}
