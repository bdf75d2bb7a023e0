/*
 * Reads one device or SIM identifier, selected by the constructor's TelephonyType, from the given
 * TelephonyManager. getTMInformation switches on that type; for MEID and IMEI it calls the
 * dedicated getters when the passed sdkVersion is at least 26, and otherwise the length-checked
 * legacy device ID. A SecurityException makes it return a permission name instead of an
 * identifier.
 */
package com.velbelix.cm.analytics.model

import android.Manifest
import android.annotation.SuppressLint
import android.os.Build
import android.telephony.TelephonyManager
import java.util.logging.Logger

class TMInfo(
        /**
        *  clients will need ["android.permission.READ_PHONE_STATE"]
        */
        var telephonyManager: TelephonyManager,
        var type: DeviceInfo.TelephonyType) {
    companion object {
        // MEID length: 14 chars, IMEI length: 15 chars
        const val DEVICE_ID_MIN_LENGTH = 14
    }

    internal var logger: Logger? = null

    init {
        logger = Logger.getLogger(TMInfo::class.java.simpleName)
    }

    /**
     * Returns the legacy device ID only when its length exactly equals deviceIdLength; for
     * example, a 14-character ID passes the MEID check (14) but yields null for the IMEI check
     * (15).
     */
    private fun returnDeviceIdOrNull(deviceIdLength: Int): String? {
        val deviceId = telephonyManager.deviceId
        return if (deviceId != null && deviceId.length == deviceIdLength) {
            deviceId
        } else {
            null
        }
    }

    @SuppressLint("HardwareIds", "NewApi")
    fun getTMInformation(sdkVersion: Int): String? {
        val returnValueStr: String?
        try {
            returnValueStr = when (type) {
                DeviceInfo.TelephonyType.MSISDN -> telephonyManager.line1Number
                DeviceInfo.TelephonyType.MEID -> if (sdkVersion >= 26) {
                    telephonyManager.meid
                } else {
                    returnDeviceIdOrNull(DEVICE_ID_MIN_LENGTH)
                }
                DeviceInfo.TelephonyType.IMEI -> if (sdkVersion >= 26) {
                    telephonyManager.imei
                } else {
                    returnDeviceIdOrNull(15)
                }
                DeviceInfo.TelephonyType.IMSI -> telephonyManager.subscriberId
                DeviceInfo.TelephonyType.ICCID -> telephonyManager.simSerialNumber
                else -> {
                    // Relies on init having set logger; this branch is reached for any
                    // TelephonyType not listed above.
                    logger!!.warning("Unexpected device type!! $type")
                    null
                }
            }
        } catch (exception: SecurityException) {
            // MSISDN maps to READ_PHONE_NUMBERS from Android R onward, and other identifiers to
            // the privileged phone-state permission from Q onward; older releases name
            // READ_PHONE_STATE.
            if (DeviceInfo.TelephonyType.MSISDN == type)
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Manifest.permission.READ_PHONE_NUMBERS
                } else {
                    Manifest.permission.READ_PHONE_STATE
                }
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                "android.permission.READ_PRIVILEGED_PHONE_STATE"
            } else {
                Manifest.permission.READ_PHONE_STATE
            }
        }
        return returnValueStr;
    }
}
