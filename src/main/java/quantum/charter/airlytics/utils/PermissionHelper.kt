/*
 * Reports whether the app holds any one of three phone-state permissions. The two permissions tied
 * to newer Android versions count as granted on older versions, where those checks are skipped.
 */
package quantum.charter.airlytics.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

class PermissionHelper {

    private fun hasPermission(context: Context?, permission: String?): Boolean {
        // The !! operators throw NullPointerException when context or permission is null, even
        // though the parameter types allow null.
        val result = ContextCompat.checkSelfPermission(context!!, permission!!)
        return result == PackageManager.PERMISSION_GRANTED
    }

    private fun hasReadPhoneNumbersPermission(context: Context?) =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            hasPermission(context, Manifest.permission.READ_PHONE_NUMBERS)
        } else {
            true
        }

    private fun hasReadPrivilegedPhoneStatePermission(context: Context?) =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            hasPermission(context,READ_PRIVILEGED_PHONE_STATE)
        } else {
            true
        }

    /**
     * The checks short-circuit from left to right. On an API 28 device the privileged check
     * returns true, so the result is true without READ_PHONE_STATE.
     */
    fun hasReadPhoneStatePermission(context: Context?) =
        hasPermission(context, Manifest.permission.READ_PHONE_STATE) ||
                hasReadPrivilegedPhoneStatePermission(context) ||
                hasReadPhoneNumbersPermission(context)

    /**
     * The permission string is written out literally here rather than taken from
     * Manifest.permission.
     */
    private val READ_PRIVILEGED_PHONE_STATE = "android.permission.READ_PRIVILEGED_PHONE_STATE"
}
