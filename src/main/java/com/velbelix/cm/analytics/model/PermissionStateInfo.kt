/*
 * Records the app's permission and power-saving states once, at construction, as "Allowed" or
 * "Denied" strings, plus a carrier-privilege flag. The init block asks PermissionHelper and system
 * services for each value. Entries gated by API level stay null on older releases. checkPrivileges
 * also keeps the TelephonyManager it fetched, and tests can read it.
 */
package com.velbelix.cm.analytics.model

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.PowerManager
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi
import androidx.annotation.VisibleForTesting
import com.velbelix.cm.analytics.util.PermissionHelper

const val PERMISSION_ALLOWED = "Allowed"
const val PERMISSION_DENIED = "Denied"

class PermissionStateInfo(val context: Context) {
    @JvmField
    val fineLocation: String
    @JvmField
    val activityRecognition: String?
    @JvmField
    val readPhoneState: String

    @JvmField
    val ignoreBatteryOptimization: String?

    @JvmField
    val hasCarrierPrivileges: Boolean

    /**
     * The null initializer runs before the init block, and init then sets the field through
     * checkPrivileges; moving init above this line would let the initializer reset it to null.
     */
    @VisibleForTesting
    var telephonyManager: TelephonyManager? = null
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    fun checkPrivileges() : Boolean{
        telephonyManager = this.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        return telephonyManager != null && telephonyManager!!.hasCarrierPrivileges()
    }

    private fun getStateString(state: Boolean): String {
        return if (state) {
            PERMISSION_ALLOWED
        } else {
            PERMISSION_DENIED
        }
    }

    init {
        fineLocation = getStateString(PermissionHelper.hasAccessFineLocationPermission(context))
        activityRecognition = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getStateString(PermissionHelper.hasPermission(context, Manifest.permission.ACTIVITY_RECOGNITION))
        }else{
            null
        }
        readPhoneState = getStateString(PermissionHelper.hasPermission(context, Manifest.permission.READ_PHONE_STATE))
        // This is false when no TelephonyManager is returned.
        hasCarrierPrivileges = checkPrivileges()
        ignoreBatteryOptimization = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A null PowerManager makes the chain yield null, and the == true test turns that into
            // Denied.
            getStateString((context.getSystemService(Context.POWER_SERVICE) as PowerManager?)?.isIgnoringBatteryOptimizations(context.packageName) == true)
        } else {
            null
        }
    }
}
