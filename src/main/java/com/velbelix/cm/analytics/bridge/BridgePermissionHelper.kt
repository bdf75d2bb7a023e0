package com.velbelix.cm.analytics.bridge

/**
 * The permission can be granted or revoked at runtime, so the answer may differ between calls.
 */
interface BridgePermissionHelper {
    /** Returns true if READ_PHONE_STATE is granted. */
    fun hasReadPhoneStatePermission(): Boolean
}
