/*
 * Holds the set of granted permission names; the phone-state check is a membership test for
 * READ_PHONE_STATE.
 */
package app.core

import android.Manifest

data class PermissionsUpdate(val grantedPermissions: Set<String>) {

    fun hasPhoneStatePermission(): Boolean {
        return grantedPermissions.contains(Manifest.permission.READ_PHONE_STATE)
    }

    override fun toString(): String {
        return "PermissionsUpdate(grantedPermissions=$grantedPermissions)"
    }
}
